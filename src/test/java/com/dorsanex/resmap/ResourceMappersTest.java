/*
 * Checks, against the app's compiled resources under Robolectric, that the lookup helpers return
 * ids whose entry names match the enum constants they serve. It also checks that a string
 * comparator orders symptoms by their shown labels. Every mapping check goes through assertNamed,
 * which turns an id back into its entry name, so a wrong mapping fails showing both names.
 */
package com.dorsanex.resmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import com.dorsanex.settings.PregnancyTestType;
import com.dorsanex.settings.SymptomType;
import com.dorsanex.util.StringResourceComparator;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceMappersTest {
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    /**
     * getResourceEntryName drops the package and the resource type, so string and drawable ids can
     * both be compared with the bare constant name. An id it cannot find, including 0, makes it
     * throw, so this is only used where a real resource is expected.
     */
    private void assertNamed(String name, int id) {
        assertEquals(name, res.getResourceEntryName(id));
    }

    @Test
    public void everySymptomHasNameDetailAndIconNamedAfterIt() {
        // Pinning the count at 128 makes any added or removed constant in ALL fail here until that
        // entry has all three resources.
        assertEquals(128, SymptomType.ALL.length);
        for (SymptomType t : SymptomType.ALL) {
            // Name and detail ids are both checked against the same lowercased constant name, so
            // they can differ only in resource type; the icon entry adds the "_icon" suffix.
            String name = t.name().toLowerCase();
            assertTrue(t.isSymptom());
            assertNamed(name, SymptomResources.getSymptomNameId(t));
            assertNamed(name, SymptomResources.getSymptomDetailId(t));
            assertNamed(name + "_icon", SymptomResources.getSymptomIconId(t));
        }
        // A type without an icon maps to 0 instead of throwing, which is why MOOD is checked with
        // assertEquals and not assertNamed.
        assertEquals(0, SymptomResources.getSymptomIconId(SymptomType.MOOD));
        assertFalse(SymptomType.VITAMINS_B12_PILL.isSymptom());
    }

    @Test
    public void pillsMapToTheirResourcesAndOtherTypesToZero() {
        assertNamed("sleeping_pill_text", PillResourceMapper.getPillTextResId(SymptomType.SLEEPING_PILL));
        assertEquals(0, PillResourceMapper.getPillTextResId(SymptomType.NOTE));
    }

    @Test
    public void testResultsMapByResult() {
        assertNamed("test_negative_short", TestResultResourceMapper.getTestResultShortResId(PregnancyTestType.NEGATIVE));
        assertNamed("test_positive_detail", TestResultResourceMapper.getTestResultDetailResId(PregnancyTestType.POSITIVE));
    }

    @Test
    public void comparatorSortsSymptomsByLabel() {
        SymptomType[] types = {SymptomType.SYMPTOM_PMS, SymptomType.SYMPTOM_ACNE, SymptomType.SYMPTOM_FEVER};
        Arrays.sort(types, new StringResourceComparator(RuntimeEnvironment.getApplication()));
        assertEquals(Arrays.asList(SymptomType.SYMPTOM_ACNE, SymptomType.SYMPTOM_FEVER, SymptomType.SYMPTOM_PMS), Arrays.asList(types));
    }
}

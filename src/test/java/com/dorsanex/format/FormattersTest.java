/*
 * Robolectric checks of the weight and height formatters, which turn a value and its unit into
 * display text using strings from the application context.
 */
package com.dorsanex.format;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import com.dorsanex.settings.HeightValue;
import com.dorsanex.settings.LengthUnit;
import com.dorsanex.settings.Weight;
import com.dorsanex.settings.WeightUnit;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormattersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void weightShowsOneDecimalAndUnitName() {
        // Fixing the locale makes the decimal separator a point, so the expected strings hold on
        // any machine.
        Locale.setDefault(Locale.US);
        WeightFormatter formatter = new WeightFormatter(context);
        assertEquals("62.5 kg", Weight.create(62.5f, WeightUnit.KILOGRAM).format(formatter));
        // A whole value still gets one decimal place.
        assertEquals("138.0 lb", Weight.create(138f, WeightUnit.POUND).format(formatter));
    }

    @Test
    public void heightInInchesShowsFeetAndInches() {
        LengthUnitFormatter formatter = new LengthUnitFormatter(context);
        // Centimetres show no decimals, so 170.2 shows as 170.
        assertEquals("170 cm", HeightValue.create(170.2f, LengthUnit.CENTIMETER).format(formatter));
        // Inch heights split into feet and inches: 67 = 5 × 12 + 7.
        assertEquals("5 ft 7 in", HeightValue.create(67f, LengthUnit.INCH).format(formatter));
        assertEquals("ft", formatter.getUnitName(LengthUnit.FEET));
    }
}

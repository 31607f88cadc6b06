package com.dorsanex;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntentTargetTest {
    @Test
    public void actionIsPackageAndNameAndIntentStaysInTheApp() {
        Context c = RuntimeEnvironment.getApplication();
        assertEquals("com.prironix.FIRST_RUN", IntentTarget.FIRST_RUN.getAction(c));
        Intent i = IntentTarget.BACKUP_TO_SERVER.toIntent(c);
        assertEquals("com.prironix.BACKUP_TO_SERVER", i.getAction());
        assertEquals("com.prironix", i.getPackage());
    }
}

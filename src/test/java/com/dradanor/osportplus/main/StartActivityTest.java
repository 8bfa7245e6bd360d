package com.dradanor.osportplus.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void launcherStartsTheApplicationAndShowsTheStartScreen() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.dradanor.osportplus", StartActivity.class.getName());
        ActivityController<StartActivity> controller =
                Robolectric.buildActivity(StartActivity.class, launch).setup();
        StartActivity activity = controller.get();
        assertNotNull(activity.findViewById(android.R.id.content));
        assertEquals(OsportApplication.class, activity.getApplication().getClass());
    }
}

/*
 * Checks that choosing a tile on SkinPeelerActivity previews that theme, and that saving a new
 * theme stores it in preferences and in the static OsportApplication.osportTheme, then restarts
 * MainActivity in a cleared task. Because the theme is held in a static, it is reset before and
 * after the test. Activities built later in the test read the saved theme when they are created.
 */
package com.dradanor.osportplus.function.skinpeeler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.function.about.AboutActivity;
import com.dradanor.osportplus.main.MainActivity;
import com.dradanor.osportplus.main.OsportApplication;
import com.dradanor.osportplus.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SkinPeelerActivityTest {

    @After
    public void tearDown() {
        // osportTheme is static and outlives this test, so it is put back to 0 for any test that
        // runs afterwards.
        OsportApplication.osportTheme = 0;
    }

    private static int background(Activity activity, int id) {
        // Expects a plain colour background; any other drawable fails the test with a
        // ClassCastException.
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void chosenThemeIsStoredAndRecoloursTheScreens() {
        // Theme 0 is the one the light tile represents, so the first save below is a no-op.
        OsportApplication.osportTheme = 0;
        Activity activity = Robolectric.buildActivity(SkinPeelerActivity.class).setup().get();
        // Saving the theme already in use does nothing.
        activity.findViewById(R.id.rl_skin_light).performClick();
        // Saving the theme already in use neither finishes the screen nor starts anything.
        activity.findViewById(R.id.toolbar_main_right_menu).performClick();
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.rl_skin_dark).performClick();
        assertEquals(R.mipmap.portrait_selected,
                shadowOf(((android.widget.ImageView) activity.findViewById(R.id.img_skin_dark_select)).getDrawable()).getCreatedFromResId());
        // the dark preview's labels are light on its dark background
        assertEquals(ContextCompat.getColor(activity, R.color.black_bg_color), background(activity, R.id.ll_skin_view));
        assertEquals(ContextCompat.getColor(activity, R.color.white_text_color),
                ((TextView) ((ViewGroup) activity.findViewById(R.id.rl_skin_dark)).getChildAt(0)).getCurrentTextColor());
        activity.findViewById(R.id.toolbar_main_right_menu).performClick();
        // The dark theme is stored as 1 under the key "app_theme".
        assertEquals(1, PreferencesUtils.getInt(activity, "app_theme", 0));
        assertEquals(1, OsportApplication.osportTheme);
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK makes the restarted MainActivity replace the whole back stack.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());

        // A screen with theme-reading texts now shows them light on dark.
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(ContextCompat.getColor(about, R.color.white_text_color),
                ((TextView) about.findViewById(R.id.tv_0)).getCurrentTextColor());

        // The blue theme's main screen shows the background its preview showed.
        activity = Robolectric.buildActivity(SkinPeelerActivity.class).setup().get();
        activity.findViewById(R.id.rl_skin_blue).performClick();
        int preview = background(activity, R.id.ll_skin_view);
        activity.findViewById(R.id.toolbar_main_right_menu).performClick();
        // Builds MainActivity from the restart intent the save started, so this is the screen a
        // real restart would show.
        Activity main = Robolectric.buildActivity(MainActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(preview, background(main, R.id.fl_main_content));
    }
}

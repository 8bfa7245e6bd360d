/*
 * Starts the app's launcher activity under Robolectric with native graphics, then follows each
 * activity the current one starts, up to five in a row, so screens that forward on their own are
 * passed through. For the screen it lands on, it prints the activity class and the text of every
 * visible TextView, walking the view tree depth-first. It then lays the window out at 480 by 800,
 * draws it into a bitmap and writes it as a PNG.
 */
package com.dradanor.osportplus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradanor.osportplus.main.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Not a test: the README's start command (mvn test -Dtest=StartScreen). Starts the app from its
 * launcher activity the way the host does, follows the screens it opens by itself, prints the
 * screen it reaches (activity and visible texts) and saves a PNG of it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void show() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(BuildConfig.class.getPackage().getName(), StartActivity.class.getName());
        Activity activity = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        // Stops after five hops even if screens keep forwarding, so a loop between activities
        // cannot run forever.
        for (int hop = 0; hop < 5; hop++) {
            // Runs pending main-looper work first, so a screen that starts the next one from a
            // posted task has done so before the check.
            ShadowLooper.idleMainLooper();
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            // An implicit intent has no component and so no class to build; the current screen is
            // kept.
            if (next == null || next.getComponent() == null) {
                break;
            }
            Class<? extends Activity> type =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(root);

        // The decor view is measured and laid out at a fixed 480 by 800 so it is drawn at the
        // bitmap's size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped with its whole subtree, so texts inside a hidden
        // group are not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}

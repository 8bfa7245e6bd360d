/*
 * Builds the app's custom views under Robolectric from attribute sets, feeds them sample data, and
 * draws each into a 720×480 bitmap so that measuring and drawing run through their code. Text and
 * visibility assertions check that the data reaches the inflated child views. The progress bar
 * test checks that progress is clamped to [0, max], and one test under native graphics reads back
 * pixels to find the weight marker.
 */
package com.dradanor.osportplus.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.SleepChart;
import com.dradanor.osportplus.main.OsportApplication;
import com.dradanor.osportplus.view.LinChart.LinChartLayout;
import com.dradanor.osportplus.view.LinChart.SleepData;
import com.dradanor.osportplus.view.LinChart.SleepLineChartData;
import com.dradanor.osportplus.view.MainArc.ArcMainView;
import com.dradanor.osportplus.view.MainArc.ArcView;
import com.dradanor.osportplus.view.ProgressView.ProMainView;
import com.dradanor.osportplus.view.TraView.TrajectoryView;
import com.dradanor.osportplus.view.roundcornerprogressbar.RoundCornerProgressBar;
import com.dradanor.osportplus.view.spotsdialog.SpotsDialog;
import com.google.android.gms.maps.model.LatLng;
import com.lcodecore.tkrefreshlayout.header.TimeLoadingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ViewsDrawTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Forces an exact 720×480 size so that measure, layout and draw all run with nonzero bounds;
     * the bitmap is thrown away after drawing.
     */
    private static void draw(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 480);
        view.draw(new Canvas(Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void ownViewsInflateTheirLayoutsAndDraw() {
        // The attributes are given as strings, as an XML layout would give them: 12 for the board
        // width and a mipmap reference for the icon.
        ArcMainView arcMain = new ArcMainView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.arc_board_width, "12").addAttribute(R.attr.arc_icon, "@mipmap/today_steps").build());
        // 2500 is the current step count against a 10000 goal, and it must appear unformatted in
        // tv_curr_step.
        arcMain.refresh(10000, 2500);
        draw(arcMain);
        assertEquals("2500", ((TextView) arcMain.findViewById(R.id.tv_curr_step)).getText().toString());

        ArcView arc = new ArcView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.arc_icon, "@mipmap/today_distance").build());
        // 7.5 of 10 with the unit "km"; the top label must show the value as "7.5".
        arc.refresh(10, 7.5f, "km");
        draw(arc);
        assertEquals("7.5", ((TextView) arc.findViewById(R.id.tv_custom_top)).getText().toString());

        // Models 1 to 3 each get the same sleep list, level and progress, so every model variant
        // is drawn at least once.
        for (int model = 1; model <= 3; model++) {
            ProMainView pro = new ProMainView(activity, Robolectric.buildAttributeSet()
                    .addAttribute(R.attr.pmv_pro_model, String.valueOf(model)).build());
            SleepChart deep = new SleepChart();
            deep.setSleepTimes(120);
            deep.setSleepStateColor(R.color.piechart_deep_color);
            // The setters return the view, so they chain before refresh.
            pro.setSleepList(Arrays.asList(deep), new String[]{"2h", "0h", "0h"}).setLevel(50, 0.5f).setProgress(180, 90);
            pro.refresh();
            draw(pro);
        }

        TrajectoryView trajectory = new TrajectoryView(activity, Robolectric.buildAttributeSet().build());
        trajectory.setLocationList(Arrays.asList(new LatLng(38.72, -9.14), new LatLng(38.73, -9.13))).refresh();
        draw(trajectory);

        SleepData light = new SleepData();
        light.setSleepType(1);
        light.setSleepTypeTime(300);
        LinChartLayout chart = new LinChartLayout(activity);
        // The second entry has no data, zero time and a null date, so drawing must cope with an
        // empty day.
        chart.setData(Arrays.asList(new SleepLineChartData(Arrays.asList(light), 300, "2020-01-01 23:30:00"),
                new SleepLineChartData(null, 0, null)), 720, 0);
        chart.setView();
        draw(chart);

        TimeLoadingView header = new TimeLoadingView(activity);
        // Starting the animation must set the loading image's frame animation running, and reset
        // must hide that image again.
        header.startAnim(140, 80);
        ImageView loading = (ImageView) header.findViewById(R.id.iv_loading);
        assertTrue(((AnimationDrawable) loading.getDrawable()).isRunning());
        header.reset();
        assertEquals(View.GONE, loading.getVisibility());
        draw(header);

        // The dialog is shown and dismissed within the test, and its title is read back from
        // tv_spots_title.
        SpotsDialog spots = new SpotsDialog(activity);
        spots.setCustomTitle("Connecting");
        spots.show();
        assertEquals("Connecting", ((TextView) spots.findViewById(R.id.tv_spots_title)).getText().toString());
        spots.dismiss();
    }

    @Test
    public void progressIsHeldBetweenZeroAndMaxAndThemeSetsTextColour() {
        RoundCornerProgressBar bar = new RoundCornerProgressBar(activity);
        // Progress above max is cut to max (600 → 480), and progress below zero is raised to 0 (-5
        // → 0).
        bar.setMax(480);
        bar.setProgress(600);
        assertEquals(480f, bar.getProgress(), 0f);
        bar.setProgress(-5);
        assertEquals(0f, bar.getProgress(), 0f);
        bar.setProgress(120);
        // Lowering max below the current progress pulls progress down with it: 120 under a max of
        // 100 becomes 100.
        bar.setMax(100);
        assertEquals(100f, bar.getProgress(), 0f);
        // With max 0 the bar must still draw, and progress stays at 0.
        bar.setMax(0);
        draw(bar);
        assertEquals(0f, bar.getProgress(), 0f);

        // osportTheme is a static read by every view; the finally block restores it even when an
        // assertion fails.
        int before = OsportApplication.osportTheme;
        try {
            // A new ThemeTextView is built after each theme change so that it reads the current
            // value: theme 1 gives white, theme 2 the black_text_color resource.
            OsportApplication.osportTheme = 1;
            assertEquals(Color.WHITE, new ThemeTextView(activity).getCurrentTextColor());
            OsportApplication.osportTheme = 2;
            assertEquals(ContextCompat.getColor(activity, R.color.black_text_color),
                    new ThemeTextView(activity).getCurrentTextColor());
        } finally {
            OsportApplication.osportTheme = before;
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void weightMarkerShowsAboveItsBar() {
        ProMainView weight = new ProMainView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.pmv_pro_model, "1").build());
        weight.setLevel(50, 0.5f).refresh();
        View bar = weight.findViewById(R.id.level_progress_bar);
        // The width is fixed at 720 but the height is left unspecified, so the bar picks its own
        // height and the bitmap is sized to match.
        bar.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        bar.layout(0, 0, 720, bar.getMeasuredHeight());
        Bitmap drawn = Bitmap.createBitmap(720, bar.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(drawn));
        // The gray triangle, in the rows above the bar's upper edge (10dp below the top padding).
        int barTop = bar.getPaddingTop() + Math.round(10 * activity.getResources().getDisplayMetrics().density);
        int marker = 0;
        // Counts exact Color.GRAY pixels only in the band above the bar's upper edge, so gray
        // inside the bar itself is not counted.
        for (int y = 0; y < barTop; y++) {
            for (int x = 0; x < 720; x++) {
                if (drawn.getPixel(x, y) == Color.GRAY) marker++;
            }
        }
        assertTrue(marker > 0);
    }
}

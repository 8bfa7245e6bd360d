/*
 * Stores the same five points once as BleGPS rows and once as SportDelta rows. It runs each
 * family's pace presenter against the recording View, and assertSplits expects identical splits
 * from both. The View keeps only what the presenter last pushed. The BLE test then binds rows
 * through PaceAdapter to check how a kilometre row and a text row are drawn.
 */
package com.dradanor.osportplus.function.sportmode;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradanor.osportplus.Adapter.PaceAdapter;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.Pace;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.function.sportmode.common.SportPaceContract;
import com.dradanor.osportplus.function.sportmode.fundo.BleSportPacePresenter;
import com.dradanor.osportplus.function.sportmode.mtk2502.SportPacePresenter;
import com.dradanor.osportplus.view.recyclerview.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import data.greendao.bean.BleGPS;
import data.greendao.bean.BleGPSSport;
import data.greendao.bean.Sport;
import data.greendao.bean.SportDelta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Per-kilometre splits from a sport's points: each kilometre's time is scaled to exactly 1000 m. */
@RunWith(RobolectricTestRunner.class)
public class PaceSplitTest {
    // Points: seconds since start and metres since the previous point.
    private static final int[][] POINTS = {{0, 0}, {200, 600}, {400, 600}, {800, 900}, {900, 300}};
    /**
     * Both fields are created per test instance from the Robolectric application.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final DBHelper db = DBHelper.getInstance(context);

    /**
     * Keeps the presenter's output for assertSplits; setPresenter is not needed.
     */
    static class View implements SportPaceContract.View {
        ArrayList<Pace> rows;
        String average, best;

        public void setPresenter(SportPaceContract.Presenter presenter) {
        }

        public void showRecyclerView(ArrayList<Pace> list) {
            rows = list;
        }

        public void showTvAveragePace(CharSequence text) {
            average = text.toString();
        }

        public void showTvMaxPace(CharSequence text) {
            best = text.toString();
        }
    }

    /**
     * 1200 m by 400 s: km 1 takes 1000/1200 of it, 333 s, and 200 m carry on. 1100 m by 800 s, less
     * the 333 s already counted: km 2 is 424 s. The last 400 m are a remainder row timed from
     * 333 + 424 s.
     */
    private void assertSplits(View view) {
        // Two whole kilometres and one remainder row.
        assertEquals(3, view.rows.size());
        Pace first = view.rows.get(0), second = view.rows.get(1);
        assertEquals(1, first.getKilometre());
        assertEquals(333, first.getPace());
        assertTrue(first.isBest());
        // The total progress is the slowest split, 424, which becomes the scale for every row's
        // bar.
        assertEquals(424, first.getTotalProgress());
        assertEquals(424, second.getPace());
        assertFalse(second.isBest());
        // The remainder is 400 m timed from 900 - 333 - 424 = 143 s, which is written as 0:2:23.
        assertEquals(context.getString(R.string.sport_pace_annotation2) + " 0:2:23", view.rows.get(2).getStr());
        // 333 s is 5 minutes 33 seconds.
        assertEquals("5'33\"", view.best);
        // The mean of the two kilometre splits: (333 + 424) / 2 = 378 s, or 6'18".
        assertEquals("6'18\"", view.average);
    }

    @Test
    public void bleSplitsAndTheirRows() {
        // Every point carries the sport's start text, and setDateTime on the sport below is what
        // connects it to these points.
        String dateTime = "2023-11-14 22:00:00";
        for (int[] p : POINTS) {
            // For example, 800 s is written as 22:13:20.
            String time = String.format("2023-11-14 22:%02d:%02d", p[0] / 60, p[0] % 60);
            db.getBleGPSDao().insert(new BleGPS(null, dateTime, time, 2023, 11, 14, 22, 0, 0, 0, 0f, 0f, p[1], 0));
        }
        BleGPSSport sport = new BleGPSSport();
        sport.setDateTime(dateTime);
        View view = new View();
        BleSportPacePresenter presenter = new BleSportPacePresenter(view);
        presenter.setBleSport(sport);
        presenter.createStart();
        assertSplits(view);

        // The adapter draws a kilometre row against the slowest split, and a text row as given.
        PaceAdapter adapter = new PaceAdapter(context, view.rows);
        FrameLayout parent = new FrameLayout(context);
        // The view type is taken from the position: row 0 is a kilometre row and row 2 is the text
        // row.
        BaseViewHolder row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        assertEquals("5'33\"", ((TextView) row.itemView.findViewById(R.id.tv_sport_pace_item_pace)).getText().toString());
        ProgressBar bar = (ProgressBar) row.itemView.findViewById(R.id.pb_sport_pace);
        assertEquals(424, bar.getMax());
        assertEquals(333, bar.getProgress());
        // The best split's bar (its own drawable) is filled to its share of the slowest.
        android.graphics.drawable.Drawable fill = ((android.graphics.drawable.LayerDrawable) bar.getProgressDrawable())
                .findDrawableByLayerId(android.R.id.progress);
        // Drawable levels run from 0 to 10000, so 333 / 424 of the range is level 7853.
        assertEquals(333 * 10000 / 424, fill.getLevel());
        BaseViewHolder text = adapter.onCreateViewHolder(parent, adapter.getItemViewType(2));
        adapter.onBindViewHolder(text, 2);
        assertEquals(view.rows.get(2).getStr(), ((TextView) text.itemView.findViewById(R.id.tv_sport_pace_item_times)).getText().toString());
    }

    @Test
    public void mtk2502SplitsFromDeltas() {
        for (int[] p : POINTS) {
            SportDelta delta = new SportDelta();
            // The shared delta index is what connects these rows to the sport below.
            delta.setDeltaIndex(7901L);
            // Seconds become milliseconds added to a fixed epoch base.
            delta.setDeltaTimestamp(1700000000000L + p[0] * 1000L);
            delta.setDeltaDistance(p[1]);
            db.getSportDeltaDao().insert(delta);
        }
        Sport sport = new Sport();
        sport.setDeltaIndex(7901L);
        View view = new View();
        SportPacePresenter presenter = new SportPacePresenter(view);
        presenter.setSport(sport);
        presenter.createStart();
        assertSplits(view);
    }
}

/*
 * Shows a titled dialog whose spots fade in turn: the title can be set before or after the views
 * exist, and the blinking starts each time the dialog starts and stops when it stops.
 */
package com.dradanor.osportplus.view.spotsdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradanor.osportplus.R;

/**
 * A waiting dialog: a title over a row of spots that blink one after another while it shows.
 */
public class SpotsDialog extends Dialog {

    private static final long BLINK_MS = 600;

    /**
     * Holds the title until onCreate has found the title view.
     */
    private CharSequence title;
    private TextView tvTitle;
    private LinearLayout spots;

    public SpotsDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_spots);
        tvTitle = (TextView) findViewById(R.id.tv_spots_title);
        spots = (LinearLayout) findViewById(R.id.ll_spots);
        if (title != null) {
            tvTitle.setText(title);
        }
    }

    public void setCustomTitle(String customTitle) {
        title = customTitle;
        if (tvTitle != null) {
            tvTitle.setText(customTitle);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The dialog's onCreate runs before its first onStart, so spots is already found here.
        for (int i = 0; i < spots.getChildCount(); i++) {
            Animation blink = new AlphaAnimation(1f, 0.2f);
            blink.setDuration(BLINK_MS);
            // Offsets spread the spots over one blink: with three spots they start at 0, 200 and
            // 400 ms.
            blink.setStartOffset(i * BLINK_MS / spots.getChildCount());
            // REVERSE with INFINITE repeats fades each spot from full to 0.2 alpha and back, 600
            // ms each way, until it is cleared.
            blink.setRepeatMode(Animation.REVERSE);
            blink.setRepeatCount(Animation.INFINITE);
            spots.getChildAt(i).startAnimation(blink);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (int i = 0; i < spots.getChildCount(); i++) {
            View spot = spots.getChildAt(i);
            // Clearing stops the endless animations while the dialog is hidden; onStart builds new
            // ones on the next show.
            spot.clearAnimation();
        }
    }
}

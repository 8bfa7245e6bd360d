package com.dradanor.osportplus.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.main.OsportApplication;

/**
 * A TextView whose text colour follows the app theme (OsportApplication.osportTheme): white text
 * on the dark theme 1, dark text on the light theme 0 and the blue theme 2.
 */
public class ThemeTextView extends TextView {

    public ThemeTextView(Context context) {
        super(context);
        applyTheme();
    }

    public ThemeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTheme();
    }

    public ThemeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTheme();
    }

    private void applyTheme() {
        int color = OsportApplication.osportTheme == 1 ? R.color.white_text_color : R.color.black_text_color;
        setTextColor(ContextCompat.getColor(getContext(), color));
    }
}

/*
 * Static helpers that resolve strings, string arrays, colours, drawables and layouts through the
 * context OsportApplication.getContext() returns, and build coloured text spans.
 */
package com.dradanor.osportplus.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.dradanor.osportplus.main.OsportApplication;

/**
 * Access to the application context and its resources for code that holds no context of its own.
 */
public class UIUtils {

    public static Context getContext() {
        return OsportApplication.getContext();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getString(int id) {
        return getResources().getString(id);
    }

    public static String[] getStringArray(int id) {
        return getResources().getStringArray(id);
    }

    public static int getColor(int id) {
        return getResources().getColor(id);
    }

    public static Drawable getDrawable(int id) {
        return getResources().getDrawable(id);
    }

    public static View inflate(int layoutId) {
        // With a null root the inflated view's own layout_* attributes are not applied until a
        // parent lays it out with its own params.
        return View.inflate(getContext(), layoutId, null);
    }

    /** Colours the characters from start (inclusive) to end (exclusive) of text. */
    public static SpannableStringBuilder changeTextColor(String text, int color, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // EXCLUSIVE_EXCLUSIVE leaves text later inserted at either edge uncoloured; for "Total
        // 7h", start 6 and end 8 colour "7h", while indices outside the text make setSpan throw.
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}

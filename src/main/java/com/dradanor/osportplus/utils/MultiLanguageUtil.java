package com.dradanor.osportplus.utils;

import android.content.res.Resources;

import java.util.Locale;

/**
 * The language the system runs in.
 */
public class MultiLanguageUtil {

    /** The system locale's language code, e.g. "en" or "zh". */
    public static String getLocationLang() {
        Locale locale = Resources.getSystem().getConfiguration().locale;
        return locale.getLanguage();
    }
}

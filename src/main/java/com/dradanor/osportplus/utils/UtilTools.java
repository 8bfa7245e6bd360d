package com.dradanor.osportplus.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Small checks shared by the screens and services.
 */
public class UtilTools {

    /** True for null, an empty string and an empty collection, map or array. */
    public static boolean isNullOrEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        return false;
    }

    /** The app's version name, or "" when the package cannot be read. */
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

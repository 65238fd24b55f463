/*
 * Typed read and write access to the "share_data" preferences file, opened in private mode (0).
 */
package com.cybevex.kankan.utils;

import android.content.SharedPreferences;

import com.cybevex.kankan.BookApplication;

public class SPUtils {
    private static SharedPreferences sp() {
        return BookApplication.getContext().getSharedPreferences("share_data", 0);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor e = sp().edit();
        if (value instanceof Integer) e.putInt(key, (Integer) value);
        else if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
        else e.putString(key, String.valueOf(value));
        e.apply();
    }

    public static Object get(String key, Object defaultObject) {
        // The default's type picks the getter, so it must match how the key was written; a default
        // of another non-String type fails the cast.
        if (defaultObject instanceof Integer) return sp().getInt(key, (Integer) defaultObject);
        if (defaultObject instanceof Boolean) return sp().getBoolean(key, (Boolean) defaultObject);
        return sp().getString(key, (String) defaultObject);
    }
}

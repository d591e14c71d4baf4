package org.renvora.sdk.privacy;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file for the SDK's flags; the stored type is taken from the value.
 */
public class SPUtil {
    private static final String FILE_NAME = "xfxsdk";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, Integer included, is stored as its text, so read it back with a
            // String default.
            editor.putString(key, String.valueOf(value));
        }
        // commit, not apply: the exit button saves and then ends the process at once.
        editor.commit();
    }

    /**
     * The default's type picks the getter and must match what put stored; SharedPreferences throws
     * ClassCastException on a mismatch.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // A null default reads the key as a string.
        return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }
}

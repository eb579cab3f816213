/*
 * Holds a device identifier and a static wrapper around one private SharedPreferences file; init
 * must run first, because getPref and putPref use the preferences object it sets and throw
 * NullPointerException before that.
 */
package com.pririvo.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

public final class AppPrefs {
    public static String deviceId = "";
    private static SharedPreferences prefs = null;

    public static String getPref(String key) {
        // A missing key reads as an empty string.
        return prefs.getString(key, "");
    }

    public static void init(Context context) {
        prefs = context.getSharedPreferences("com.pririvo.mobile", Context.MODE_PRIVATE);
        String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        // Falls back to Build.SERIAL when android_id is missing, empty or equal to one fixed
        // value.
        if (androidId == null || "".equals(androidId) || "9774d56d682e549c".equals(androidId)) {
            deviceId = Build.SERIAL;
        }
        else {
            deviceId = androidId;
        }
    }

    public static void putPref(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // apply writes to disk in the background, while the new value is visible to getPref at
        // once.
        editor.apply();
    }
}

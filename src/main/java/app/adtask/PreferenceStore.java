/*
 * Reads a string from the "valnolix_sp" preferences file, returning "" when the key is missing.
 */
package app.adtask;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 获取 SharedPreferences 存储
 */
public abstract class PreferenceStore {

    public static String getStringPref(Context context, String key) {
        SharedPreferences pref = context.
                getSharedPreferences("valnolix_sp", Context.MODE_PRIVATE);
        return pref.getString(key, "");
    }
}

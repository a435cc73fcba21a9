/*
 * Reads and writes string values in the private SharedPreferences file "worldgame". Writes use
 * apply, which saves in the background while later reads in the process see the new value at once.
 */
package system.worldgame.worldgame.utils;

import android.content.Context;

public class common {

    private static final String PREFS = "worldgame";

    public static String getPreferenceString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void setPreferenceString(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}

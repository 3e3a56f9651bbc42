/*
 * Keeps one welcome flag in its own private preferences file, apart from the file used by
 * SharedPreferencesUtils; the getter returns false until a value is stored, and the setter commits
 * synchronously.
 */
package com.quanevia.nongye.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedUtils {

    private final static String FILE_NAME = "happuAcount";
    private final static String MODE_NAME = "welcome";

    public static boolean getWelcomeBooleam(Context context) {
        SharedPreferences pre = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        return pre.getBoolean(MODE_NAME, false);
    }

    public static void putWelcomeBooleam(Context context, boolean lock) {
        SharedPreferences pre = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putBoolean(MODE_NAME, lock);
        editor.commit();
    }
}

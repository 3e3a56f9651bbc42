package com.quanevia.nongye.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    /**
     * Whether the package is installed, as the PackageManager knows it.
     */
    public static boolean isInstallApp(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

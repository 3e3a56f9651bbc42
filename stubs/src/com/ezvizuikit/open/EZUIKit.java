/* Stand-in for the EZVIZ player SDK (a camera video renderer): only the members the app calls. */
package com.ezvizuikit.open;

import android.app.Application;

public class EZUIKit {
    static String appKey;
    static String accessToken;

    public static void initWithAppKey(Application application, String appKey) {
        EZUIKit.appKey = appKey;
    }

    public static void setAccessToken(String accessToken) {
        EZUIKit.accessToken = accessToken;
    }
}

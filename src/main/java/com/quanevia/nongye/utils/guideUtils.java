/*
 * Starts turn-by-turn routing to a LatLng in one of two external map apps. Each method first
 * checks by package name through AppUtils.isInstallApp and shows a long toast if that app is
 * absent. Otherwise it builds the app's own URI scheme from the point's latitude and longitude and
 * starts it as an activity from the given context.
 */
package com.quanevia.nongye.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;

import java.net.URISyntaxException;

public class guideUtils {
    public static final String GD_PACKAGE_NAME = "com.autonavi.minimap";
    public static final String BAIDU_PACKAGE_NAME = "com.baidu.BaiduMap";

    public static void goBaidu(Context context, LatLng point) {
        if (AppUtils.isInstallApp(BAIDU_PACKAGE_NAME, context)) {
            try {
                // Intent.getIntent parses the whole URI string; a malformed string raises
                // URISyntaxException, which is only printed, so no activity starts and no toast is
                // shown.
                Intent intent = Intent.getIntent("baidumap://map/direction?region="
                        + "" + "&destination=" + point.latitude + "," + point.longitude //这里只能是 lat 和 lng
                        + "&mode=walking"); //导航路线方式  步行
                context.startActivity(intent);

            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "请先安装百度地图", Toast.LENGTH_LONG).show();
        }
    }

    public static void goGd(Context context, LatLng point) {
        //高德
        if (AppUtils.isInstallApp(GD_PACKAGE_NAME, context)) { //判断应用是否存在
            // Latitude and longitude go in as dlat and dlon; the other query values are fixed
            // strings.
            Intent intent = new Intent("android.intent.action.VIEW",
                    Uri.parse("androidamap://route?" +
                            "sourceApplication=" + "123" +
                            "&poiname=" +
                            "&dlat=" + point.latitude +
                            "&dlon=" + point.longitude +
                            "&dev=0" +
                            "&t=0" +
                            "&style=2"));
            context.startActivity(intent);//启动调用.
        } else {
            Toast.makeText(context, "请先安装高德地图", Toast.LENGTH_LONG).show();
        }
    }
}

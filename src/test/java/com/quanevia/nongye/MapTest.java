/*
 * Drives Main2Activity under Robolectric against the stub map SDK: a granted location permission
 * and a simulated GPS fix let the map load, and the stub MapView turns each station marker into a
 * tappable child view. Tests tap a marker by index, then read the newest popup window and the
 * intents it starts. Assertions cover the popup text, the window alpha (0.5 while a popup shows, 1
 * after cancel), opening GreenHouseActivity, and launching the navigation app or showing a toast
 * when it is missing. The last test stops the shared server and restarts it in finally, so it is
 * running again even when an assertion fails.
 */
package com.quanevia.nongye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.mapapi.map.MapView;
import com.quanevia.nongye.views.GreenHouseActivity;
import com.quanevia.nongye.views.Main2Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The map tab, its station popup and the navigation popup. */
public class MapTest extends AppTestBase {

    /** Logs in, fixes the device's position, opens the map and taps the marker of the given station. */
    private static Main2Activity tapStation(int index) throws Exception {
        login("10001", "123456");
        // Without this grant, the stub LocationClient catches the SecurityException and delivers
        // no fix, so the map never gets a position.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(29.8);
        fix.setLongitude(121.5);
        // Sets the last known GPS fix, which the stub LocationClient reads on each of its scans.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        Main2Activity main = Robolectric.setupActivity(Main2Activity.class);
        MapView map = main.findViewById(R.id.bmapView);
        // The stub adds one child view per marker, so three children means all three stations are
        // drawn; the index picks one of them (0 is the plain station and 2 is the greenhouse in
        // the tests below).
        await(() -> map.getChildCount() == 3);
        // The click goes through the stub's OnClickListener to the app's OnMarkerClickListener.
        map.getChildAt(index).performClick();
        await(() -> popup() != null && popup().isShowing());
        return main;
    }

    /**
     * Returns the most recently shown popup, so after the navigation popup opens, this returns it
     * rather than the station popup.
     */
    private static PopupWindow popup() {
        return shadowOf(app()).getLatestPopupWindow();
    }

    @Test
    public void greenhouseMarkerOpensPopupWithItsNameAndGoOpensTheGreenhouse() throws Exception {
        Main2Activity main = tapStation(2);
        assertEquals("一号温室", ((TextView) popup().getContentView().findViewById(R.id.tv_add_pop)).getText().toString());
        // The activity dims its window to alpha 0.5 while the station popup is showing.
        assertEquals(0.5f, main.getWindow().getAttributes().alpha, 0f);

        popup().getContentView().findViewById(R.id.left).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GreenHouseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("一号温室", intent.getStringExtra("title"));
        // The point extra is the station's LatLng rendered by the stub's toString, here for the
        // greenhouse at 29.9, 121.6.
        assertEquals("latitude: 29.9, longitude: 121.6", intent.getStringExtra("point"));
    }

    @Test
    public void plainStationDoesNotOpenAGreenhouseAndCancelClosesThePopup() throws Exception {
        Main2Activity main = tapStation(0);
        // Keeps a reference so the same popup can be checked after it is dismissed.
        PopupWindow popup = popup();
        assertEquals("气象站", ((TextView) popup.getContentView().findViewById(R.id.tv_add_pop)).getText().toString());
        popup.getContentView().findViewById(R.id.left).performClick();
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // The middle button dismisses the popup and restores the window alpha to 1.
        popup.getContentView().findViewById(R.id.middle).performClick();
        assertFalse(popup.isShowing());
        assertEquals(1f, main.getWindow().getAttributes().alpha, 0f);
    }

    @Test
    public void navigationPopupNeedsTheNavigationAppInstalled() throws Exception {
        Main2Activity main = tapStation(2);
        popup().getContentView().findViewById(R.id.img_guide_pop).performClick();
        PopupWindow guide = popup();
        assertTrue(guide.isShowing());
        guide.getContentView().findViewById(R.id.tv_baidu_guide).performClick();
        // No map app package is installed, so tapping the Baidu option starts nothing and only
        // shows a toast.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        awaitToast("请先安装百度地图");

        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        // Registers the Amap package with the shadow package manager, so the Gaode option now
        // finds the app and starts a route intent.
        shadowOf(main.getPackageManager()).installPackage(gaode);
        guide.getContentView().findViewById(R.id.tv_gaode_guide).performClick();
        String route = shadowOf(main).getNextStartedActivity().getDataString();
        // The route string is passed as the message, so a failure prints the URI; the destination
        // must be the greenhouse coordinates.
        assertTrue(route, route.startsWith("androidamap://route?") && route.contains("&dlat=29.9&dlon=121.6"));
    }

    @Test
    public void stationFailureAfterLeavingTheTabIsDropped() throws Exception {
        login("10001", "123456");
        Main2Activity main = Robolectric.setupActivity(Main2Activity.class);
        Fragment map = main.getSupportFragmentManager().findFragmentById(R.id.right_layout);
        // Stops the server so the station request made below can only fail.
        server.stop();
        try {
            // Delivers request code 1 and result code 11 to the map fragment while the server is
            // down.
            map.onActivityResult(1, 11, new Intent());
            main.changeFragmet(1);
            // Applies the tab switch now instead of leaving it queued, so the map fragment is
            // already removed when its failure arrives.
            main.getSupportFragmentManager().executePendingTransactions();
            // The request fails on a network thread, which is why real time passes here before the
            // main looper is idled.
            Thread.sleep(500);
            // Runs the main-thread callbacks posted by the failure; an exception thrown there
            // would fail the test.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(map.isAdded());
        } finally {
            startServer();
        }
    }
}

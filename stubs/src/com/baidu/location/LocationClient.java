/* Stand-in for the Baidu location SDK (a GPS device): fixes come from Android's LocationManager. */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Reads the GPS provider's last fix every scan span and hands it to the listeners. */
public class LocationClient implements Runnable {
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        handler.post(this);
    }

    @Override
    public void run() {
        Location fix = null;
        try {
            fix = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            // No location permission: no fix.
        }
        if (fix != null) {
            for (BDAbstractLocationListener listener : listeners) {
                listener.onReceiveLocation(new BDLocation(fix));
            }
        }
        if (option.scanSpan >= 1000) {
            handler.postDelayed(this, option.scanSpan);
        }
    }
}

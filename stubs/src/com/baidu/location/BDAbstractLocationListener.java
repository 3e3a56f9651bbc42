/* Stand-in for the Baidu location SDK (a GPS device): fixes come from Android's LocationManager. */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}

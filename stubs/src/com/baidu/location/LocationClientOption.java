/* Stand-in for the Baidu location SDK (a GPS device): fixes come from Android's LocationManager. */
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;
    String coorType;
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Below 1000 ms, one fix only; otherwise a fix every span. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}

/* Stand-in for the Baidu map SDK (a map renderer, native code that can't load here): only the members the app calls. */
package com.baidu.mapapi.map;

public class UiSettings {
    boolean overlookingGestures = true;
    boolean rotateGestures = true;

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGestures = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }
}

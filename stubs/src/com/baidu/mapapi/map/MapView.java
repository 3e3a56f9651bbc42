/* Stand-in for the Baidu map SDK (a map renderer, native code that can't load here): only the members the app calls. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Shows each marker added to its map as a view that can be tapped. */
public class MapView extends LinearLayout {
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFE0F2F1);
    }

    public BaiduMap getMap() {
        return map;
    }
}

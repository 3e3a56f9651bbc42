package com.quanevia.nongye.views;

import android.app.Activity;
import android.view.View;

import com.quanevia.nongye.R;

/**
 * Popup with the two navigation apps, both reporting to the caller's listener.
 */
public class GuidePopWindow extends PopWindow {

    public GuidePopWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context, itemsOnClick, R.layout.popwindow_guide);
        getContentView().findViewById(R.id.tv_baidu_guide).setOnClickListener(itemsOnClick);
        getContentView().findViewById(R.id.tv_gaode_guide).setOnClickListener(itemsOnClick);
    }
}

/*
 * Reports changes in window size by listening for layout changes on the activity's decor view and
 * passing width and height, new and old, to a single listener. A layout pass that moves the decor
 * view without resizing it is filtered out.
 */
package com.quanevia.nongye.views;

import android.app.Activity;
import android.view.View;

/**
 * Tells the listener each time the activity's window changes size.
 */
public class WindowSizeChangeNotifier implements View.OnLayoutChangeListener {

    public interface OnWindowSizeChangedListener {
        void onWindowSizeChanged(int w, int h, int oldw, int oldh);
    }

    private final OnWindowSizeChangedListener listener;

    public WindowSizeChangeNotifier(Activity activity, OnWindowSizeChangedListener listener) {
        this.listener = listener;
        // The listener is registered in the constructor and this class never removes it, so
        // reports continue for as long as the decor view is alive.
        activity.getWindow().getDecorView().addOnLayoutChangeListener(this);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Sizes come from the differences between edges. For example, a bounds change from 0..1080
        // by 0..1920 to 0..1920 by 0..1080 reports w=1920, h=1080, oldw=1080, oldh=1920, while a
        // shift of both edges by the same amount gives equal sizes and is skipped.
        int w = right - left, h = bottom - top, oldw = oldRight - oldLeft, oldh = oldBottom - oldTop;
        if (w != oldw || h != oldh) {
            listener.onWindowSizeChanged(w, h, oldw, oldh);
        }
    }
}

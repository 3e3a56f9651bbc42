/* Stand-in for the EZVIZ player SDK (a camera video renderer): only the members the app calls. */
package com.ezvizuikit.open;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Calendar;

/** Prepares on setUrl once the SDK has a key and a token, plays on startPlay, shows its loading view until then. */
public class EZUIPlayer extends FrameLayout {
    public static final int STATUS_INIT = 0;
    public static final int STATUS_PREPARED = 1;
    public static final int STATUS_PLAY = 2;
    public static final int STATUS_STOP = 3;
    public static final int STATUS_RELEASED = 4;

    public interface EZUIPlayerCallBack {
        void onPlaySuccess();

        void onPlayFail(EZUIError error);

        void onVideoSizeChange(int width, int height);

        void onPrepared();

        void onPlayTime(Calendar calendar);

        void onPlayFinish();
    }

    private EZUIPlayerCallBack callBack;
    private View loadingView;
    private int status = STATUS_INIT;

    public EZUIPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
    }

    public void setCallBack(EZUIPlayerCallBack callBack) {
        this.callBack = callBack;
    }

    public void setLoadingView(View view) {
        if (loadingView != null) {
            removeView(loadingView);
        }
        loadingView = view;
        addView(view);
    }

    public void setUrl(String url) {
        if (EZUIKit.appKey == null || EZUIKit.accessToken == null || EZUIKit.accessToken.isEmpty()) {
            callBack.onPlayFail(new EZUIError("no app key or access token"));
        } else if (url == null || !url.startsWith("ezopen://")) {
            callBack.onPlayFail(new EZUIError("not an ezopen url: " + url));
        } else {
            status = STATUS_PREPARED;
            callBack.onPrepared();
        }
    }

    /**
     * Unlike the real player, no stream is fetched or decoded here: startPlay only moves PREPARED
     * or STOP to PLAY, hides the loading view and reports success immediately.
     */
    public void startPlay() {
        if (status == STATUS_PREPARED || status == STATUS_STOP) {
            status = STATUS_PLAY;
            if (loadingView != null) {
                loadingView.setVisibility(GONE);
            }
            setBackgroundColor(0xFF263238);
            callBack.onPlaySuccess();
        }
    }

    public void stopPlay() {
        if (status == STATUS_PLAY) {
            status = STATUS_STOP;
        }
    }

    public void releasePlayer() {
        status = STATUS_RELEASED;
        removeAllViews();
    }

    public int getStatus() {
        return status;
    }

    /** A height of 0 keeps the height the view wraps to. */
    public void setSurfaceSize(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        params.height = height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height;
        setLayoutParams(params);
    }
}

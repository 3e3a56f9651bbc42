/*
 * Plays one live camera stream with EZUIKit's EZUIPlayer, using the address passed in the
 * launching Intent's "url" extra and the access token kept in SharedPreferencesUtils. onCreate
 * initialises the SDK, sets the token, registers this activity as the player callback and then
 * gives the player the address. Playback first begins when onPrepared fires. The surface is
 * resized from display metrics on creation, on configuration changes and on window size changes.
 * MyOrientationDetector's width-versus-height check chooses between a titled portrait layout and a
 * title-less landscape fill. Playback stops in onStop, restarts in onRestart and the player is
 * released in onDestroy.
 */
package com.quanevia.nongye.views;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quanevia.nongye.R;
import com.quanevia.nongye.utils.SharedPreferencesUtils;
import com.ezvizuikit.open.EZUIError;
import com.ezvizuikit.open.EZUIKit;
import com.ezvizuikit.open.EZUIPlayer;

import java.util.Calendar;

public class VideoActivity extends AppCompatActivity implements View.OnClickListener,EZUIPlayer.EZUIPlayerCallBack, WindowSizeChangeNotifier.OnWindowSizeChangedListener {


    /**
     * Player view from the layout; setSurfaceSize and every lifecycle method act on it.
     */
    EZUIPlayer mplayer;
    ImageView back;
    LinearLayout videoTitle;
    TextView videoTitle1;

    /**
     * Aspect-ratio inputs for the portrait surface height; while width is 0, setSurfaceSize passes
     * 0 as the height.
     */
    private int width;
    private int height;
    private MyOrientationDetector mOrientationDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Full-sensor rotation and the fullscreen window flag are requested before the layout is
        // inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//去掉信息栏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        Log.e("url",url);

        videoTitle=findViewById(R.id.video_title1);
        videoTitle1=findViewById(R.id.title);

        back=findViewById(R.id.back);
        back.setOnClickListener(this);

        // Must exist before setSurfaceSize runs at the end of onCreate, because that method calls
        // its isWideScrren.
        mOrientationDetector = new MyOrientationDetector(VideoActivity.this);
        //0.屏幕大小状态监听
        new WindowSizeChangeNotifier(VideoActivity.this, this);
        mplayer =  findViewById(R.id.player_ui);
        mplayer.setLoadingView(initProgressBar());
        //1.初始化SDK
        EZUIKit.initWithAppKey(getApplication(),"YOUR_APP_KEY");
        //2.设置accesstoken
        EZUIKit.setAccessToken(SharedPreferencesUtils.getAccessToken(this));
        // The callback is registered before the address is set, so onPrepared reaches this
        // activity and starts playback.
        mplayer.setCallBack(this);
        //3.设置播放地址

        mplayer.setUrl(url);

        //4.设置surfaceview尺寸
        setSurfaceSize();

    }

    /**
     * Builds the loading view handed to the player: a black layout filling its parent, with an
     * indeterminate progress bar drawn with the progress drawable and centred in it.
     */
    private View initProgressBar() {
        RelativeLayout layout = new RelativeLayout(this);
        layout.setBackgroundColor(Color.parseColor("#000000"));
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ProgressBar bar = new ProgressBar(this);
        //自定义进度条样式
        Drawable drawable = this.getResources().getDrawable(R.drawable.progress);
        bar.setIndeterminateDrawable(drawable);
        layout.addView(bar, params);
        return layout;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback stops when the activity is hidden and starts again in onRestart. The player is
        // released only in onDestroy.
        Log.d("ssssss", "onStop + " + mplayer.getStatus());
        //停止实况
        mplayer.stopPlay();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes playback stopped in onStop; a first launch does not pass through onRestart, so
        // the initial start comes from onPrepared.
        mplayer.startPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放资源
        mplayer.releasePlayer();
    }

    @Override
    public void onPlaySuccess() {
        Log.d("sssss","onPlaySuccess");
    }

    @Override
    public void onPlayFail(EZUIError error) {
    }

    @Override
    public void onPrepared() {
        // Called by the player once the address is prepared; this is where playback is first
        // started.
        mplayer.startPlay();
    }

    @Override
    public void onPlayTime(Calendar calendar) {

    }

    @Override
    public void onPlayFinish() {

    }
    @Override
    public void onVideoSizeChange(int i, int i1) {}


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // When the activity handles a configuration change itself instead of being recreated, the
        // surface is recomputed against the new display metrics.
        super.onConfigurationChanged(newConfig);
        //重新设置surfaceview大小
        setSurfaceSize();
    }
    /**
     * Portrait keeps the full display width and scales the height by height/width: a 1080 px wide
     * display with a 1920x1080 video gives 1080*1080/1920 = 607 px, and the title views stay
     * visible. Landscape fills the full display width and height and hides both title views.
     */
    private void setSurfaceSize() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = VideoActivity.this.getWindowManager();
        wm.getDefaultDisplay().getMetrics(dm);

        if (!mOrientationDetector.isWideScrren()) {
            //竖屏状态
            if (width == 0) {
                mplayer.setSurfaceSize(dm.widthPixels, 0);
            } else {
                mplayer.setSurfaceSize(dm.widthPixels, dm.widthPixels * height / width);
            }
            videoTitle1.setVisibility(View.VISIBLE);
            videoTitle.setVisibility(View.VISIBLE);
        } else {
            //横屏全屏
            mplayer.setSurfaceSize(dm.widthPixels, dm.heightPixels);
            videoTitle1.setVisibility(View.GONE);
            videoTitle.setVisibility(View.GONE);

        }
    }
    @Override
    public void onWindowSizeChanged(int w, int h, int oldw, int oldh) {
        // The notifier is constructed before mplayer is assigned in onCreate, so this check skips
        // resizing until the player view has been looked up.
        if (mplayer != null) {
            setSurfaceSize();
        }
    }
    /**
     * 监听物理方向
     *
     */
    public class MyOrientationDetector extends OrientationEventListener {
        /**
         * Used only by isWideScrren to read the current display size.
         */
        private WindowManager mWindowManager;
        /**
         * Last quarter-turn bucket seen; starting at 0 means a first reading in the 0 bucket
         * causes no action.
         */
        private int mLastOrientation = 0;

        public MyOrientationDetector(Context context) {
            super(context);
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }

        /**
         * Reports landscape when the display is wider than it is tall; an exactly square display
         * counts as portrait.
         */
        public boolean isWideScrren() {
            Display display = mWindowManager.getDefaultDisplay();
            Point outSize = new Point();
            display.getSize(outSize);
            if (outSize.x > outSize.y) {
                return true;
            }
            return false;
        }

        @Override
        public void onOrientationChanged(int rotation) {
            // When the bucket changes and the activity has been locked to plain portrait or
            // landscape, the request is reset to full-sensor so rotation follows the device again.
            int curentOrientationEx = getCurentOrientationEx(rotation);
            if (curentOrientationEx != mLastOrientation) {
                mLastOrientation = curentOrientationEx;
                int orientationSetting = getRequestedOrientation();
                if (orientationSetting == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || orientationSetting == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    VideoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                }
            }
        }

        /**
         * Rounds a degree reading to the nearest quarter turn: 100 gives 90, 200 gives 180 and 350
         * gives 0. ORIENTATION_UNKNOWN (-1), sent when the device lies flat, falls in the first
         * branch and gives 0.
         */
        private int getCurentOrientationEx(int curentOrientationEx) {
            if (curentOrientationEx >= 315 || curentOrientationEx < 45) {
                return 0;
            } else if (curentOrientationEx >= 45 && curentOrientationEx < 135) {
                return 90;
            } else if (curentOrientationEx >= 135 && curentOrientationEx < 225) {
                return 180;
            } else if (curentOrientationEx >= 225 && curentOrientationEx < 315) {
                return 270;
            }
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is wired to this listener; finishing leads on to onStop and
        // onDestroy, which stop and release the player.
        switch(v.getId()){
            case R.id.back:
                this.finish();
                break;
            default:
                break;
        }
    }
}

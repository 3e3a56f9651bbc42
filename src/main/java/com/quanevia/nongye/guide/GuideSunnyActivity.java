/*
 * Presents twenty tappable layouts, four for each of five controls, plus a back image, and routes
 * every tap through one onClick. onCreate looks up each layout by id and registers the activity as
 * its listener. onClick then closes the screen for back and opens DialogActivity for any of the
 * twenty. No state is kept between taps.
 */
package com.quanevia.nongye.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.quanevia.nongye.R;

public class GuideSunnyActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Each row holds the four actions of one control, named ...Open, ...OpenStop, ...Stop and
     * ...StopD, matching the ids looked up in onCreate.
     */
    LinearLayout window1Open, window1OpenStop, window1Stop, window1StopD;
    LinearLayout window2Open, window2OpenStop, window2Stop, window2StopD;
    LinearLayout outNetOpen, outNetOpenStop, outNetStop, outNetStopD;
    LinearLayout inNetOpen, inNetOpenStop, inNetStop, inNetStopD;
    LinearLayout sideWindowOpen, sideWindowOpenStop, sideWindowStop, sideWindowStopD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_sunny);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(this);

        // Each lookup must find its id in activity_guide_sunny. A missing id returns null and the
        // following setOnClickListener call throws a NullPointerException, so adding or renaming a
        // control means changing both the layout and this block.
        window1Open = findViewById(R.id.window1Open);
        window1Open.setOnClickListener(this);
        window1OpenStop = findViewById(R.id.window1OpenStop);
        window1OpenStop.setOnClickListener(this);
        window1Stop = findViewById(R.id.window1Stop);
        window1Stop.setOnClickListener(this);
        window1StopD = findViewById(R.id.window1StopD);
        window1StopD.setOnClickListener(this);

        window2Open = findViewById(R.id.window2Open);
        window2Open.setOnClickListener(this);
        window2OpenStop = findViewById(R.id.window2OpenStop);
        window2OpenStop.setOnClickListener(this);
        window2Stop = findViewById(R.id.window2Stop);
        window2Stop.setOnClickListener(this);
        window2StopD = findViewById(R.id.window2StopD);
        window2StopD.setOnClickListener(this);

        outNetOpen = findViewById(R.id.outNetOpen);
        outNetOpen.setOnClickListener(this);
        outNetOpenStop = findViewById(R.id.outNetOpenStop);
        outNetOpenStop.setOnClickListener(this);
        outNetStop = findViewById(R.id.outNetStop);
        outNetStop.setOnClickListener(this);
        outNetStopD = findViewById(R.id.outNetStopD);
        outNetStopD.setOnClickListener(this);

        inNetOpen = findViewById(R.id.inNetOpen);
        inNetOpen.setOnClickListener(this);
        inNetOpenStop = findViewById(R.id.inNetOpenStop);
        inNetOpenStop.setOnClickListener(this);
        inNetStop = findViewById(R.id.inNetStop);
        inNetStop.setOnClickListener(this);
        inNetStopD = findViewById(R.id.inNetStopD);
        inNetStopD.setOnClickListener(this);

        sideWindowOpen = findViewById(R.id.sideWindowOpen);
        sideWindowOpen.setOnClickListener(this);
        sideWindowOpenStop = findViewById(R.id.sideWindowOpenStop);
        sideWindowOpenStop.setOnClickListener(this);
        sideWindowStop = findViewById(R.id.sideWindowStop);
        sideWindowStop.setOnClickListener(this);
        sideWindowStopD = findViewById(R.id.sideWindowStopD);
        sideWindowStopD.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id. The twenty control cases fall through to one
        // startActivity call, so a new control only needs its id added to that list. The Intent
        // carries no extras, so DialogActivity is not told which control or action was chosen.
        // Unlisted ids reach default and do nothing.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.window1Open:
            case R.id.window1OpenStop:
            case R.id.window1Stop:
            case R.id.window1StopD:
            case R.id.window2Open:
            case R.id.window2OpenStop:
            case R.id.window2Stop:
            case R.id.window2StopD:
            case R.id.outNetOpen:
            case R.id.outNetOpenStop:
            case R.id.outNetStop:
            case R.id.outNetStopD:
            case R.id.inNetOpen:
            case R.id.inNetOpenStop:
            case R.id.inNetStop:
            case R.id.inNetStopD:
            case R.id.sideWindowOpen:
            case R.id.sideWindowOpenStop:
            case R.id.sideWindowStop:
            case R.id.sideWindowStopD:
                startActivity(new Intent(GuideSunnyActivity.this,DialogActivity.class));
                break;
            default:
                break;
        }
    }
}

/*
 * Offers open and stop buttons for six devices (four numbered draught units, a pump and circle)
 * and sends each of those twelve taps to DialogActivity. onCreate binds each button to its id and
 * makes the activity its listener. onClick separates the back image, which closes the screen, from
 * the twelve device buttons.
 */
package com.quanevia.nongye.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.quanevia.nongye.R;

public class GuideWinddyActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Pairs of open and stop buttons. The ids put the number last, as in draught_open1, while the
     * fields put it first.
     */
    Button draught1Open, draught1Stop;
    Button draught2Open, draught2Stop;
    Button draught3Open, draught3Stop;
    Button draught4Open, draught4Stop;
    Button pumpOpen, pumpStop;
    Button circleOpen, circleStop;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_winddy);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(this);
        draught1Open = findViewById(R.id.draught_open1);
        draught1Open.setOnClickListener(this);
        draught1Stop = findViewById(R.id.draught_stop1);
        draught1Stop.setOnClickListener(this);
        draught2Open = findViewById(R.id.draught_open2);
        draught2Open.setOnClickListener(this);
        draught2Stop = findViewById(R.id.draught_stop2);
        draught2Stop.setOnClickListener(this);
        draught3Open = findViewById(R.id.draught_open3);
        draught3Open.setOnClickListener(this);
        draught3Stop = findViewById(R.id.draught_stop3);
        draught3Stop.setOnClickListener(this);
        draught4Open = findViewById(R.id.draught_open4);
        draught4Open.setOnClickListener(this);
        draught4Stop = findViewById(R.id.draught_stop4);
        draught4Stop.setOnClickListener(this);
        pumpOpen = findViewById(R.id.pump_open);
        pumpOpen.setOnClickListener(this);
        pumpStop = findViewById(R.id.pump_stop);
        pumpStop.setOnClickListener(this);
        circleOpen = findViewById(R.id.circle_open);
        circleOpen.setOnClickListener(this);
        circleStop = findViewById(R.id.circle_stop);
        circleStop.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back image finishes the activity. All twelve device ids share one branch that starts
        // DialogActivity with no extras, so the dialog is not told which device or action was
        // chosen, and any other id is ignored.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.draught_open1:
            case R.id.draught_stop1:
            case R.id.draught_open2:
            case R.id.draught_stop2:
            case R.id.draught_open3:
            case R.id.draught_stop3:
            case R.id.draught_open4:
            case R.id.draught_stop4:
            case R.id.pump_open:
            case R.id.pump_stop:
            case R.id.circle_open:
            case R.id.circle_stop:
                startActivity(new Intent(GuideWinddyActivity.this,DialogActivity.class));
                break;
            default:
                break;
        }
    }
}

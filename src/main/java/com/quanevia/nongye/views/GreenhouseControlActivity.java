/*
 * Serves as a menu that routes each of its two tiles to a screen, choosing the screen by the saved
 * user id: the id "111111" gets the guide screens and any other id gets the working control
 * screens. The back arrow finishes the activity. All three views share this activity as their
 * click listener.
 */
package com.quanevia.nongye.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.quanevia.nongye.R;
import com.quanevia.nongye.guide.GuideSunnyActivity;
import com.quanevia.nongye.guide.GuideWinddyActivity;
import com.quanevia.nongye.utils.SharedPreferencesUtils;

/**
 * Opens the sunshade and net screen or the vent and pump screen; the guest account (111111) gets
 * their guide versions.
 */
public class GreenhouseControlActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greenhouse_control);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.sunny).setOnClickListener(this);
        findViewById(R.id.windy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The id is read on every click, not once in onCreate, so changing the saved id while this
        // screen is open takes effect on the next tap; GreenHouseTest switches ids on one open
        // instance and relies on that.
        boolean guest = SharedPreferencesUtils.getUserId(this).equals("111111");
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sunny:
                startActivity(new Intent(this, guest ? GuideSunnyActivity.class : SunnyActivity.class));
                break;
            case R.id.windy:
                startActivity(new Intent(this, guest ? GuideWinddyActivity.class : WindyActivity.class));
                break;
        }
    }
}

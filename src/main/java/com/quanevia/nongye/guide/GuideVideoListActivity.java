/*
 * Shows ten tappable video entries and a back image. onCreate registers the activity as click
 * listener for each, and onClick closes the screen on back or opens DialogActivity for any entry.
 */
package com.quanevia.nongye.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.quanevia.nongye.R;

public class GuideVideoListActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Ten entry containers, looked up by ids video1 to video10. Each must exist in
     * activity_guide_video_list, or setOnClickListener throws on the null result.
     */
    RelativeLayout video1, video2, video3, video4, video5, video6, video7, video8, video9, video10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_video_list);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(this);


        video1 = findViewById(R.id.video1);
        video1.setOnClickListener(this);
        video2 = findViewById(R.id.video2);
        video2.setOnClickListener(this);
        video3 = findViewById(R.id.video3);
        video3.setOnClickListener(this);
        video4 = findViewById(R.id.video4);
        video4.setOnClickListener(this);
        video5 = findViewById(R.id.video5);
        video5.setOnClickListener(this);
        video6 = findViewById(R.id.video6);
        video6.setOnClickListener(this);
        video7 = findViewById(R.id.video7);
        video7.setOnClickListener(this);
        video8 = findViewById(R.id.video8);
        video8.setOnClickListener(this);
        video9 = findViewById(R.id.video9);
        video9.setOnClickListener(this);
        video10 = findViewById(R.id.video10);
        video10.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All ten entries fall through to one startActivity call with no extras, so DialogActivity
        // is opened the same way whichever video was tapped. Other ids do nothing.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.video1:
            case R.id.video2:
            case R.id.video3:
            case R.id.video4:
            case R.id.video5:
            case R.id.video6:
            case R.id.video7:
            case R.id.video8:
            case R.id.video9:
            case R.id.video10:
                startActivity(new Intent(GuideVideoListActivity.this,DialogActivity.class));
                break;
            default:
                break;
        }
    }
}

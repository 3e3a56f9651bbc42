/*
 * Shows a single static layout, and its only wiring is the back arrow, which finishes the activity
 * and returns to the screen that started it; nothing is loaded or sent from here.
 */
package com.quanevia.nongye.views;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.quanevia.nongye.R;

/**
 * Shows activity_brain; its back arrow closes it.
 */
public class BrainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brain);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

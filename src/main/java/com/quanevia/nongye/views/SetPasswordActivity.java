/*
 * Activity that only shows the set-password layout, with no listeners or logic of its own.
 */
package com.quanevia.nongye.views;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quanevia.nongye.R;

public class SetPasswordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
    }
}

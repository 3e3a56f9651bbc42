/*
 * Works as a settings menu with two actions: the back arrow finishes it, and the password row
 * starts SetPasswordActivity on top of it. Both views use this activity as their shared click
 * listener and are told apart by view id in onClick.
 */
package com.quanevia.nongye.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.quanevia.nongye.R;

/**
 * Settings: the back arrow closes it, and its one row opens SetPasswordActivity.
 */
public class SetActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.set_password).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here are ignored; only the two views registered in onCreate can reach
        // this method.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.set_password:
                startActivity(new Intent(this, SetPasswordActivity.class));
                break;
        }
    }
}

/*
 * Acts as a splash screen: it requests runtime permissions and, after three seconds, opens the
 * next screen. A stored flag chooses between LoginActivity and WelcomeActivity. The flag is set
 * after the welcome path is taken, so later launches go straight to login.
 */
package com.quanevia.nongye.views;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.quanevia.nongye.R;
import com.quanevia.nongye.utils.SharedUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MainActivity extends AppCompatActivity {
    OkHttpClient client;
    Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getPermission();
        // The unit is seconds, so 5000 is well over an hour.
        client = new OkHttpClient.Builder()
                .connectTimeout(5000, TimeUnit.SECONDS)
                .build();
        // The delay runs on this thread's looper and does not wait for the answer to the
        // permission request. onDestroy cancels it, so a splash that is left opens nothing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A true flag means the welcome screen was already shown on an earlier launch.
                if (SharedUtils.getWelcomeBooleam(getBaseContext())) {
                    Log.e("11111111111","11111111111111");
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    finish();
                } else {
                    Log.e("22222222222","222222222222222");
                    startActivity(new Intent(MainActivity.this, WelcomeActivity.class));
                    // The flag is written before finish, so the next launch takes the login
                    // branch.
                    SharedUtils.putWelcomeBooleam(getBaseContext(), true);
                    finish();
                }
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
    /**
     * Runtime requests exist only from Android 6.0 (API 23) upward; below that, the permissions
     * are granted at install and nothing is asked here. The 100 is the request code that the
     * result callback would receive.
     */
    void getPermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.WRITE_SETTINGS,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS},100);
        }
    }
}

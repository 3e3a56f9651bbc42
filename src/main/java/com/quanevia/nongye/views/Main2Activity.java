/*
 * Shows the bottom-navigation screen that swaps one of three fragments into R.id.right_layout.
 * Each navigation item maps to a position from 0 to 2, and changeFragmet turns that position into
 * a new fragment. The position is also stored in the application object (dataUtils), where other
 * screens can read which page is current. onCreate must assign datas before its first
 * changeFragmet call, because changeFragmet reads it. The back button goes through a two-press
 * exit check that is timed with exitTime.
 */
package com.quanevia.nongye.views;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quanevia.nongye.R;
import com.quanevia.nongye.utils.dataUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class Main2Activity extends AppCompatActivity {
    dataUtils datas;
    int lastFragment=0;//第一个页面
    LinearLayout ll_main_scan;
    OkHttpClient client;
    /**
     * Returning true for a handled item lets the navigation view mark that item as selected. Any
     * other id returns false, so the selection stays unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener= new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_map:
                    Log.d("Mainssssss", "0");
                    changeFragmet(0);
                    return true;
                case R.id.navigation_scan:
                    Log.d("Mainssssss", "1");
                    changeFragmet(1);
                    return true;
                case R.id.navigation_me:
                    changeFragmet(2);
                    return true;
            }
            return false;
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        datas=(dataUtils)getApplication();
        // Records position 0 as current.
        datas.setFragment(lastFragment);
        // The unit is seconds, so 500 allows more than eight minutes to connect.
        client = new OkHttpClient.Builder()
                .connectTimeout(500, TimeUnit.SECONDS)
                .build();
        BottomNavigationView navView = findViewById(R.id.navigation);
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // lastFragment is still 0 here, so the map page is the first one shown.
        changeFragmet(lastFragment);

    }

    /**
     * Each call builds a new fragment instance, and replace drops whatever right_layout held
     * before. A tab's previous state is therefore not kept between switches.
     */
    public void changeFragmet(int position) {
        Fragment MyFragment = null;

        switch (position) {
            case 0:
                MyFragment = new MapFragment();
                break;
            case 1:

                MyFragment = new ScanFragment();
                break;
            case 2:
                MyFragment = new MeFragment();
                break;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.right_layout, MyFragment);
        transaction.commit();
        if(datas.getFragment()!=position)
        {
            datas.setFragment(position);
        }
    }
    @Override
    public void onBackPressed() {
        doubleBackQuit();// 退出(双击返回键退出应用)
    }
    /**
     * Starting at 0 means the first press is always far more than 2000 ms after exitTime, so it
     * shows the toast.
     */
    private long exitTime = 0;
    /**
     * With a first press at time t, a second press at t+1500 ms exits. A second press at t+2500 ms
     * shows the toast again and moves exitTime forward.
     */
    private void doubleBackQuit() {
        /* 记录第一次点击时间与系统时间之差，若大于2秒,则吐丝提示 ，反之则退出此应用 */
        if (System.currentTimeMillis() - exitTime > 2000) {

            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT)
                    .show();
            exitTime = System.currentTimeMillis();
        }else {
            // This ends the whole process rather than only finishing this activity.
            System.exit(0);
        }
    }

}

/*
 * Runs a three-page image guide shown before login. initViewPager builds one image view per
 * drawable and a page listener, and initDots then adds one dot per page. The adapter is attached
 * only after both, and initDots must follow initViewPager because its loop runs over the list that
 * initViewPager fills. Selecting a page highlights its dot and shows the guide button only on the
 * last page. Tapping the button records that the guide was seen, opens LoginActivity and finishes
 * this screen.
 */
package com.quanevia.nongye.views;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quanevia.nongye.R;
import com.quanevia.nongye.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

//欢迎界面
public class WelcomeActivity extends AppCompatActivity {
    /**
     * Page order; the dot array is sized from this length and the dot loop from the list built
     * from it, so the two counts match.
     */
    private static int[] imgs = {R.drawable.bg1,R.drawable.bg2,R.drawable.bg3};
    ViewPager viewPager;
    List<View> list;
    Button btn_guide;
    private ImageView[] dotViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        viewPager = findViewById(R.id.pager_guide_wel);
        btn_guide = findViewById(R.id.btn_guide_wel);

        btn_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesUtils.putWelcomeGuideBoolean(WelcomeActivity.this,true);
                Intent intent = new Intent(WelcomeActivity.this,LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });

        initViewPager();
        initDots();
        MyPagerAdapter adapter = new MyPagerAdapter();
        viewPager.setAdapter(adapter);
    }

    /**
     * Pages are built once and reused: instantiateItem attaches the stored view and returns it as
     * its key, isViewFromObject matches by identity, and destroyItem detaches the view without
     * discarding it.
     */
    private class  MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(list.get(position));
            return list.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(list.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
    //配置滑动等
    private void initViewPager()
    {
        list = new ArrayList<>();
        for(int i = 0 ;i < imgs.length;i++){
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(imgs[i]);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            list.add(imageView);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The button check sits inside the dot loop and repeats for each dot: with 3
                // pages, position 2 shows it and positions 0 and 1 hide it. ViewPager does not
                // report the first page on setup, so until the page changes the button keeps its
                // initial visibility.
                Log.i("---选中的页面--",(position+1)+"--被选中");
                for(int i = 0;i<dotViews.length;i++){
                    if(position == i){
                        dotViews[i].setSelected(true);
                    }
                    else {
                        dotViews[i].setSelected(false);
                    }
                    if(position == list.size()-1){
                        btn_guide.setVisibility(View.VISIBLE);
                    }else{
                        btn_guide.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //设置当前选中页面的小圆点
    private void initDots(){
        LinearLayout dotLayout = findViewById(R.id.dot_layout_wel);
        // Each dot is 20x20 pixels with 10-pixel side margins; one params object is shared by all
        // dots.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20,20);
        params.setMargins(10,0,10,0);

        dotViews = new ImageView[imgs.length];
        for(int i = 0 ;i < list.size();i++){
            ImageView dotView = new ImageView(this);
            dotView.setLayoutParams(params);
            dotView.setImageResource(R.drawable.dotselector);
            // The first dot starts selected to match page 0, which the pager shows first.
            if(i == 0){
                dotView.setSelected(true);
            }else{
                dotView.setSelected(false);
            }
            dotViews[i] =dotView;
            dotLayout.addView(dotView);
        }
    }
}

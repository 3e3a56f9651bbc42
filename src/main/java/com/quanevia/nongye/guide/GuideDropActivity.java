/*
 * Shows a fixed list of six named rows, each with an Open and a Stop button, and answers either
 * button by opening DialogActivity. onCreate builds the label list and hands it to MyAdapter.
 * MyAdapter inflates list_item rows, caches their views in a ViewHolder and wires each button to
 * switchOpenCmd or switchStopCmd with the row's position. Those two methods branch on the
 * position, and every branch from 0 to 5 starts the same DialogActivity with no extras. The back
 * image closes the screen through onClick.
 */
package com.quanevia.nongye.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quanevia.nongye.R;

import java.util.ArrayList;
import java.util.List;

public class GuideDropActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Row labels, filled once in onCreate. MyAdapter keeps a reference to this same list instance,
     * so index 0 to 5 here is the position the row buttons report.
     */
    private List<String> data;
    private ListView mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_drop);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(this);

        data = new ArrayList<>();
        mList = findViewById(R.id.list);

        // Runs i from 1 to 6 to make six labels: i = 1 to 4 adds 土地1 to 土地4, i = 5 adds "温室 " and
        // i = 6 adds "展示 ", and those last two keep their trailing space in the shown text.
        for (int i = 1; i < 7; i++) {
            if(i < 5) {
                data.add("土地"+i);
            }else if( i == 5) {
                data.add("温室 ");
            }else if( i == 6) {
                data.add("展示 ");
            }
        }
        MyAdapter myAdapter = new MyAdapter(data);

        mList.setAdapter(myAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    public class MyAdapter extends BaseAdapter {

        private Context context;
        private List<String> data;

        public MyAdapter(List<String> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            // A null list yields zero rows instead of throwing.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup parent) {
            if (context == null)
                context = parent.getContext();
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, null);
                final ViewHolder viewHolder = new ViewHolder();
                viewHolder.title = convertView.findViewById(R.id.title);
                viewHolder.open = convertView.findViewById(R.id.open);
                viewHolder.stop = convertView.findViewById(R.id.stop);
                convertView.setTag(viewHolder);
            }
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.title.setText(data.get(i));
            viewHolder.open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchOpenCmd(i);
                }
            });
            viewHolder.stop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchStopCmd(i);
                }
            });
            return convertView;
        }

        //打开输出
        public void switchOpenCmd(int position){
            switch (position) {
                case 0:
                    startActivity(new Intent(GuideDropActivity.this,DialogActivity.class));
                    break;
                case 1:
                    startActivity(new Intent(GuideDropActivity.this,DialogActivity.class));
                    break;
                case 2:
                    startActivity(new Intent(GuideDropActivity.this,DialogActivity.class));
                    break;
                case 3:
                    startActivity(new Intent(GuideDropActivity.this,DialogActivity.class));
                    break;
                case 4:
                    startActivity(new Intent(GuideDropActivity.this,DialogActivity.class));
                    break;
                case 5:
                    startActivity(new Intent(GuideDropActivity.this,DialogActivity.class));
                    break;

                default:
                    break;
            }
        }


        //关闭输出
        public void switchStopCmd(int position){
            switch (position) {
                case 0:
                    startActivity(new Intent(GuideDropActivity.this,DialogActivity.class));
                    break;
                case 1:
                    startActivity(new Intent(GuideDropActivity.this,DialogActivity.class));
                    break;
                case 2:
                    startActivity(new Intent(GuideDropActivity.this,DialogActivity.class));
                    break;
                case 3:
                    startActivity(new Intent(GuideDropActivity.this,DialogActivity.class));
                    break;
                case 4:
                    startActivity(new Intent(GuideDropActivity.this,DialogActivity.class));
                    break;
                case 5:
                    startActivity(new Intent(GuideDropActivity.this,DialogActivity.class));
                    break;

                default:
                    break;
            }
        }

        class ViewHolder {
            TextView title;
            Button open;
            Button stop;
        }

    }
}

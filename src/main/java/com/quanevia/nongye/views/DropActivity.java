/*
 * Lists six labelled rows, each with an open and a stop button, and sends the matching command to
 * the server. onCreate builds the labels and attaches MyAdapter. Each row's buttons call
 * switchOpenCmd or switchStopCmd with the row position, and these pick a fixed command string and
 * pass it to control. control sends an asynchronous GET carrying the session token from dataUtils.
 * Every outcome goes to the handler, whose only job is to show the text as a short toast on the
 * main thread.
 */
package com.quanevia.nongye.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quanevia.nongye.R;
import com.quanevia.nongye.utils.dataUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class DropActivity extends AppCompatActivity implements View.OnClickListener {
    private ListView mList;
    private List<String> data;
    dataUtils datas;
    OkHttpClient client;
    /**
     * Only what 0 is handled; the Bundle's "data" string is the toast text for success, server and
     * failure messages alike.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(DropActivity.this,msg.getData().getString("data"),Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drop);
        // The cast depends on the app's Application class being dataUtils; any other class throws
        // ClassCastException here.
        datas = (dataUtils) getApplication();
        client = new OkHttpClient.Builder()
                .connectTimeout(500, TimeUnit.SECONDS)
                .build();
        //设置 1，2，3，4 位置，添加 5，6 位置
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(this);
        data = new ArrayList<String>();
        mList = findViewById(R.id.list);
        // i runs from 1 to 6: values 1 to 4 give "土地1" to "土地4", and 5 and 6 add the last two
        // labels, so list positions 0 to 5 line up with the cases in switchOpenCmd and
        // switchStopCmd.
        for (int i = 1; i < 7; i++) {
            if (i < 5) {
                data.add("土地" + i);
            } else if (i == 5) {
                data.add("温室 ");
            } else if (i == 6) {
                data.add("展示 ");
            }
        }
        MyAdapter adapter = new MyAdapter(data);
        mList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * The adapter keeps the same list object it is given, so later changes to that list show after
     * notifyDataSetChanged.
     */
    public class MyAdapter extends BaseAdapter {
        private Context context;
        private List<String> data;

        public MyAdapter(List<String> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            // A null list is treated as empty, giving zero rows instead of an exception.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The context is captured from the first parent so control can read string resources;
            // buttons only exist after getView runs, so it is set before any command is sent.
            if (context == null) {
                context = parent.getContext();
            }

            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.title = convertView.findViewById(R.id.title);
                viewHolder.open = convertView.findViewById(R.id.open);
                viewHolder.stop = convertView.findViewById(R.id.stop);
                convertView.setTag(viewHolder);
            }
            // Reading the holder back from the tag covers both freshly inflated and recycled rows.
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.title.setText(data.get(position));
            // Listeners are set again on every bind, so a recycled row sends commands for the
            // position it shows now, not the one it was first built for.
            viewHolder.open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchOpenCmd(position);
                }
            });
            viewHolder.stop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchStopCmd(position);
                }
            });
            return convertView;
        }

        public void switchOpenCmd(int position) {
            // Each of positions 0 to 5 maps to its own open command, e.g. position 2 sends
            // "e2040805"; any other position sends nothing.
            switch (position) {
                case 0:
                    Log.e("ssssssssss", "open 1 ");
                    control("e2040801");
                    break;
                case 1:
                    Log.e("ssssssssss", "open 2 ");
                    control("e2040803");
                    break;
                case 2:
                    Log.e("ssssssssss", "open 3 ");
                    control("e2040805");
                    break;
                case 3:
                    Log.e("ssssssssss", "open 4 ");
                    control("e2040807");
                    break;
                //温室
                case 4:
                    Log.e("ssssssssss", "open 5 ");
                    control("e2040809");
                    break;
                //展示
                case 5:
                    Log.e("ssssssssss", "open 6 ");
                    control("e204080B");
                    break;
            }
        }

        public void switchStopCmd(int position) {
            // Mirrors switchOpenCmd with a different command per row, e.g. position 2 sends
            // "e2040806"; positions outside 0 to 5 send nothing.
            switch (position) {
                case 0:
                    Log.e("ssssssssss", "stop 1 ");
                    control("e2040802");
                    break;
                case 1:
                    Log.e("ssssssssss", "stop 2 ");
                    control("e2040804");
                    break;
                case 2:
                    Log.e("ssssssssss", "stop 3 ");
                    control("e2040806");
                    break;
                case 3:
                    Log.e("ssssssssss", "stop 4 ");
                    control("e2040808");
                    break;
                //温室
                case 4:
                    Log.e("ssssssssss", "stop 5 ");
                    control("e204080A");
                    break;
                //展示
                case 5:
                    Log.e("ssssssssss", "stop 6 ");
                    control("e204080C");
                    break;
            }
        }

        public void control(String cmd) {
            // The token is read from dataUtils at send time, so a token set later is picked up; a
            // null token is concatenated as the text "null". fd_id is always 1.
            Request request = new Request.Builder()
                    .url(context.getResources().getString(R.string.url_base) + context.getResources().getString(R.string.url_dripIrrigation) + "&token=" + datas.getToken() + "&cmd=" + cmd + "&fd_id=1")
                    .get()//默认就是GET请求，可以不写
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("登录连接失败", e.toString());
                    Message msg = handler.obtainMessage(0);
                    msg.getData().putString("data", "请确认网络状态");
                    msg.sendToTarget();
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    String json = response.body().string();
                    Log.e("sssssssss","JSON"+json);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String appcode = jsonObject.getString("appcode").trim();
                        Log.e("===appcode",appcode);
                        // Both "1" and "-1" show the server's data text; any other appcode
                        // produces no message, so the user sees nothing.
                        if (appcode.equals("1") || appcode.equals("-1")) {
                            String data = jsonObject.getString("data");

                            Message msg = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putString("data", data);
                            msg.setData(bundle);
                            msg.what = 0;
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("error", e.toString());
                        Log.e("errorJson", json);
                        Message msg = handler.obtainMessage(0);
                        msg.getData().putString("data", "控制结果获取失败");
                        msg.sendToTarget();
                    }
                }
            });
        }

        /**
         * Caches the three row views so a recycled row skips the findViewById lookups.
         */
        class ViewHolder {
            TextView title;
            Button open;
            Button stop;
        }
    }
}

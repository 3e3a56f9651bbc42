/*
 * Controls 24 irrigation valves, shown three at a time, by sending per-valve open and stop
 * commands to a web service. onCreate fills a list with eight plot labels, and the other toggle
 * swaps that list with the three valve panels, tracked by expanded. Picking a plot calls setValve,
 * which writes that plot's three valve numbers into the panel titles. Pressing a panel's open or
 * stop button parses the number back from its title. openValve or stopValve maps that number to a
 * command string for control. control sends an async GET and reports the reply, or a network
 * error, as a toast through handler.
 */
package com.quanevia.nongye.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class valveActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Filled in onCreate by casting the Application object, so the app's Application class must be
     * dataUtils; it supplies the token for every request.
     */
    dataUtils datas; //全局变量
    /**
     * Built once in onCreate and reused by every control call.
     */
    OkHttpClient client;

    private ListView mList;
    /**
     * The eight plot labels; a row's position in this list is the index passed to setValve.
     */
    private List<String> data;
    /**
     * one, two and three are the valve panels that swap places with mList; other is the toggle
     * that swaps them.
     */
    LinearLayout other, one, two, three;
    TextView oneTitle, twoTitle, threeTitle, sol;
    Button valve1open, valve1stop, valve2open, valve2stop, valve3open, valve3stop;
    View line;
    /**
     * valveText and valveNumber hold only the last pressed panel's title and its parsed number;
     * only onClick writes them.
     */
    String valveText;
    int valveNumber;


    /**
     * Runs on the main thread. It shows the "data" text for messages with what == 0.
     */
    Handler handler = new Handler() {
        // Both the success path and the failure path of control send what == 0 with a "data"
        // string, so every toast from this screen passes through here.
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 0) {
                Bundle data = msg.getData();
                String cut = data.getString("data");
                Toast.makeText(valveActivity.this, cut, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_valve);

        //在activity中获取全局变量
        datas = (dataUtils)getApplication();

        // Only the connect timeout is changed, to 500 seconds; read and write timeouts keep the
        // builder's defaults.
        client = new OkHttpClient.Builder()
                .connectTimeout(500, TimeUnit.SECONDS)//连接超时
                    .build();

        //接收Intent传入的数据
        Intent intent = getIntent();
        // getStringExtra returns null when the starting Intent carries no "title" extra.
        String title = intent.getStringExtra("title");
        TextView name = findViewById(R.id.name);
        name.setText(title);

        //设置返回键
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(this);
        // 切换按钮
        other = findViewById(R.id.other);
        // Tapping this layout toggles between the plot list and the three valve panels; see the
        // R.id.other case in onClick.
        other.setOnClickListener(this);
        // 默认展示的布局
        one = findViewById(R.id.one);
        two = findViewById(R.id.two);
        three = findViewById(R.id.three);
        oneTitle = findViewById(R.id.one_title);
        twoTitle = findViewById(R.id.two_title);
        threeTitle = findViewById(R.id.three_title);
        valve1open = findViewById(R.id.valve1open);
        valve1open.setOnClickListener(this);
        valve1stop = findViewById(R.id.valve1stop);
        valve1stop.setOnClickListener(this);
        valve2open = findViewById(R.id.valve2open);
        valve2open.setOnClickListener(this);
        valve2stop = findViewById(R.id.valve2stop);
        valve2stop.setOnClickListener(this);
        valve3open = findViewById(R.id.valve3open);
        valve3open.setOnClickListener(this);
        valve3stop = findViewById(R.id.valve3stop);
        valve3stop.setOnClickListener(this);

        //左侧列表
        data = new ArrayList<>();
        mList = findViewById(R.id.sol_list);
        line = findViewById(R.id.line);
        sol = findViewById(R.id.sol);

        // i runs from 1 to 8, giving eight rows at positions 0 to 7. Those are exactly the
        // positions setValve handles.
        for (int i = 1; i < 9; i++) {
            data.add("土地" + i);
        }
        SolAdapter adapter = new SolAdapter(data);
        mList.setAdapter(adapter);

        //设置列表项点击事件
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The header shows the tapped plot's label. setValve then rewrites the three panel
                // titles before the panels become visible again.
                sol.setText(data.get(i));
                setValve(i);
                // 标志位置
                mList.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                one.setVisibility(View.VISIBLE);
                two.setVisibility(View.VISIBLE);
                three.setVisibility(View.VISIBLE);
                // Resetting expanded keeps the flag in step with what is visible. The next toggle
                // then opens the list instead of trying to hide a list that is already gone.
                expanded = false;
            }
        });
    }

    //标志位置
    boolean expanded = false;

        /**
         * Each open or stop button reads its valve number from its own panel's title, not from a
         * fixed value. The command sent therefore depends on which plot was picked last.
         */
        @Override
    public void onClick(View view) {

        switch(view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.valve1open:
                // 控件数字
                valveText = oneTitle.getText().toString();
                // Integer.parseInt needs the title to hold a plain decimal number, like the ones
                // setValve writes. For example, after picking position 2, oneTitle reads "13", so
                // valve1open calls openValve(13).
                valveNumber = Integer.parseInt(valveText);
                openValve(valveNumber);
                break;
            case R.id.valve1stop:
                valveText = oneTitle.getText().toString();
                valveNumber = Integer.parseInt(valveText);
                stopValve(valveNumber);
                break;
            case R.id.valve2open:
                valveText = twoTitle.getText().toString();
                valveNumber = Integer.parseInt(valveText);
                openValve(valveNumber);
                break;
            case R.id.valve2stop:
                valveText = twoTitle.getText().toString();
                valveNumber = Integer.parseInt(valveText);
                stopValve(valveNumber);
                break;
            case R.id.valve3open:
                valveText = threeTitle.getText().toString();
                valveNumber = Integer.parseInt(valveText);
                openValve(valveNumber);
                break;
            case R.id.valve3stop:
                valveText = threeTitle.getText().toString();
                valveNumber = Integer.parseInt(valveText);
                stopValve(valveNumber);
                break;
            case R.id.other:
                // When collapsed, this shows the list and hides the panels. When expanded, it does
                // the reverse. Flipping expanded in each branch keeps the flag matching the
                // current view.
                if (!expanded){
                    mList.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    // 标志位置
                    one.setVisibility(View.GONE);
                    two.setVisibility(View.GONE);
                    three.setVisibility(View.GONE);
                    expanded = true;
                }else if (expanded){
                    mList.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    one.setVisibility(View.VISIBLE);
                    two.setVisibility(View.VISIBLE);
                    three.setVisibility(View.VISIBLE);
                    expanded = false;
                }
                //listview弹出动画
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.scale_0_1);
                LayoutAnimationController controller = new LayoutAnimationController(animation);
                // The delay is a fraction of the animation's duration, applied per child in
                // ORDER_NORMAL (index order). With 0.2, the fourth row (index 3) starts 0.6
                // durations after the first. The controller is installed on every toggle,
                // including when the list is being hidden.
                controller.setDelay(0.2f);
                controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
                mList.setLayoutAnimation(controller);
                break;
            default:
                break;
        }
    }

    // 适配器
    public class SolAdapter extends BaseAdapter{
        private Context context;
        private List<String> data;

        /**
         * Keeps a reference to the given list, not a copy, so it reads the same eight labels the
         * item click handler uses.
         */
        public SolAdapter(List<String> data){
            this.data = data;
        }

        /**
         * Stored in each row view's tag so a recycled row reuses its title view instead of looking
         * it up again.
         */
        class ViewHolder{
            TextView title;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView shows no rows instead of failing.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is simply the position.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            if (context == null){
                context = parent.getContext();
            }
            ViewHolder viewHolder;
            // convertView is null when the ListView has no recycled row to offer. Otherwise its
            // tag already holds the ViewHolder attached here, so only the text needs updating.
            if (convertView == null){
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_sol,null);
                viewHolder = new ViewHolder();
                viewHolder.title = convertView.findViewById(R.id.title);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder)convertView.getTag();
            }
            viewHolder.title.setText(data.get(i));

            return convertView;
        }
    }

    /**
     * Maps the eight list positions to three valve numbers each. Together the rows cover every
     * number from 1 to 24 exactly once; for example, position 3 shows 14, 16 and 18. Any position
     * outside 0 to 7 leaves the titles unchanged.
     */
    public void setValve(int position){
        switch (position){
            case 0:
                oneTitle.setText("1");
                twoTitle.setText("3");
                threeTitle.setText("5");
                break;
            case 1:
                oneTitle.setText("7");
                twoTitle.setText("9");
                threeTitle.setText("11");
                break;
            case 2:
                oneTitle.setText("13");
                twoTitle.setText("15");
                threeTitle.setText("17");
                break;
            case 3:
                oneTitle.setText("14");
                twoTitle.setText("16");
                threeTitle.setText("18");
                break;
            case 4:
                oneTitle.setText("8");
                twoTitle.setText("10");
                threeTitle.setText("12");
                break;
            case 5:
                oneTitle.setText("2");
                twoTitle.setText("4");
                threeTitle.setText("6");
                break;
            case 6:
                oneTitle.setText("19");
                twoTitle.setText("21");
                threeTitle.setText("23");
                break;
            case 7:
                oneTitle.setText("20");
                twoTitle.setText("22");
                threeTitle.setText("24");
                break;
            default:
                break;
        }
    }

    //打开控制阀，传入阀门id号
    public  void openValve(int valve){
        // Each valve number from 1 to 24 has its own fixed open command, which is sent and then
        // logged. Any other number matches no case and sends nothing. That covers every number
        // setValve can write.
        String cmd = null;
        switch (valve) {
            case 1:
                cmd = "e2040801";
                control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 2:
                cmd = "e2040803";
                control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 3:
                cmd = "e2040805";
                control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 4:
                cmd = "e2040807";
                control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 5:
                cmd = "e2040809";
                control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 6:
                cmd = "e204080B";
                control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 7:
                cmd = "e204080D";
                control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 8:
                cmd = "e204080F";
                control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 9:
                cmd = "e2040811";
                control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 10:
                cmd = "e2040813";
                control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 11:
                cmd = "e2040815";
                control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 12:
                cmd = "e2040817";
                control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 13:
                cmd = "e2040819";
                control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 14:
                cmd = "e204081B";
                control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 15:
                cmd = "e204081D";
                control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 16:
                cmd = "e204081F";
                control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 17:
                cmd = "e2040821";
                control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 18:
                cmd = "e2040823";
                control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 19:
                cmd = "e2040825";
                control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 20:
                cmd = "e2040827";
                control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 21:
                cmd = "e2040829";
                control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 22:
                cmd = "e204082B";
                control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 23:
                cmd = "e204082D";
                control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 24:
                cmd = "e204082F";
                control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            default:
                break;
        }
    }

    //关闭控制阀
    public void stopValve(int valve){
        String cmd = null;
        // Mirrors openValve with a separate fixed stop command for each valve from 1 to 24.
        // Numbers outside that range send nothing and log nothing.
        switch (valve){
            case 1:
                cmd = "e2040802";control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 2:
                cmd = "e2040804";control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 3:
                cmd = "e2040806";control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 4:
                cmd = "e2040808";control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 5:
                cmd = "e204080A";control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 6:
                cmd = "e204080C";control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 7:
                cmd = "e204080E";control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 8:
                cmd = "e2040810";control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 9:
                cmd = "e2040812";control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 10:
                cmd = "e2040814";control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 11:
                cmd = "e2040816";control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 12:
                cmd = "e2040818";control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 13:
                cmd = "e204081A";control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 14:
                cmd = "e204081C";control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 15:
                cmd = "e204081E";control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 16:
                cmd = "e2040820";control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 17:
                cmd = "e2040822";control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 18:
                cmd = "e2040824";control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 19:
                cmd = "e2040826";control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 20:
                cmd = "e2040828";control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 21:
                cmd = "e204082A";control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 22:
                cmd = "e204082C";control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 23:
                cmd = "e204082E";control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            case 24:
                cmd = "e2040830";control(cmd);
                Log.e("control", String.valueOf(valve));
                break;
            default:
                break;
        }
    }

    //发送阀门控制命令
    public void control(String cmd) {
        // The parameters are appended starting with '&', so they form query parameters only if the
        // two joined resource strings already contain the '?' part. This uses the irrigation
        // control resource instead of the greenhouse one, and fd_id is always 1.
        String url = getResources().getString(R.string.url_base)
               + getResources().getString(R.string.url_irrigationControl)
                + "&token=" + datas.getToken() + "&cmd=" + cmd + "&fd_id=1";

        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        // enqueue returns at once; the callback runs later on an OkHttp worker thread. Pressing
        // buttons quickly therefore sends several requests whose replies may arrive in any order.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("登录连接失败", e.toString());
                // Unlike the success path, a failure shows a fixed network-check text.
                // obtainMessage(0x0) sets what to 0, and getData creates the message's Bundle on
                // first use. The putString value therefore travels with the message sendToTarget
                // delivers to handler.
                Message message = handler.obtainMessage(0x0);
                message.getData().putString("data", "请确认网络状态");
                message.sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it; json is kept so the catch block can
                // log it.
                String json = response.body().string();
                Log.e("sssssssss","JSON" + json);

                // A body that is not JSON, or lacks appcode or data, throws inside this block.
                // Such a reply is only logged, and the user sees nothing.
                try {
                    JSONObject getObject = new JSONObject(json);
                    //解析json获取返回值和信息代码
                    String code = getObject.getString("appcode").trim();
                    Log.e("===appcode", code);

                    // Both "1" and "-1" show the server's data text, so a rejected command is
                    // reported as well as a successful one. Any other appcode is only logged.
                    if (code.equals("1") || code.equals("-1")) {
                        String data = getObject.getString("data");
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("data",data);
                        message.setData(bundle);
                        message.what = 0x0;
                        handler.sendMessage(message);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("error",e.toString());
                    Log.e("errorJson", json);
                }
            }
        });
    }


}

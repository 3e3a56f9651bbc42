/*
 * Sends fixed greenhouse control commands to a web service when the user presses one of twelve
 * command buttons. A back button closes the screen. onCreate wires every button to onClick, which
 * maps the pressed view id to one command string and passes it to control. control builds a GET
 * URL from two string resources, the token held by the application object, and the command, then
 * sends it asynchronously with OkHttp. When the reply's appcode is "1", the callback forwards the
 * reply's data text through handler, which shows it as a toast on the main thread.
 */
package com.quanevia.nongye.views;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quanevia.nongye.R;
import com.quanevia.nongye.utils.dataUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class WindyActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Filled in onCreate by casting the Application object, so the app's Application class must be
     * dataUtils or the cast throws; it supplies the token for every request.
     */
    dataUtils datas; //全局变量
    ImageView back;
    /**
     * Built once in onCreate and shared by every control call.
     */
    OkHttpClient client;
    // 推拉杆
    Button draught1Open, draught1Stop, draught2Open, draught2Stop,
            draught3Open, draught3Stop, draught4Open, draught4Stop;
    // 喷淋开关
    Button pumpOpen, pumpStop;
    // 循环灌溉开关
    Button circleOpen, circleStop;

    /**
     * Created as a field initializer on the main thread, so the no-argument Handler binds to the
     * main looper. OkHttp callbacks run on a worker thread, so they route the toast through here.
     * Only what == 0 is acted on.
     */
    Handler handler = new Handler(){
        public void handleMessage(Message msg){
            if (msg.what == 0){
                Bundle data = msg.getData();
                String cut = data.getString("data");
                Toast.makeText(WindyActivity.this, cut, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_windy);

        //在activity中获取全局变量
        datas = (dataUtils)getApplication();

        // Only the connect timeout is changed, to 500 seconds; read and write timeouts keep the
        // builder's defaults.
        client = new OkHttpClient.Builder()
                .connectTimeout(500, TimeUnit.SECONDS)//连接超时
                .build();

        // 推拉杆初始化
        draught1Open = findViewById(R.id.draught_open1);
        draught1Open.setOnClickListener(this);
        draught1Stop = findViewById(R.id.draught_stop1);
        draught1Stop.setOnClickListener(this);

        draught2Open = findViewById(R.id.draught_open2);
        draught2Open.setOnClickListener(this);
        draught2Stop = findViewById(R.id.draught_stop2);
        draught2Stop.setOnClickListener(this);

        draught3Open = findViewById(R.id.draught_open3);
        draught3Open.setOnClickListener(this);
        draught3Stop = findViewById(R.id.draught_stop3);
        draught3Stop.setOnClickListener(this);

        draught4Open = findViewById(R.id.draught_open4);
        draught4Open.setOnClickListener(this);
        draught4Stop = findViewById(R.id.draught_stop4);
        draught4Stop.setOnClickListener(this);

        // 喷淋开关初始化
        pumpOpen = findViewById(R.id.pump_open);
        pumpOpen.setOnClickListener(this);
        pumpStop = findViewById(R.id.pump_stop);
        pumpStop.setOnClickListener(this);

        // 循环灌溉开关初始化
        circleOpen = findViewById(R.id.circle_open);
        circleOpen.setOnClickListener(this);
        circleStop = findViewById(R.id.circle_stop);
        circleStop.setOnClickListener(this);

        // 返回按钮
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Each command button maps to exactly one fixed command string, and the same string is
        // sent on every press. Ids without a case fall to default and do nothing.
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.draught_open1:
                control("e2020413");
                break;
            case R.id.draught_stop1:
                control("e2020414");
                break;
            case R.id.draught_open2:
                control("e2020411");
                break;
            case R.id.draught_stop2:
                control("e2020412");
                break;
            case R.id.draught_open3:
                control("e202041F");
                break;
            case R.id.draught_stop3:
                control("e2020420");
                break;
            case R.id.draught_open4:
                control("e202041D");
                break;
            case R.id.draught_stop4:
                control("e202041E");
                break;
            case R.id.pump_open:
                control("e202041B");
                break;
            case R.id.pump_stop:
                control("e202041C");
                break;
            case R.id.circle_open:
                control("e2020419");
                break;
            case R.id.circle_stop:
                control("e202041A");
                break;
            default:
                break;
        }

    }



    //发送控制命令
    public void control(String cmd) {
        // The parameters are appended starting with '&', so they form query parameters only if the
        // two joined resource strings already contain the '?' part. fd_id is always 1 here.
        String url = getResources().getString(R.string.url_base)
                + getResources().getString(R.string.url_greenhouseControl)
                + "&token=" + datas.getToken() + "&cmd=" + cmd + "&fd_id=1";
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        // enqueue returns at once; onFailure or onResponse later runs on an OkHttp worker thread,
        // never on the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged here; the user sees no message.
                Log.e("登录连接失败", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it, so json is the only copy of the
                // reply kept.
                String json = response.body().string();
                Log.e("sssssssss","JSON" + json);

                // A body that is not JSON, or lacks appmsg, appcode or data, throws here and is
                // caught below. That case logs the raw text and shows nothing.
                try {
                    JSONObject getObject = new JSONObject(json);
                    //解析json获取返回值和信息代码
                    String msg = getObject.getString("appmsg").trim();
                    String code = getObject.getString("appcode").trim();
                    Log.e("===appmsg", msg);
                    Log.e("===appcode", code);

                    // Only appcode "1" reaches the user. Any other code, for example "-1", is only
                    // logged.
                    if (code.equals("1")) {
                        String data = getObject.getString("data");
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("data",data);
                        message.setData(bundle);
                        message.what = 0x0;
                        // sendMessage hands the bundle to the main thread; calling Toast directly
                        // from this worker thread is not possible.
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

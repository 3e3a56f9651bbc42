/*
 * Remote control panel that sends one command per button press to the greenhouse control endpoint.
 * onCreate binds twenty layouts in five groups of four, namely window1, window2, outNet, inNet and
 * sideWindow, each with Open, OpenStop, Stop and StopD, and routes them and the back button to
 * onClick. onClick maps each id to a fixed command string and passes it to control. control issues
 * an asynchronous GET and, when the server replies with appcode 1, posts the reply's data string
 * to the handler, which shows it as a toast. Presses are not queued, so several commands can be in
 * flight at once.
 */
package com.quanevia.nongye.views;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class SunnyActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Built per activity with a 500-second connect timeout and shared by every control call.
     */
    OkHttpClient client;
    dataUtils datas;

    ImageView back;

    /**
     * Each group of four layouts acts as the buttons for one device; the suffix decides which
     * command onClick sends.
     */
    LinearLayout window1Open;
    LinearLayout window1OpenStop;
    LinearLayout window1Stop;
    LinearLayout window1StopD;
    LinearLayout window2Open;
    LinearLayout window2OpenStop;
    LinearLayout window2Stop;
    LinearLayout window2StopD;
    LinearLayout outNetOpen;
    LinearLayout outNetOpenStop;
    LinearLayout outNetStop;
    LinearLayout outNetStopD;
    LinearLayout inNetOpen;
    LinearLayout inNetOpenStop;
    LinearLayout inNetStop;
    LinearLayout inNetStopD;
    LinearLayout sideWindowOpen;
    LinearLayout sideWindowOpenStop;
    LinearLayout sideWindowStop;
    LinearLayout sideWindowStopD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sunny);
        datas = (dataUtils) getApplication();
        client = new OkHttpClient.Builder().connectTimeout(500, TimeUnit.SECONDS).build();

        back = findViewById(R.id.back);
        back.setOnClickListener(this);

        // Every layout registered here needs a matching case in onClick, or a tap on it does
        // nothing.
        window1Open = findViewById(R.id.window1Open);
        window1Open.setOnClickListener(this);
        window1OpenStop = findViewById(R.id.window1OpenStop);
        window1OpenStop.setOnClickListener(this);
        window1Stop = findViewById(R.id.window1Stop);
        window1Stop.setOnClickListener(this);
        window1StopD = findViewById(R.id.window1StopD);
        window1StopD.setOnClickListener(this);

        window2Open = findViewById(R.id.window2Open);
        window2Open.setOnClickListener(this);
        window2OpenStop = findViewById(R.id.window2OpenStop);
        window2OpenStop.setOnClickListener(this);
        window2Stop = findViewById(R.id.window2Stop);
        window2Stop.setOnClickListener(this);
        window2StopD = findViewById(R.id.window2StopD);
        window2StopD.setOnClickListener(this);

        outNetOpen = findViewById(R.id.outNetOpen);
        outNetOpen.setOnClickListener(this);
        outNetOpenStop = findViewById(R.id.outNetOpenStop);
        outNetOpenStop.setOnClickListener(this);
        outNetStop = findViewById(R.id.outNetStop);
        outNetStop.setOnClickListener(this);
        outNetStopD = findViewById(R.id.outNetStopD);
        outNetStopD.setOnClickListener(this);

        inNetOpen = findViewById(R.id.inNetOpen);
        inNetOpen.setOnClickListener(this);
        inNetOpenStop = findViewById(R.id.inNetOpenStop);
        inNetOpenStop.setOnClickListener(this);
        inNetStop = findViewById(R.id.inNetStop);
        inNetStop.setOnClickListener(this);
        inNetStopD = findViewById(R.id.inNetStopD);
        inNetStopD.setOnClickListener(this);

        sideWindowOpen = findViewById(R.id.sideWindowOpen);
        sideWindowOpen.setOnClickListener(this);
        sideWindowOpenStop = findViewById(R.id.sideWindowOpenStop);
        sideWindowOpenStop.setOnClickListener(this);
        sideWindowStop = findViewById(R.id.sideWindowStop);
        sideWindowStop.setOnClickListener(this);
        sideWindowStopD = findViewById(R.id.sideWindowStopD);
        sideWindowStopD.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A switch on R ids compiles only where those ids are constants, as they are in an
        // application module.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Within each group the command strings do not follow the button order, so each id and
            // string pair must be kept exactly as written.
            case R.id.window1Open:
                control("e2020403");
                break;
            case R.id.window1OpenStop:
                control("e2020404");
                break;
            case R.id.window1StopD:
                control("e2020402");
                break;
            case R.id.window1Stop:
                control("e2020401");
                break;
            case R.id.window2Open:
                control("e202040F");
                break;
            case R.id.window2OpenStop:
                control("e2020410");
                break;
            case R.id.window2StopD:
                control("e202040E");
                break;
            case R.id.window2Stop:
                control("e202040D");
                break;
            case R.id.outNetOpen:
                control("e2020405");
                break;
            case R.id.outNetOpenStop:
                control("e2020406");
                break;
            case R.id.outNetStopD:
                control("e2020408");
                break;
            case R.id.outNetStop:
                control("e2020407");
                break;
            case R.id.inNetOpen:
                control("e2020409");
                break;
            case R.id.inNetOpenStop:
                control("e202040A");
                break;
            case R.id.inNetStopD:
                control("e202040C");
                break;
            case R.id.inNetStop:
                control("e202040B");
                break;
            case R.id.sideWindowOpen:
                control("e2020417");
                break;
            case R.id.sideWindowOpenStop:
                control("e2020418");
                break;
            case R.id.sideWindowStopD:
                control("e2020416");
                break;
            case R.id.sideWindowStop:
                control("e2020415");
                break;

        }
    }

    public void control(String cmd) {
        // cmd is added to the query without escaping; the strings passed in contain only letters
        // and digits. fd_id is fixed at 1, and the path resource must already contain the query's
        // start.
        Request request = new Request.Builder().url(getResources().getString(R.string.url_base) + getResources().getString(R.string.url_greenhouseControl) + "&token=" + datas.getToken() + "&cmd=" + cmd + "&fd_id=1").get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("登录连接失败", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reading the body happens before the try block, so a read failure leaves
                // onResponse as an IOException rather than being logged below.
                String json = response.body().string();
                Log.e("sssssssss", "JSON" + json);
                try {
                    JSONObject responseObj = new JSONObject(json);
                    String appmsg = responseObj.getString("appmsg").trim();
                    String appcode = responseObj.getString("appcode").trim();
                    Log.e("===appmsg", appmsg);
                    Log.e("===appcode", appcode);
                    // Only appcode "1" gives the user feedback; other codes and network failures
                    // are only logged, so nothing appears on screen.
                    if (appcode.equals("1")) {
                        // data is read with getString, which returns the value's text even when it
                        // is a number, and it is shown unchanged in the toast.
                        String dataObj = responseObj.getString("data");
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("data", dataObj);
                        message.setData(bundle);
                        message.what = 0;
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("error", e.toString());
                    Log.e("errorJson", json);
                }
            }
        });
    }

    /**
     * Created during activity construction, so it runs on the main looper, where the Toast is
     * shown.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Shows the server's data string for a short duration; a null string from a
                // missing key still produces an empty toast.
                Toast.makeText(SunnyActivity.this, msg.getData().getString("data"), Toast.LENGTH_SHORT).show();
            }
        }
    };
}

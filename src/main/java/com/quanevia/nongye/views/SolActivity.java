/*
 * Shows temperature and humidity readings for five numbered positions, fetched once from the app
 * server. onCreate binds ten text views and the back button, then calls getSolData, which requests
 * realtime data for a fixed fd_id using the stored token. The OkHttp callback runs off the main
 * thread, so it formats the ten values into a Bundle and posts them to the handler, which copies
 * them into the views. Nothing refreshes the values after that single request.
 */
package com.quanevia.nongye.views;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

public class SolActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Built per activity with a 500-second connect timeout and used only by getSolData.
     */
    OkHttpClient client;
    dataUtils datas;

    ImageView back;

    TextView temp1;
    TextView temp2;
    TextView temp3;
    TextView temp4;
    TextView temp5;
    TextView humidity1;
    TextView humidity2;
    TextView humidity3;
    TextView humidity4;
    TextView humidity5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sol);
        // Only works if dataUtils is the application class; any other application type throws
        // ClassCastException here.
        datas = (dataUtils) getApplication();
        client = new OkHttpClient.Builder().connectTimeout(500, TimeUnit.SECONDS).build();

        // Views are paired by position, temp_one with humidity_one and so on up to five, matching
        // the numbered keys in the Bundle.
        temp1 = findViewById(R.id.temp_one);
        humidity1 = findViewById(R.id.humidity_one);
        temp2 = findViewById(R.id.temp_two);
        humidity2 = findViewById(R.id.humidity_two);
        temp3 = findViewById(R.id.temp_three);
        humidity3 = findViewById(R.id.humidity_three);
        temp4 = findViewById(R.id.temp_four);
        humidity4 = findViewById(R.id.humidity_four);
        temp5 = findViewById(R.id.temp_five);
        humidity5 = findViewById(R.id.humidity_five);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);

        getSolData();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    public void getSolData() {
        // Same request shape as the outdoor weather screen, but with fd_id 574003001; the path
        // resource must already contain the query's start, since the parameters begin with &.
        Request request = new Request.Builder().url(getResources().getString(R.string.url_base) + getResources().getString(R.string.url_getOilRealtime) + "&token=" + datas.getToken() + "&fd_id=574003001").get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("登录连接失败", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the try block, so a read failure leaves onResponse as an
                // IOException and never reaches the catch below.
                String json = response.body().string();
                Log.e("sssssssss", "JSON" + json);
                try {
                    JSONObject responseObj = new JSONObject(json);
                    String appmsg = responseObj.getString("appmsg").trim();
                    String appcode = responseObj.getString("appcode").trim();
                    Log.e("===appmsg", appmsg);
                    Log.e("===appcode", appcode);
                    // Only appcode "1" carries data; other codes are logged and the ten views keep
                    // their layout text.
                    if (appcode.equals("1")) {
                        JSONObject dataObj = responseObj.getJSONObject("data");
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        // The server labels positions first, sec, third, four and fif, and each is
                        // remapped to keys 1 to 5; for example, first_oiltem 20 becomes
                        // temperature1 "20℃". A single missing key throws, so no message is sent
                        // and none of the views change.
                        bundle.putString("temperature1", dataObj.getString("first_oiltem") + "℃");
                        bundle.putString("humidity1", dataObj.getString("first_oilhum") + "%");
                        bundle.putString("temperature2", dataObj.getString("sec_oiltem") + "℃");
                        bundle.putString("humidity2", dataObj.getString("sec_oilhum") + "%");
                        bundle.putString("temperature3", dataObj.getString("third_oiltem") + "℃");
                        bundle.putString("humidity3", dataObj.getString("third_oilhum") + "%");
                        bundle.putString("temperature4", dataObj.getString("four_oiltem") + "℃");
                        bundle.putString("humidity4", dataObj.getString("four_oilhum") + "%");
                        bundle.putString("temperature5", dataObj.getString("fif_oiltem") + "℃");
                        bundle.putString("humidity5", dataObj.getString("fif_oilhum") + "%");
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
     * Created during activity construction, so it is bound to the main looper and may update
     * views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Each getString reads a key written in getSolData, so a renamed key there leaves
                // the matching view with null text.
                humidity1.setText(msg.getData().getString("humidity1"));
                temp1.setText(msg.getData().getString("temperature1"));
                humidity2.setText(msg.getData().getString("humidity2"));
                temp2.setText(msg.getData().getString("temperature2"));
                humidity3.setText(msg.getData().getString("humidity3"));
                temp3.setText(msg.getData().getString("temperature3"));
                humidity4.setText(msg.getData().getString("humidity4"));
                temp4.setText(msg.getData().getString("temperature4"));
                humidity5.setText(msg.getData().getString("humidity5"));
                temp5.setText(msg.getData().getString("temperature5"));
            }
        }
    };
}

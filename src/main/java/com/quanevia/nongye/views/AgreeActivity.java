/*
 * Shows one article from the server, chosen by the "type" intent extra, as a title and HTML body
 * in a WebView. onCreate starts an asynchronous OkHttp GET, and its callbacks run on a background
 * thread, so they pass results to the handler as Messages. The handler updates the views on the
 * main thread: what 0 shows a toast and closes the screen, 1 fills the title and body and hides
 * the wait layout, 2 shows the server's message and leaves the screen open.
 */
package com.quanevia.nongye.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quanevia.nongye.R;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class AgreeActivity extends AppCompatActivity {
    TextView tv_title;
    WebView web_message;
    LinearLayout wait;
    ImageView back;
    OkHttpClient client;
    /**
     * A Handler built without a Looper argument binds to the thread that constructs the activity,
     * the main thread, which is why handleMessage may touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(AgreeActivity.this, msg.getData().getString("message"), Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 1:
                    tv_title.setText(msg.getData().getString("title"));
                    // The body is loaded as an HTML string with no base URL, so relative links and
                    // images in it have nothing to resolve against.
                    web_message.loadDataWithBaseURL(null, msg.getData().getString("message"), "text/html", "utf-8", null);
                    wait.setVisibility(View.GONE);
                    break;
                case 2:
                    Toast.makeText(AgreeActivity.this, msg.getData().getString("message"), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agree);
        tv_title = findViewById(R.id.tv_title_message);
        web_message = findViewById(R.id.web_message_message);
        wait = findViewById(R.id.layout_wait_message);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        client = new OkHttpClient.Builder()
                .connectTimeout(500, TimeUnit.SECONDS)
                .build();
        Intent intent = getIntent();
        // Without a "type" extra no request is sent, and the wait layout keeps whatever visibility
        // the layout file gives it.
        if (intent.hasExtra("type")) {
            // The URL joins two string resources and then appends "&type=", so url_message must
            // already carry the start of a query string.
            Request request = new Request.Builder()
                    .url(getResources().getString(R.string.url_base) + getResources().getString(R.string.url_message) + "&type=" + intent.getStringExtra("type"))
                    .get()//默认就是GET请求，可以不写
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("文章获取连接失败", e.toString());
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("message", "文章获取连接失败，请确认网络状态");
                    msg.setData(bundle);
                    msg.what = 0;
                    handler.sendMessage(msg);
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // string() reads and closes the whole body, so it can be read only once; json
                    // is kept for the error log below.
                    String json = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String appmsg = jsonObject.getString("appmsg").trim();
                        String appcode = jsonObject.getString("appcode").trim();
                        // Only appcode "1" counts as success; any other code sends appmsg with
                        // what 2, which toasts but keeps the screen open.
                        if (appcode.equals("1")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            String title = data.getString("title");
                            String message = data.getString("content");

                            Message msg = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putString("title", title);
                            bundle.putString("message", message);
                            msg.setData(bundle);
                            msg.what = 1;
                            handler.sendMessage(msg);
                        } else {
                            //错误情况
                            Message msg = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putString("message", appmsg);
                            msg.setData(bundle);
                            msg.what = 2;
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("error", e.toString());
                        Log.e("errorJson", json);
                        // obtainMessage(0) already targets handler, so sendToTarget delivers it;
                        // getData creates an empty Bundle on first use.
                        Message msg = handler.obtainMessage(0);
                        msg.getData().putString("message", "文章获取失败");
                        msg.sendToTarget();
                    }
                }
            });
        }
    }

}

/*
 * Takes an id and password, posts them as a form to the login endpoint through OkHttp, and hands
 * the result back to the main thread through a Handler. The network callback only parses the JSON
 * envelope and calls send: what 0 carries the server's message to toast, and what 1 carries the
 * data object as a string. The Handler then stores the session fields in the application-wide
 * dataUtils, saves the typed credentials to preferences and opens Main2Activity. datas, userId and
 * password are set in onCreate, before the button can be tapped and so before any message arrives.
 */
package com.quanevia.nongye.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quanevia.nongye.R;
import com.quanevia.nongye.utils.SharedPreferencesUtils;
import com.quanevia.nongye.utils.dataUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Sends the user id and password to the server. On appcode "1" it keeps the token and user data
 * in dataUtils, saves the id and password and opens Main2Activity.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    dataUtils datas;
    OkHttpClient client;
    EditText userId;
    EditText password;
    /**
     * The Handler is built while the activity is constructed, so it binds to the main thread's
     * looper; that is what lets handleMessage toast, read the fields and start activities even
     * though send runs on OkHttp's callback thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(LoginActivity.this, msg.getData().getString("message"), Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    try {
                        // The data object travels as a JSON string and is parsed again here. If a
                        // key is missing, the fields set before it stay set (a token without a
                        // name, for example), the error is only logged, and the return skips
                        // saving and navigation, so the login screen stays open with no toast.
                        JSONObject data = new JSONObject(msg.getData().getString("data"));
                        datas.setToken(data.getString("token"));
                        datas.setName(data.getString("name"));
                        datas.setJuid(data.getString("juid"));
                        datas.setUserInfo(data);
                    } catch (Exception e) {
                        Log.e("error", e.toString());
                        return;
                    }
                    // The credentials are read back from the fields as they are now, not taken
                    // from the values that were posted, and they are saved only after the parse
                    // succeeds; onCreate uses them to prefill the next login.
                    SharedPreferencesUtils.setUserId(LoginActivity.this, userId.getText().toString().trim());
                    SharedPreferencesUtils.setPass(LoginActivity.this, password.getText().toString());
                    startActivity(new Intent(LoginActivity.this, Main2Activity.class));
                    // Finishing removes the login screen, so Back from Main2Activity does not
                    // return here; the tests wait on isFinishing to detect a successful login.
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        datas = (dataUtils) getApplication();
        // Only the connect timeout is changed, to 500 seconds; the read and write timeouts keep
        // OkHttp's defaults.
        client = new OkHttpClient.Builder()
                .connectTimeout(500, TimeUnit.SECONDS)
                .build();
        userId = findViewById(R.id.et_userid);
        password = findViewById(R.id.et_password);
        userId.setText(SharedPreferencesUtils.getUserId(this));
        password.setText(SharedPreferencesUtils.getPass(this));
        Button login = findViewById(R.id.btn_login);
        login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Only the id is trimmed: a password with surrounding spaces is posted as typed.
                login(userId.getText().toString().trim(), password.getText().toString());
                break;
        }
    }

    public void login(String id, String pass) {
        // This check comes after the trim, so an id made only of spaces counts as empty; no
        // request is built and only the toast appears.
        if (id.isEmpty() || pass.isEmpty()) {
            Toast.makeText(this, "请输入账号和密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The URL is two string resources joined directly, with no separator added between them.
        Request request = new Request.Builder()
                .url(getResources().getString(R.string.url_base) + getResources().getString(R.string.url_login))
                .post(new FormBody.Builder().add("userid", id).add("password", pass).build())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("登录连接失败", e.toString());
                send(0, "message", "登录连接失败，请确认网络状态");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This runs on OkHttp's thread, so it must not touch views; everything visible
                // goes through send.
                String json = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String appmsg = jsonObject.getString("appmsg").trim();
                    String appcode = jsonObject.getString("appcode").trim();
                    // Both values are trimmed, so a code of " 1 " counts as success. Any other
                    // code shows appmsg. A missing key or a body that is not JSON lands in the
                    // catch below, which logs the raw body and shows the user nothing.
                    if (appcode.equals("1")) {
                        send(1, "data", jsonObject.getJSONObject("data").toString());
                    } else {
                        send(0, "message", appmsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("errorJson", json);
                }
            }
        });
    }

    /**
     * Each call builds a new Message holding a one-entry Bundle. The keys have to match what
     * handleMessage reads: "message" for what 0 and "data" for what 1.
     */
    private void send(int what, String key, String value) {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        msg.setData(bundle);
        msg.what = what;
        handler.sendMessage(msg);
    }
}

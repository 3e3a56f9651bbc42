/*
 * Shows ten clickable camera tiles and keeps a stream access token current for the player screen.
 * On creation it checks the token and expiry stored in SharedPreferencesUtils. When the token is
 * empty or expired, it posts the app credentials to the token endpoint through OkHttp. The
 * response is parsed on an OkHttp thread and passed to a main-thread handler, which stores the new
 * token and expiry. Tapping a tile starts VideoActivity with that camera's fixed stream address in
 * the "url" extra, and VideoActivity reads the stored token when it starts.
 */
package com.quanevia.nongye.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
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

public class VideoListActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout video1,video2,video3,video4,video5,video6,video7,video8,video9,video10;
    /**
     * Built in onCreate before getAccessToken, which may issue a request on it straight away.
     */
    OkHttpClient client;
    dataUtils datas;

    /**
     * Created with the activity, so it runs on the main thread; message 0 carries the token and
     * expiry from the network callback, so the preferences are written here. The expiry long is
     * stored as its decimal string, which getAccessToken reads back with Long.valueOf.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==0){
                SharedPreferencesUtils.setAccessToken(VideoListActivity.this,msg.getData().getString("accessToken"));
                SharedPreferencesUtils.setExpireTime(VideoListActivity.this,String.valueOf(msg.getData().getLong("expireTime")));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        datas =(dataUtils) getApplication();
        // Connect timeout of 500 seconds; read and write timeouts keep OkHttp's defaults.
        client = new OkHttpClient.Builder()
                .connectTimeout(500, TimeUnit.SECONDS)
                .build();

        ImageView back =findViewById(R.id.back);
        back.setOnClickListener(this);

        video1=findViewById(R.id.video1);
        video1.setOnClickListener(this);
        video2=findViewById(R.id.video2);
        video2.setOnClickListener(this);
        video3=findViewById(R.id.video3);
        video3.setOnClickListener(this);
        video4=findViewById(R.id.video4);
        video4.setOnClickListener(this);
        video5=findViewById(R.id.video5);
        video5.setOnClickListener(this);
        video6=findViewById(R.id.video6);
        video6.setOnClickListener(this);
        video7=findViewById(R.id.video7);
        video7.setOnClickListener(this);
        video8=findViewById(R.id.video8);
        video8.setOnClickListener(this);
        video9=findViewById(R.id.video9);
        video9.setOnClickListener(this);
        video10=findViewById(R.id.video10);
        video10.setOnClickListener(this);

        // The fetch is asynchronous, so a tile tapped before the response arrives starts the
        // player with whatever token was stored before.
        getAccessToken();
    }

    @Override
    public void onClick(View v) {
        // Each tile launches VideoActivity with a fixed live-stream address under the "url" key
        // that VideoActivity reads; the back button closes the list.
        switch (v.getId()){
            case R.id.back:
                this.finish();
                break;
            case R.id.video1:
                Intent intent1 = new Intent(VideoListActivity.this, VideoActivity.class);
                intent1.putExtra("url","ezopen://open.ys7.com/D22910395/1.hd.live");
                startActivity(intent1);
                break;
            case R.id.video2:
                Intent intent2 = new Intent(VideoListActivity.this, VideoActivity.class);
                intent2.putExtra("url","ezopen://open.ys7.com/D22910401/1.hd.live");
                startActivity(intent2);
                break;
            case R.id.video3:
                Intent intent3 = new Intent(VideoListActivity.this, VideoActivity.class);
                intent3.putExtra("url","ezopen://open.ys7.com/D22910486/1.hd.live");
                startActivity(intent3);
                break;
            case R.id.video4:
                Intent intent4 = new Intent(VideoListActivity.this, VideoActivity.class);
                intent4.putExtra("url","ezopen://open.ys7.com/D22910490/1.hd.live");
                startActivity(intent4);
                break;
            case R.id.video5:
                Intent intent5 = new Intent(VideoListActivity.this, VideoActivity.class);
                intent5.putExtra("url","ezopen://open.ys7.com/D22910507/1.hd.live");
                startActivity(intent5);
                break;
            case R.id.video6:
                Intent intent6 = new Intent(VideoListActivity.this, VideoActivity.class);
                intent6.putExtra("url","ezopen://open.ys7.com/D22910508/1.hd.live");
                startActivity(intent6);
                break;
            case R.id.video7:
                Intent intent7 = new Intent(VideoListActivity.this, VideoActivity.class);
                intent7.putExtra("url","ezopen://open.ys7.com/D22910858/1.hd.live");
                startActivity(intent7);
                break;
            case R.id.video8:
                Intent intent8 = new Intent(VideoListActivity.this, VideoActivity.class);
                intent8.putExtra("url","ezopen://open.ys7.com/D22910979/1.hd.live");
                startActivity(intent8);
                break;
            case R.id.video9:
                Intent intent9 = new Intent(VideoListActivity.this, VideoActivity.class);
                intent9.putExtra("url","ezopen://open.ys7.com/D22910984/1.hd.live");
                startActivity(intent9);
                break;
            case R.id.video10:
                Intent intent10 = new Intent(VideoListActivity.this, VideoActivity.class);
                intent10.putExtra("url","ezopen://open.ys7.com/D22911043/1.hd.live");
                startActivity(intent10);
                break;
            default:
                break;
        }
    }


    /**
     * An empty stored token, or a stored expiry earlier than now, triggers getVideoData; otherwise
     * the stored pair is kept. The expiry is compared with System.currentTimeMillis, so it is
     * treated as milliseconds: expiry 5000 with now 6000 refetches, and expiry 7000 with now 6000
     * does not.
     */
    public void getAccessToken(){
        String accessToken =SharedPreferencesUtils.getAccessToken(this);
        if(accessToken==""){
            Log.e("accessToken","null");
            getVideoData();
        }
        else{
            Long expireTime= Long.valueOf(SharedPreferencesUtils.getExpireTime(this));
            Log.e("expireTime",expireTime.toString());
            Long timeStamp =System.currentTimeMillis();
            Log.e("timeStamp",timeStamp.toString());
            // Only a time strictly later than the expiry refetches; equal times keep the token.
            if(timeStamp>expireTime){
                Log.e("timeStamp2",timeStamp.toString());
                getVideoData();
            }
            else
                Log.e("expireTime2",expireTime.toString());
        }
    }
    /**
     * Posts the app key and secret as a form to the token URL taken from string resources, then
     * returns at once; the result arrives in the callback on an OkHttp thread.
     */
    public void getVideoData(){
        Request.Builder builder = new Request.Builder().url(getResources().getString(R.string.url_video_token));
        builder.post(new FormBody.Builder()
                .add("appKey", "YOUR_APP_KEY")
                .add("appSecret", "YOUR_APP_SECRET")
                .build());
        Request request = builder.build();
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A network failure is only logged; the stored token stays as it was and no retry
                // is made.
                Log.e("登录连接失败", e.toString());
            }
            @Override
            public void onResponse(@NonNull Call call,@NonNull Response response) throws IOException{

                // A response body can be read only once, so it is kept as a string for parsing.
                String jsonData = response.body().string();


                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(jsonData);
                    JSONObject jsonObject2;
                    String msg = jsonObject.getString("msg").trim();
                    String code = jsonObject.getString("code").trim();
                    Log.e("===appmsg", msg);
                    Log.e("===appcode",code);
                    // Only code "200" leads to a stored token; any other code is logged and
                    // nothing changes. The token and expiry come from the nested data object and
                    // go to the handler, so the write happens on the main thread.
                    if(code.equals("200")){
                        jsonObject2 = jsonObject.getJSONObject("data");

                        Message msg2 = new Message();
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("accessToken",jsonObject2.getString("accessToken"));
                        bundle2.putLong("expireTime",jsonObject2.getLong("expireTime"));
                        msg2.setData(bundle2);
                        msg2.what=0;
                        handler.sendMessage(msg2);

                    }
                } catch (Exception e) {
                    // Malformed JSON or a missing field ends up here and is only logged.
                    e.printStackTrace();
                    Log.e("error", e.toString());
                }
            }
        });
    }
}

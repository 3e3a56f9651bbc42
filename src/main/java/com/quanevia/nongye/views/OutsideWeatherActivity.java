/*
 * Shows outdoor weather for a location passed in the launching Intent, filling two groups of text
 * views from two separate sources. onCreate reads the lat and lon extras, binds the views, then
 * starts getWeather and getOutsideWeather. getWeather asks the HeWeather SDK for current
 * conditions and a three-day forecast. getOutsideWeather fetches a realtime reading from the app's
 * own server with OkHttp; because that reply arrives on an OkHttp worker thread, its values are
 * packed into a Bundle and posted to the handler, which writes them into the views. The requests
 * run independently and may finish in any order.
 */
package com.quanevia.nongye.views;

import android.content.Intent;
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
import com.google.gson.Gson;

import interfaces.heweather.com.interfacesmodule.bean.weather.WeatherDailyBean;
import interfaces.heweather.com.interfacesmodule.bean.weather.WeatherNowBean;
import interfaces.heweather.com.interfacesmodule.view.HeWeather;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OutsideWeatherActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Built per activity with a 500-second connect timeout; only getOutsideWeather uses it.
     */
    OkHttpClient client;
    /**
     * The Application object cast to dataUtils; it supplies the token appended to server requests.
     */
    dataUtils datas;

    ImageView back;
    TextView nowTemp;
    TextView nowTempMax;
    TextView nowTempMin;
    TextView nowWeather;
    TextView tomorrowTemp;
    TextView tomorrowTempMin;
    TextView tomorrowTempMax;
    TextView tomorrowWeather;
    TextView temp;
    TextView humidity;
    TextView hpa;
    TextView windy;
    TextView rain;

    /**
     * Read from the Intent extras; if an extra is absent the field is null, and the location
     * string sent to HeWeather becomes "null,null".
     */
    String lon;
    String lat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outside_weather);

        Intent intent = getIntent();
        lat = intent.getStringExtra("lat");
        lon = intent.getStringExtra("lon");

        // The cast succeeds only if dataUtils is the application class; otherwise onCreate throws
        // ClassCastException.
        datas = (dataUtils) getApplication();
        client = new OkHttpClient.Builder().connectTimeout(500, TimeUnit.SECONDS).build();

        nowTemp = findViewById(R.id.now_temp);
        nowTempMin = findViewById(R.id.now_temp_min);
        nowTempMax = findViewById(R.id.now_temp_max);
        nowWeather = findViewById(R.id.now_weather);
        tomorrowTemp = findViewById(R.id.tomorrow_temp);
        tomorrowTempMin = findViewById(R.id.tomorrow_temp_min);
        tomorrowTempMax = findViewById(R.id.tomorrow_temp_max);
        tomorrowWeather = findViewById(R.id.tomorrow_weather);

        temp = findViewById(R.id.temp);
        humidity = findViewById(R.id.humidity);
        hpa = findViewById(R.id.hpa);
        windy = findViewById(R.id.windy);
        rain = findViewById(R.id.rain);

        back = findViewById(R.id.back);
        back.setOnClickListener(this);

        // Both fetches start after every view is bound, because their callbacks write into those
        // fields.
        getWeather();
        getOutsideWeather();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    public void getWeather() {
        // HeWeather receives longitude first, then latitude, joined by a comma; for example, lon
        // 116.40 and lat 39.90 give "116.40,39.90".
        HeWeather.getWeatherNow(this, lon + "," + lat, new HeWeather.OnResultWeatherNowListener() {
            @Override
            public void onSuccess(WeatherNowBean weatherBean) {
                try {
                    Log.e("weather", new Gson().toJson(weatherBean));
                    // The now part is turned into JSON with Gson and reparsed so its fields can be
                    // read by their JSON names; a temp of 23 is shown as "23℃".
                    String jsonString = new Gson().toJson(weatherBean.getNow());
                    JSONObject weatherData = new JSONObject(jsonString);
                    Log.e("weather", weatherData.toString());
                    String s = weatherData.getString("temp");
                    nowTemp.setText(s + "℃");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });

        HeWeather.getWeather3D(this, lon + "," + lat, new HeWeather.OnResultWeatherDailyListener() {
            @Override
            public void onSuccess(WeatherDailyBean weatherDailyBean) {
                try {
                    Log.e("weather", new Gson().toJson(weatherDailyBean));
                    String jsonString = new Gson().toJson(weatherDailyBean.getDaily());
                    JSONArray jsonArray = new JSONArray(jsonString);
                    // The first daily entry fills the now views and the second fills the tomorrow
                    // views; with fewer than two entries, getJSONObject(1) throws after the first
                    // group is already set.
                    JSONObject now = jsonArray.getJSONObject(0);
                    nowTempMin.setText(now.getString("tempMin"));
                    nowTempMax.setText(now.getString("tempMax"));
                    nowWeather.setText(now.getString("textDay"));
                    JSONObject tomorrow = jsonArray.getJSONObject(1);
                    // The large tomorrow figure shows the minimum with a degree sign, while the
                    // min and max views show bare numbers.
                    tomorrowTemp.setText(tomorrow.getString("tempMin") + "℃");
                    tomorrowTempMin.setText(tomorrow.getString("tempMin"));
                    tomorrowTempMax.setText(tomorrow.getString("tempMax"));
                    tomorrowWeather.setText(tomorrow.getString("textDay"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }


    public void getOutsideWeather() {
        // The base and path resources are followed by the token and a fixed fd_id of 1; because
        // the parameters begin with &, the path resource must already contain the query's start.
        Request request = new Request.Builder().url(getResources().getString(R.string.url_base) + getResources().getString(R.string.url_getWeatherRealtime) + "&token=" + datas.getToken() + "&fd_id=1").get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("登录连接失败", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the body before the try block, so a read failure leaves
                // onResponse as an IOException instead of reaching the catch below.
                String json = response.body().string();
                Log.e("sssssssss", "JSON" + json);
                try {
                    JSONObject responseObj = new JSONObject(json);
                    String appmsg = responseObj.getString("appmsg").trim();
                    String appcode = responseObj.getString("appcode").trim();
                    Log.e("===appmsg", appmsg);
                    Log.e("===appcode", appcode);
                    // Only appcode "1" carries data; any other code is logged and the views stay
                    // unchanged.
                    if (appcode.equals("1")) {
                        JSONObject dataObj = responseObj.getJSONObject("data");
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        // Units are added here so the handler can show the strings as they are;
                        // for example, temperature 18.5 becomes "18.5℃" and rainfall 0 becomes
                        // "0mm", while pressure gets no unit.
                        bundle.putString("temperature", dataObj.getString("temperature") + "℃");
                        bundle.putString("rainfall", dataObj.getString("rainfall") + "mm");
                        bundle.putString("windspeed", dataObj.getString("windspeed") + "m/s");
                        bundle.putString("humidity", dataObj.getString("humidity") + "%");
                        bundle.putString("pressure", dataObj.getString("pressure"));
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
     * Created during activity construction on the main thread, so this no-argument Handler is
     * bound to the main looper and handleMessage runs where views may be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 0 is the only what code, and getOutsideWeather is the only sender.
            if (msg.what == 0) {
                humidity.setText(msg.getData().getString("humidity"));
                temp.setText(msg.getData().getString("temperature"));
                hpa.setText(msg.getData().getString("pressure"));
                windy.setText(msg.getData().getString("windspeed"));
                rain.setText(msg.getData().getString("rainfall"));
                Log.e("sssssssss", "handleMessage: ");
            }
        }
    };
}

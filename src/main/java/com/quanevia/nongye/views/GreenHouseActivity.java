/*
 * Acts as the hub screen for one site. onCreate parses the "point" extra into latitude and
 * longitude text, shows the "title" extra, and starts two weather lookups. Taps on its tiles open
 * other screens. For the video, drop, sol and valve tiles, a stored user id of "111111" opens the
 * Guide variant instead of the normal screen. The lat and lon arrays parsed in onCreate are reused
 * by getWeather and by the weather tile.
 */
package com.quanevia.nongye.views;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quanevia.nongye.R;
import com.quanevia.nongye.guide.GuideDropActivity;
import com.quanevia.nongye.guide.GuideSolActivity;
import com.quanevia.nongye.guide.GuideValveActivity;
import com.quanevia.nongye.guide.GuideVideoListActivity;
import com.quanevia.nongye.utils.SharedPreferencesUtils;
import com.google.gson.Gson;

import interfaces.heweather.com.interfacesmodule.bean.geo.GeoBean;
import interfaces.heweather.com.interfacesmodule.bean.weather.WeatherNowBean;
import interfaces.heweather.com.interfacesmodule.view.HeConfig;
import interfaces.heweather.com.interfacesmodule.view.HeWeather;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GreenHouseActivity extends AppCompatActivity implements View.OnClickListener {
    TextView title;
    TextView city;
    TextView temp;
    TextView humidity;
    String name;
    String location;
    /**
     * Each array holds the two pieces of a split; index 1 is the number text used everywhere
     * below.
     */
    String lon[];
    String lat[];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_green_house);
        Intent intent = getIntent();
        String point = intent.getStringExtra("point");
        name = intent.getStringExtra("title");
        // Expects "point" as two comma-separated parts, each label then ": " then a number. For
        // example "a: 30.5,b: 114.3" gives lat[1] "30.5" and lon[1] "114.3". A missing extra
        // throws NullPointerException. A part without ": ", or no comma, throws
        // ArrayIndexOutOfBoundsException.
        String str[] = point.split(",");
        Log.e("a", str[0]);
        Log.e("a", str[1]);
        lat = str[0].split(": ");
        Log.e("lat", lat[1]);
        lon = str[1].split(": ");
        Log.e("lon", lon[1]);
        // Longitude comes first, the same order the weather queries use.
        location = lon[1] + "，" + lat[1];
        Log.e("location", location);
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(this);
        title = findViewById(R.id.title);
        title.setText(name);
        LinearLayout brain = findViewById(R.id.brain);
        brain.setOnClickListener(this);
        LinearLayout weather = findViewById(R.id.weather);
        weather.setOnClickListener(this);
        LinearLayout sol = findViewById(R.id.sol);
        sol.setOnClickListener(this);
        LinearLayout greenhouse_control = findViewById(R.id.greenhouse_control);
        greenhouse_control.setOnClickListener(this);
        LinearLayout drop = findViewById(R.id.drop);
        drop.setOnClickListener(this);
        LinearLayout valve = findViewById(R.id.valve);
        valve.setOnClickListener(this);
        RelativeLayout video = findViewById(R.id.video);
        video.setOnClickListener(this);
        city = findViewById(R.id.city);
        temp = findViewById(R.id.temp);
        humidity = findViewById(R.id.humidity);
        getWeather();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.video:
                // getUserId returns "" when nothing is stored, so equals is safe to call even
                // before login.
                if (SharedPreferencesUtils.getUserId(this).equals("111111")) {
                    startActivity(new Intent(this, GuideVideoListActivity.class));
                } else {
                    startActivity(new Intent(this, VideoListActivity.class));
                }
                break;
            case R.id.greenhouse_control:
                startActivity(new Intent(this, GreenhouseControlActivity.class));
                break;
            case R.id.brain:
                startActivity(new Intent(this, BrainActivity.class));
                break;
            case R.id.drop:
                if (SharedPreferencesUtils.getUserId(this).equals("111111")) {
                    startActivity(new Intent(this, GuideDropActivity.class));
                } else {
                    startActivity(new Intent(this, DropActivity.class));
                }
                break;
            case R.id.sol:
                if (SharedPreferencesUtils.getUserId(this).equals("111111")) {
                    startActivity(new Intent(this, GuideSolActivity.class));
                } else {
                    startActivity(new Intent(this, SolActivity.class));
                }
                break;
            case R.id.weather:
                // The weather screen receives the raw number strings, not the joined location.
                Intent intent_weather = new Intent(this, OutsideWeatherActivity.class);
                intent_weather.putExtra("lon", lon[1]);
                intent_weather.putExtra("lat", lat[1]);
                startActivity(intent_weather);
                break;
            case R.id.valve:
                // Both branches pass the site title on, so the valve screen can show the same
                // name.
                if (SharedPreferencesUtils.getUserId(this).equals("111111")) {
                    Intent intent2 = new Intent(this, GuideValveActivity.class);
                    intent2.putExtra("title", name);
                    startActivity(intent2);
                } else {
                    Intent intent = new Intent(this, valveActivity.class);
                    intent.putExtra("title", name);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    public void getWeather() {
        // Configuration runs before every request, on each call to getWeather.
        HeConfig.init("YOUR_HEWEATHER_PUBLIC_ID", "YOUR_HEWEATHER_KEY");
        HeConfig.switchToDevService();
        //geo
        HeWeather.getGeoCityLookup(this, lon[1] + "," + lat[1], new HeWeather.OnResultGeoListener() {
            @Override
            public void onSuccess(GeoBean geoBean) {
                try {
                    Log.e("geoBean", new Gson().toJson(geoBean));
                    // The location list is turned into JSON with Gson and read again with org.json
                    // to take adm2 from the first entry; an empty list throws JSONException, which
                    // is caught, so the city text stays as it was.
                    String locations = new Gson().toJson(geoBean.getLocationBean());
                    Log.e("name", locations);
                    JSONArray jsonArray = new JSONArray(locations);
                    JSONObject object = jsonArray.getJSONObject(0);
                    String city = object.getString("adm2");
                    Log.e("name1", city);
                    GreenHouseActivity.this.city.setText(city);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
        //天气
        HeWeather.getWeatherNow(this, lon[1] + "," + lat[1], new HeWeather.OnResultWeatherNowListener() {
            @Override
            public void onSuccess(WeatherNowBean weatherNowBean) {
                try {
                    Log.e("weather", new Gson().toJson(weatherNowBean));
                    // Only the now block is used; temp and humidity are read as strings and shown
                    // with "℃" and "%" appended.
                    String weatherlist = new Gson().toJson(weatherNowBean.getNow());
                    JSONObject now = new JSONObject(weatherlist);
                    Log.e("weather", now.toString());
                    String temp = now.getString("temp");
                    GreenHouseActivity.this.temp.setText(temp + "℃");
                    String humidity = now.getString("humidity");
                    GreenHouseActivity.this.humidity.setText(humidity + "%");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });//weather

    }
}

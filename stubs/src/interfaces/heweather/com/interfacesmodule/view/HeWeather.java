/* Stand-in for the HeWeather SDK (a weather service client): it sends the real HTTP requests and reads the replies. */
package interfaces.heweather.com.interfacesmodule.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import interfaces.heweather.com.interfacesmodule.bean.geo.GeoBean;
import interfaces.heweather.com.interfacesmodule.bean.weather.WeatherDailyBean;
import interfaces.heweather.com.interfacesmodule.bean.weather.WeatherNowBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Each call asks the service for a location ("lon,lat") and answers on the main thread. */
public class HeWeather {
    public interface OnResultGeoListener {
        void onSuccess(GeoBean geoBean);

        void onError(Throwable throwable);
    }

    public interface OnResultWeatherNowListener {
        void onSuccess(WeatherNowBean weatherNowBean);

        void onError(Throwable throwable);
    }

    public interface OnResultWeatherDailyListener {
        void onSuccess(WeatherDailyBean weatherDailyBean);

        void onError(Throwable throwable);
    }

    private interface Result<T> {
        void onSuccess(T bean);

        void onError(Throwable throwable);
    }

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void getGeoCityLookup(Context context, String location, final OnResultGeoListener listener) {
        get("v2/city/lookup", location, GeoBean.class, new Result<GeoBean>() {
            public void onSuccess(GeoBean bean) { listener.onSuccess(bean); }
            public void onError(Throwable throwable) { listener.onError(throwable); }
        });
    }

    public static void getWeatherNow(Context context, String location, final OnResultWeatherNowListener listener) {
        get("v7/weather/now", location, WeatherNowBean.class, new Result<WeatherNowBean>() {
            public void onSuccess(WeatherNowBean bean) { listener.onSuccess(bean); }
            public void onError(Throwable throwable) { listener.onError(throwable); }
        });
    }

    public static void getWeather3D(Context context, String location, final OnResultWeatherDailyListener listener) {
        get("v7/weather/3d", location, WeatherDailyBean.class, new Result<WeatherDailyBean>() {
            public void onSuccess(WeatherDailyBean bean) { listener.onSuccess(bean); }
            public void onError(Throwable throwable) { listener.onError(throwable); }
        });
    }

    private static <T> void get(String path, String location, final Class<T> type, final Result<T> result) {
        // Unlike the real SDK, which uses its default service when switchToDevService is never
        // called, this stub fails every request until that call is made.
        if (HeConfig.service == null || HeConfig.key == null) {
            fail(result, new IllegalStateException("HeConfig has no key or service"));
            return;
        }
        HttpUrl url = HttpUrl.get(HeConfig.service + path).newBuilder()
                .addQueryParameter("location", location)
                .addQueryParameter("key", HeConfig.key)
                .build();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(result, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JsonObject json = new Gson().fromJson(response.body().string(), JsonObject.class);
                    String code = json.get("code").getAsString();
                    if (!code.equals("200")) {
                        throw new IOException("weather service code " + code);
                    }
                    final T bean = new Gson().fromJson(json, type);
                    main.post(new Runnable() {
                        public void run() { result.onSuccess(bean); }
                    });
                } catch (Exception e) {
                    fail(result, e);
                }
            }
        });
    }

    private static void fail(final Result<?> result, final Throwable throwable) {
        main.post(new Runnable() {
            public void run() { result.onError(throwable); }
        });
    }
}

/* Stand-in for the HeWeather SDK (a weather service client): it sends the real HTTP requests and reads the replies. */
package interfaces.heweather.com.interfacesmodule.bean.weather;

public class WeatherNowBean {
    private NowBaseBean now;

    public NowBaseBean getNow() {
        return now;
    }

    public static class NowBaseBean {
        private String temp;
        private String humidity;
        private String text;
    }
}

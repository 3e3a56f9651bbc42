/* Stand-in for the HeWeather SDK (a weather service client): it sends the real HTTP requests and reads the replies. */
package interfaces.heweather.com.interfacesmodule.bean.weather;

import java.util.List;

public class WeatherDailyBean {
    private List<DailyBean> daily;

    public List<DailyBean> getDaily() {
        return daily;
    }

    public static class DailyBean {
        private String fxDate;
        private String tempMax;
        private String tempMin;
        private String textDay;
    }
}

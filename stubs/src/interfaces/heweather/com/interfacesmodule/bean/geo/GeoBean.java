/* Stand-in for the HeWeather SDK (a weather service client): it sends the real HTTP requests and reads the replies. */
package interfaces.heweather.com.interfacesmodule.bean.geo;

import java.util.List;

public class GeoBean {
    private List<LocationBean> location;

    public List<LocationBean> getLocationBean() {
        return location;
    }

    public static class LocationBean {
        private String name;
        private String adm2;
        private String adm1;
    }
}

/* Stand-in for the HeWeather SDK (a weather service client): it sends the real HTTP requests and reads the replies. */
package interfaces.heweather.com.interfacesmodule.view;

public class HeConfig {
    /** The dev service is the stand-in server on this machine (stubs/). */
    static final String DEV_SERVICE = "http://localhost:8765/weather/";
    static String publicId;
    static String key;
    static String service;

    public static void init(String publicId, String key) {
        HeConfig.publicId = publicId;
        HeConfig.key = key;
    }

    public static void switchToDevService() {
        service = DEV_SERVICE;
    }
}

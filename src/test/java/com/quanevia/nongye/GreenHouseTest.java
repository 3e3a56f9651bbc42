/*
 * Checks the greenhouse screen: the title it receives as an extra, the city and readings it loads,
 * and where each tile leads. It also checks the control menu's split by user id, the back arrow on
 * the brain screen, and the weather screen reached from the weather tile. greenhouse() is static
 * and package-visible, and GuideTest reuses it.
 */
package com.quanevia.nongye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.quanevia.nongye.guide.GuideSunnyActivity;
import com.quanevia.nongye.guide.GuideWinddyActivity;
import com.quanevia.nongye.utils.SharedPreferencesUtils;
import com.quanevia.nongye.views.BrainActivity;
import com.quanevia.nongye.views.DropActivity;
import com.quanevia.nongye.views.GreenHouseActivity;
import com.quanevia.nongye.views.GreenhouseControlActivity;
import com.quanevia.nongye.views.OutsideWeatherActivity;
import com.quanevia.nongye.views.SolActivity;
import com.quanevia.nongye.views.SunnyActivity;
import com.quanevia.nongye.views.VideoListActivity;
import com.quanevia.nongye.views.WindyActivity;
import com.quanevia.nongye.views.valveActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The greenhouse, its control menu, its weather and its brain. */
public class GreenHouseTest extends AppTestBase {

    /**
     * The title and point extras are set before setup, so onCreate can show the name and ask for
     * weather at that point.
     */
    static GreenHouseActivity greenhouse() {
        Intent intent = new Intent(app(), GreenHouseActivity.class)
                .putExtra("title", "一号温室")
                .putExtra("point", "latitude: 29.9, longitude: 121.6");
        return Robolectric.buildActivity(GreenHouseActivity.class, intent).setup().get();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsNameCityTemperatureAndHumidity() throws Exception {
        GreenHouseActivity greenhouse = greenhouse();
        assertEquals("一号温室", text(greenhouse, R.id.title));
        // The wait requires both the city and the humidity, because the two fields may be filled
        // at different times.
        await(() -> text(greenhouse, R.id.city).equals("宁波") && text(greenhouse, R.id.humidity).equals("68%"));
        assertEquals("21℃", text(greenhouse, R.id.temp));
    }

    @Test
    public void tilesOpenTheirScreens() {
        // A non-guest id is saved first because the tiles pick their screens by user id, and
        // GuideTest checks the guest branch of the same tiles.
        SharedPreferencesUtils.setUserId(app(), "10001");
        GreenHouseActivity greenhouse = greenhouse();
        // tiles and screens are parallel arrays, so tiles[i] must open screens[i]; each click's
        // intent is taken off the queue before the next click.
        int[] tiles = {R.id.brain, R.id.greenhouse_control, R.id.drop, R.id.sol, R.id.video};
        Class<?>[] screens = {BrainActivity.class, GreenhouseControlActivity.class, DropActivity.class,
                SolActivity.class, VideoListActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            greenhouse.findViewById(tiles[i]).performClick();
            assertEquals(screens[i], nextStarted(greenhouse));
        }
        // The valve tile is checked apart from the others because its intent also has to carry the
        // greenhouse title.
        greenhouse.findViewById(R.id.valve).performClick();
        Intent valve = shadowOf(greenhouse).getNextStartedActivity();
        assertEquals(valveActivity.class.getName(), valve.getComponent().getClassName());
        assertEquals("一号温室", valve.getStringExtra("title"));
    }

    @Test
    public void controlMenuSendsUserAndGuestToDifferentScreens() {
        SharedPreferencesUtils.setUserId(app(), "10001");
        GreenhouseControlActivity control = Robolectric.setupActivity(GreenhouseControlActivity.class);
        control.findViewById(R.id.sunny).performClick();
        assertEquals(SunnyActivity.class, nextStarted(control));
        control.findViewById(R.id.windy).performClick();
        assertEquals(WindyActivity.class, nextStarted(control));

        // The id is switched on the same open control screen; this works only because the screen
        // reads the id on each click.
        SharedPreferencesUtils.setUserId(app(), "111111");
        control.findViewById(R.id.sunny).performClick();
        assertEquals(GuideSunnyActivity.class, nextStarted(control));
        control.findViewById(R.id.windy).performClick();
        assertEquals(GuideWinddyActivity.class, nextStarted(control));
    }

    @Test
    public void brainShowsAndItsBackArrowClosesIt() {
        BrainActivity brain = Robolectric.setupActivity(BrainActivity.class);
        brain.findViewById(R.id.back).performClick();
        assertTrue(brain.isFinishing());
    }

    @Test
    public void weatherTileShowsTodayTomorrowAndTheFieldsStation() throws Exception {
        // Logging in first fills dataUtils with session data before the weather screen loads.
        login("10001", "123456");
        GreenHouseActivity greenhouse = greenhouse();
        greenhouse.findViewById(R.id.weather).performClick();
        // The recorded intent, extras included, is used to build the weather screen, so it
        // receives exactly what the greenhouse screen sent.
        Intent intent = shadowOf(greenhouse).getNextStartedActivity();
        assertEquals(OutsideWeatherActivity.class.getName(), intent.getComponent().getClassName());
        OutsideWeatherActivity weather = Robolectric.buildActivity(OutsideWeatherActivity.class, intent).setup().get();
        // Three fields from different parts of the screen must all be filled before the remaining
        // fields are checked without waiting.
        await(() -> text(weather, R.id.tomorrow_weather).equals("小雨") && text(weather, R.id.now_temp).equals("21℃")
                && text(weather, R.id.rain).equals("0.2mm"));
        assertEquals("多云", text(weather, R.id.now_weather));
        assertEquals("24", text(weather, R.id.now_temp_max));
        assertEquals("14℃", text(weather, R.id.tomorrow_temp));
        assertEquals("23.5℃", text(weather, R.id.temp));
        assertEquals("1013", text(weather, R.id.hpa));
    }
}

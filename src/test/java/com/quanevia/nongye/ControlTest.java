/*
 * Logs in before each test, then clicks control buttons and drip or valve rows, and waits for the
 * toast that names each command. Some tests also check server.commands, the record of each request
 * the server received, written as an endpoint name, a number and the command. The soil test
 * instead waits for the five layers of readings to fill in.
 */
package com.quanevia.nongye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevia.nongye.views.DropActivity;
import com.quanevia.nongye.views.SolActivity;
import com.quanevia.nongye.views.SunnyActivity;
import com.quanevia.nongye.views.WindyActivity;
import com.quanevia.nongye.views.valveActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Greenhouse controls, drip irrigation, valves and soil. */
public class ControlTest extends AppTestBase {

    @Before
    public void logIn() throws Exception {
        login("10001", "123456");
    }

    /**
     * Each click has its own wait, so commands are confirmed one at a time and a toast from an
     * earlier command cannot satisfy a later wait.
     */
    private static void sends(View control, String command) throws Exception {
        control.performClick();
        awaitToast("命令 " + command + " 已下发");
    }

    @Test
    public void sunshadeAndNetButtonsSendTheirCommands() throws Exception {
        SunnyActivity sunny = Robolectric.setupActivity(SunnyActivity.class);
        sends(sunny.findViewById(R.id.window1Open), "e2020403");
        sends(sunny.findViewById(R.id.outNetOpenStop), "e2020406");
        sends(sunny.findViewById(R.id.outNetStopD), "e2020408");
        assertTrue(server.commands.contains("greenhouseControl 1 e2020408"));
    }

    @Test
    public void ventPumpAndCirculationButtonsSendTheirCommands() throws Exception {
        WindyActivity windy = Robolectric.setupActivity(WindyActivity.class);
        sends(windy.findViewById(R.id.draught_open3), "e202041F");
        sends(windy.findViewById(R.id.pump_stop), "e202041C");
    }

    @Test
    public void dripRowsOpenAndStop() throws Exception {
        DropActivity drop = Robolectric.setupActivity(DropActivity.class);
        ListView list = drop.findViewById(R.id.list);
        shadowOf(list).populateItems();
        // populateItems lays out the list so its rows exist as children; six rows are expected,
        // and the tests click row 0 and row 5, the first and the last.
        assertEquals(6, list.getChildCount());
        sends(list.getChildAt(0).findViewById(R.id.open), "e2040801");
        sends(list.getChildAt(5).findViewById(R.id.stop), "e204080C");
        assertTrue(server.commands.contains("dripIrrigation 1 e204080C"));
    }

    @Test
    public void valvesFollowThePickedLand() throws Exception {
        valveActivity valve = Robolectric.setupActivity(valveActivity.class);
        sends(valve.findViewById(R.id.valve1open), "e2040801");

        ListView lands = valve.findViewById(R.id.sol_list);
        // The "other" control shows the land list and hides the "one" view; picking an item has to
        // hide the list again.
        valve.findViewById(R.id.other).performClick();
        assertEquals(View.VISIBLE, lands.getVisibility());
        assertEquals(View.GONE, valve.findViewById(R.id.one).getVisibility());
        shadowOf(lands).populateItems();
        // Position 2 is the third item, so the label expected afterwards is the third land's name.
        shadowOf(lands).performItemClick(2);
        assertEquals("土地3", ((TextView) valve.findViewById(R.id.sol)).getText().toString());
        assertEquals(View.GONE, lands.getVisibility());
        sends(valve.findViewById(R.id.valve3stop), "e2040822");
        assertTrue(server.commands.contains("irrigationControl 1 e2040822"));
    }

    @Test
    public void soilShowsFiveLayers() throws Exception {
        SolActivity sol = Robolectric.setupActivity(SolActivity.class);
        TextView deepest = sol.findViewById(R.id.humidity_five);
        // The test waits only on the deepest humidity field and then reads the temperatures
        // directly, expecting one response to have filled them all.
        await(() -> deepest.getText().toString().equals("38%"));
        assertEquals("18.2℃", ((TextView) sol.findViewById(R.id.temp_one)).getText().toString());
        assertEquals("16.9℃", ((TextView) sol.findViewById(R.id.temp_three)).getText().toString());
    }
}

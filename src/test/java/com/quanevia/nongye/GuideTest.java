/*
 * Checks the screens for the guest id "111111": the greenhouse tiles lead to the guide versions,
 * each guide control opens DialogActivity in place of sending a command, the dialog's button
 * finishes it, and the guide soil screen closes from its back arrow.
 */
package com.quanevia.nongye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.quanevia.nongye.guide.DialogActivity;
import com.quanevia.nongye.guide.GuideDropActivity;
import com.quanevia.nongye.guide.GuideSolActivity;
import com.quanevia.nongye.guide.GuideSunnyActivity;
import com.quanevia.nongye.guide.GuideValveActivity;
import com.quanevia.nongye.guide.GuideVideoListActivity;
import com.quanevia.nongye.guide.GuideWinddyActivity;
import com.quanevia.nongye.utils.SharedPreferencesUtils;
import com.quanevia.nongye.views.GreenHouseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The guest account's guide screens. */
public class GuideTest extends AppTestBase {

    @Test
    public void guestGreenhouseTilesOpenTheGuideScreens() {
        SharedPreferencesUtils.setUserId(app(), "111111");
        GreenHouseActivity greenhouse = GreenHouseTest.greenhouse();
        int[] tiles = {R.id.video, R.id.drop, R.id.sol, R.id.valve};
        Class<?>[] screens = {GuideVideoListActivity.class, GuideDropActivity.class, GuideSolActivity.class,
                GuideValveActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            greenhouse.findViewById(tiles[i]).performClick();
            assertEquals(screens[i], nextStarted(greenhouse));
        }
    }

    /**
     * The screen's simple name is used as the assertion message, so a failure names which guide
     * screen did not open the dialog.
     */
    private static void opensDialog(Class<? extends Activity> screen, int control) {
        Activity guide = Robolectric.setupActivity(screen);
        guide.findViewById(control).performClick();
        assertEquals(screen.getSimpleName(), DialogActivity.class, nextStarted(guide));
    }

    @Test
    public void guestControlsOpenTheDialogWhoseButtonClosesIt() {
        opensDialog(GuideSunnyActivity.class, R.id.outNetStopD);
        opensDialog(GuideWinddyActivity.class, R.id.pump_open);
        opensDialog(GuideVideoListActivity.class, R.id.video10);
        opensDialog(GuideValveActivity.class, R.id.valve2stop);

        // The drip list has to be laid out with populateItems before a row's stop button can be
        // found and clicked.
        GuideDropActivity drop = Robolectric.setupActivity(GuideDropActivity.class);
        ListView list = drop.findViewById(R.id.list);
        shadowOf(list).populateItems();
        list.getChildAt(4).findViewById(R.id.stop).performClick();
        assertEquals(DialogActivity.class, nextStarted(drop));

        DialogActivity dialog = Robolectric.setupActivity(DialogActivity.class);
        dialog.findViewById(R.id.btn_dialog).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void guestSoilScreenClosesFromItsBackArrow() {
        GuideSolActivity sol = Robolectric.setupActivity(GuideSolActivity.class);
        sol.findViewById(R.id.back).performClick();
        assertTrue(sol.isFinishing());
    }
}

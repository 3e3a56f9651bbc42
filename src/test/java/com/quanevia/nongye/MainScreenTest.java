/*
 * Checks the main screen: it opens on the map tab, the bottom navigation switches fragments, and
 * Back shows a toast. It also checks that the me tab's rows start the dial, article, settings and
 * login screens, and that the settings screen opens the password screen and closes from its back
 * arrow.
 */
package com.quanevia.nongye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quanevia.nongye.views.AgreeActivity;
import com.quanevia.nongye.views.LoginActivity;
import com.quanevia.nongye.views.Main2Activity;
import com.quanevia.nongye.views.MapFragment;
import com.quanevia.nongye.views.MeFragment;
import com.quanevia.nongye.views.ScanFragment;
import com.quanevia.nongye.views.SetActivity;
import com.quanevia.nongye.views.SetPasswordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The main screen's tabs, the me tab's rows and the settings. */
public class MainScreenTest extends AppTestBase {

    /**
     * Selecting a tab only posts the fragment change, so the looper is idled before the fragment
     * in the container is read.
     */
    private static Fragment tab(Main2Activity main, int item) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(item);
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.right_layout);
    }

    @Test
    public void opensOnTheMapTabAndSwitchesTabs() {
        Main2Activity main = Robolectric.setupActivity(Main2Activity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.right_layout) instanceof MapFragment);
        assertTrue(tab(main, R.id.navigation_scan) instanceof ScanFragment);
        // After the scan tab is chosen, dataUtils records the tab as 1.
        assertEquals(1, app().getFragment());
        assertTrue(tab(main, R.id.navigation_me) instanceof MeFragment);
        assertTrue(tab(main, R.id.navigation_map) instanceof MapFragment);

        // The first Back press is expected to show the press-again toast.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void meRowsOpenTheirScreens() {
        Main2Activity main = Robolectric.setupActivity(Main2Activity.class);
        Fragment me = tab(main, R.id.navigation_me);
        me.getView().findViewById(R.id.tel).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:000-00000000", dial.getDataString());

        me.getView().findViewById(R.id.about).performClick();
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(AgreeActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("1", about.getStringExtra("type"));

        me.getView().findViewById(R.id.set).performClick();
        assertEquals(SetActivity.class, nextStarted(main));

        // The relogin row starts the login screen and also finishes the main screen.
        me.getView().findViewById(R.id.relogin).performClick();
        assertEquals(LoginActivity.class, nextStarted(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void settingsOpenThePasswordScreen() {
        SetActivity set = Robolectric.setupActivity(SetActivity.class);
        set.findViewById(R.id.set_password).performClick();
        assertEquals(SetPasswordActivity.class, nextStarted(set));
        // This step only has to set up the password screen without throwing; nothing on that
        // screen is checked.
        Robolectric.setupActivity(SetPasswordActivity.class);
        set.findViewById(R.id.back).performClick();
        assertTrue(set.isFinishing());
    }
}

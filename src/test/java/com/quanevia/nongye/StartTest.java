/*
 * Tests the MainActivity splash screen and the WelcomeActivity guide with Robolectric alone,
 * without the shared server base class. The splash first starts the permission request, then
 * starts another activity only after 3000 ms of main-looper time. That activity is WelcomeActivity
 * on the first launch and LoginActivity on a second launch in the same test. Because Robolectric
 * keeps the app's preferences for the whole test, the second launch sees whatever the first one
 * stored. The guide test pages through three pages and checks that only the last one shows the
 * button that stores the guide flag.
 */
package com.quanevia.nongye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.quanevia.nongye.utils.SharedPreferencesUtils;
import com.quanevia.nongye.views.LoginActivity;
import com.quanevia.nongye.views.MainActivity;
import com.quanevia.nongye.views.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The splash screen and the welcome guide. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensWelcomeOnFirstLaunchAndLoginAfter() {
        MainActivity first = Robolectric.setupActivity(MainActivity.class);
        // Robolectric records requestPermissions as a started activity with this action, and the
        // splash makes that request before anything else.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(first).getNextStartedActivity().getAction());
        // Nothing else starts before the delay has passed.
        assertEquals(null, shadowOf(first).getNextStartedActivity());
        // Advances the main looper's clock by 3000 ms, which runs the delayed post that opens the
        // next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(WelcomeActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        MainActivity second = Robolectric.setupActivity(MainActivity.class);
        // Discards the permission request intent, so the next read returns the activity opened
        // after the delay.
        shadowOf(second).getNextStartedActivity();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(LoginActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashLeftBeforeItsDelayOpensNothing() {
        ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class).setup();
        // Discards the permission request intent for the same reason.
        shadowOf(splash.get()).getNextStartedActivity();
        splash.get().onBackPressed();
        // Destroying the splash before its 3000 ms have passed must cancel or ignore the delayed
        // post.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void lastWelcomePageShowsButtonThatSavesGuideFlagAndOpensLogin() {
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        ViewPager pager = welcome.findViewById(R.id.pager_guide_wel);
        View button = welcome.findViewById(R.id.btn_guide_wel);
        // Three pages, so index 2 is the last page and the only one that shows the button.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        assertEquals(View.GONE, button.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        // The click stores the guide flag before opening LoginActivity and finishing.
        assertTrue(SharedPreferencesUtils.getWelcomeGuideBoolean(welcome));
        assertEquals(LoginActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}

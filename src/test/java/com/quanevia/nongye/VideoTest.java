/*
 * Tests the camera list and the player against the shared test server. VideoListActivity fetches
 * an access token when none is stored or the stored one has expired, then saves the token and an
 * expiry time as a millisecond epoch string. A stored token whose expiry is still in the future is
 * kept. Each camera card starts VideoActivity with an ezopen URL extra. The player plays through
 * the stub EZUIPlayer, which needs a stored token to prepare, stops when the activity stops, and
 * plays again on restart.
 */
package com.quanevia.nongye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ezvizuikit.open.EZUIPlayer;
import com.quanevia.nongye.utils.SharedPreferencesUtils;
import com.quanevia.nongye.views.VideoActivity;
import com.quanevia.nongye.views.VideoListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The camera list with its access token, and the player. */
public class VideoTest extends AppTestBase {

    @Test
    public void missingTokenIsFetchedAndStored() throws Exception {
        Robolectric.setupActivity(VideoListActivity.class);
        // Waits until a fetched token has been stored.
        await(() -> !SharedPreferencesUtils.getAccessToken(app()).isEmpty());
        // The expiry is compared as epoch milliseconds, so it must be later than now.
        assertTrue(Long.parseLong(SharedPreferencesUtils.getExpireTime(app())) > System.currentTimeMillis());
    }

    @Test
    public void storedTokenIsKeptUntilItExpires() throws Exception {
        SharedPreferencesUtils.setAccessToken(app(), "at.kept");
        // Sets the expiry one hour ahead (3,600,000 ms), so this token counts as valid.
        SharedPreferencesUtils.setExpireTime(app(), String.valueOf(System.currentTimeMillis() + 3600_000));
        Robolectric.setupActivity(VideoListActivity.class);
        // Gives a token request time to complete, if one were made, before checking that the token
        // was not replaced.
        Thread.sleep(300);
        await(() -> true);
        assertEquals("at.kept", SharedPreferencesUtils.getAccessToken(app()));

        // An expiry one second in the past makes the next list screen fetch a new token.
        SharedPreferencesUtils.setExpireTime(app(), String.valueOf(System.currentTimeMillis() - 1000));
        Robolectric.setupActivity(VideoListActivity.class);
        await(() -> !SharedPreferencesUtils.getAccessToken(app()).equals("at.kept"));
    }

    @Test
    public void cardOpensThePlayerWithItsStream() {
        VideoListActivity list = Robolectric.setupActivity(VideoListActivity.class);
        list.findViewById(R.id.video3).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        // The video3 card passes its own ezopen stream URL.
        assertEquals("ezopen://open.ys7.com/D22910486/1.hd.live", intent.getStringExtra("url"));
    }

    /** Opens the player on one stream with a stored token. */
    private static ActivityController<VideoActivity> player() {
        // With no token stored, the stub player's setUrl reports a failure instead of preparing.
        SharedPreferencesUtils.setAccessToken(app(), "at.stored");
        Intent intent = new Intent(app(), VideoActivity.class).putExtra("url", "ezopen://open.ys7.com/D22910395/1.hd.live");
        return Robolectric.buildActivity(VideoActivity.class, intent).setup();
    }

    @Test
    public void playerPlaysTheStreamWithTheStoredTokenAcrossTheWindow() {
        VideoActivity video = player().get();
        EZUIPlayer player = video.findViewById(R.id.player_ui);
        assertEquals(EZUIPlayer.STATUS_PLAY, player.getStatus());
        // The player's width is set to the screen width.
        assertEquals(video.getResources().getDisplayMetrics().widthPixels, player.getLayoutParams().width);
    }

    @Test
    public void playerPlaysAgainWhenTheUserComesBack() {
        ActivityController<VideoActivity> video = player();
        EZUIPlayer player = video.get().findViewById(R.id.player_ui);
        video.pause().stop();
        // Stopping the activity moves the player from PLAY to STOP.
        assertEquals(EZUIPlayer.STATUS_STOP, player.getStatus());
        video.restart().resume();
        // The stub's startPlay accepts STOP, so resuming plays the stream again.
        assertEquals(EZUIPlayer.STATUS_PLAY, player.getStatus());
    }
}

/*
 * Acts as the shared base for the Robolectric tests: it runs one StandInServer for each test class
 * and provides helpers that drive the UI and wait for answers. Requests made by the app complete
 * on OkHttp's threads and reach the UI through main-looper messages, so await alternates idling
 * the looper with short sleeps. submit, login and nextStarted work on the started-activity queue
 * that Robolectric records for each activity.
 */
package com.quanevia.nongye;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.quanevia.nongye.utils.dataUtils;
import com.quanevia.nongye.views.LoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Starts the stand-in server for a test class and waits for the app's asynchronous answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer(StandInServer.PORT, "stubs/data.json");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, while OkHttp's threads get their answers. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // The loop runs at most 250 rounds of 20 ms, about five seconds. Each idle runs the
        // Handler messages already posted by the network threads, which is what makes the
        // condition able to become true.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The condition is checked once more here, so a pass in the final round still succeeds and
        // a timeout fails with the message "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static dataUtils app() {
        return (dataUtils) RuntimeEnvironment.getApplication();
    }

    /** Fills the login screen and taps its button. */
    protected static LoginActivity submit(String id, String password) {
        // setupActivity runs onCreate, which prefills the fields from preferences; the setText
        // calls that follow overwrite those values.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_userid)).setText(id);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Logs in through the login screen, as the app does. */
    protected static void login(String id, String password) throws InterruptedException {
        LoginActivity login = submit(id, password);
        // finish is called only on the success path of the login Handler, so this wait times out
        // when a login fails.
        await(login::isFinishing);
        // Taking Main2Activity's intent off the queue here keeps it from appearing in later
        // nextStarted checks.
        shadowOf(login).getNextStartedActivity();
    }

    protected static Class<?> nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The result is null when the activity started nothing since the last read, because each
        // read removes one intent.
        return intent == null ? null : shadowOf(intent).getIntentClass();
    }
}

/*
 * Drives the login screen through submit, against the server's stored accounts. It checks that a
 * right login stores the session and the account and prefills the next login screen, that a wrong
 * password shows the server's message and stores nothing, and that an empty field is refused
 * before any request is made.
 */
package com.quanevia.nongye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.quanevia.nongye.utils.SharedPreferencesUtils;
import com.quanevia.nongye.views.LoginActivity;
import com.quanevia.nongye.views.Main2Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Logging in. */
public class LoginTest extends AppTestBase {

    @Test
    public void rightLoginKeepsTokenSavesAccountAndOpensMainScreen() throws Exception {
        LoginActivity login = submit("10001", "123456");
        await(login::isFinishing);
        assertEquals(Main2Activity.class, nextStarted(login));
        assertEquals("宁波示范基地", app().getName());
        // The token kept in dataUtils and the user info object both come from the same data
        // object, so they have to agree.
        assertEquals(app().getToken(), app().getUserInfo().getString("token"));
        assertEquals("10001", SharedPreferencesUtils.getUserId(login));

        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
        assertEquals("10001", ((EditText) again.findViewById(R.id.et_userid)).getText().toString());
        assertEquals("123456", ((EditText) again.findViewById(R.id.et_password)).getText().toString());
    }

    @Test
    public void wrongPasswordToastsTheServersMessage() throws Exception {
        LoginActivity login = submit("10001", "654321");
        awaitToast("账号或密码错误");
        assertFalse(login.isFinishing());
        // A failed login never reaches the Handler's store step, so the token stays null.
        assertEquals(null, app().getToken());
    }

    @Test
    public void emptyFieldToastsAndSendsNothing() throws Exception {
        LoginActivity login = submit("10001", "");
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        // The sleep gives any request that was wrongly sent time to answer, and the wait that
        // follows runs the main looper once; exactly one toast then shows that no network toast
        // came after the empty-field one.
        Thread.sleep(300);
        await(() -> true);
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(login.isFinishing());
    }
}

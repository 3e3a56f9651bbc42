/*
 * Covers the article screen, opened with a "type" extra, against the server's answers: a known
 * type shows its title and HTML and hides the wait layout, an unknown type toasts the server's
 * message and stays open, and a lost connection toasts and closes the screen.
 */
package com.quanevia.nongye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.quanevia.nongye.views.AgreeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** An article by type. */
public class ArticleTest extends AppTestBase {

    /**
     * buildActivity(...).setup() is used so that the intent carrying the type reaches the activity
     * before onCreate runs.
     */
    private static AgreeActivity open(String type) {
        Intent intent = new Intent(app(), AgreeActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(AgreeActivity.class, intent).setup().get();
    }

    @Test
    public void articleShowsItsTitle() throws Exception {
        AgreeActivity article = open("1");
        TextView title = article.findViewById(R.id.tv_title_message);
        await(() -> title.getText().toString().equals("关于我们"));
        assertEquals(View.GONE, article.findViewById(R.id.layout_wait_message).getVisibility());
    }

    @Test
    public void articleHtmlReachesThePageAsItIs() throws Exception {
        AgreeActivity article = open("1");
        WebView page = article.findViewById(R.id.web_message_message);
        TextView title = article.findViewById(R.id.tv_title_message);
        // Waiting for a non-empty title marks the response as handled, so the page data can be
        // read afterwards.
        await(() -> title.getText().length() > 0);
        assertEquals("<p>温室与大田的监测和控制。</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void unknownTypeToastsTheServersMessage() throws Exception {
        AgreeActivity article = open("9");
        awaitToast("没有这类文章");
        assertFalse(article.isFinishing());
    }

    @Test
    public void noConnectionToastsAndCloses() throws Exception {
        // Stopping the shared server makes the request fail to connect; the finally block starts a
        // new one so that later tests in this class still have a server.
        server.stop();
        try {
            AgreeActivity article = open("1");
            awaitToast("文章获取连接失败，请确认网络状态");
            assertTrue(article.isFinishing());
        } finally {
            startServer();
        }
    }
}

/*
 * Tests RedirectHelper against a local HttpServer whose paths answer with a chosen status and
 * Location header, so each test builds its own redirect chain. processUrl reports through a
 * callback giving success, result type and url, which process records as one line in outcomes;
 * jumpToGooglePlay is judged by the activity it starts. Each test gets a new activity and a server
 * on a free port, stopped afterwards. awaitRedirect and assertOpensInPlayStore are static so
 * AppMetaActivityTest can use them too.
 */
package com.ralrelin.redirect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RedirectHelperTest {

    /**
     * The two store link forms, market scheme and Play web page, each report their own success
     * type.
     */
    private static final String MARKET_URL = "market://details?id=com.example.game";
    private static final String PLAY_URL = "https://play.google.com/store/apps/details?id=com.example.game";

    private final List<String> outcomes = new ArrayList<>();
    private Activity activity;
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws IOException {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Port 0 lets the system choose a free port, which is read back into base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void chainEndingInA200ReportsTheLastUrlTried() {
        // Three hops, 301 then 302 then 200: a chain that ends on a normal page counts as a
        // failure, and the url reported is the last one requested, /three.
        answer("/one", 301, base + "/two");
        answer("/two", 302, base + "/three");
        answer("/three", 200, null);

        process(base + "/one");
        assertEquals(List.of("false " + RedirectResult.TYPE_ERROR_END_WITH_NO_REDIRECT + " " + base + "/three"), outcomes);
    }

    /** The Google Play job: redirect chains that end in a store link open the Play Store app. */
    @Test
    public void chainsEndingInAStoreLinkOpenThePlayStoreApp() {
        // 303, 307 and 308 are followed too; each chain ends once the Location header is a store
        // link.
        answer("/ad", 303, base + "/tracker");
        answer("/tracker", 307, MARKET_URL);
        answer("/web", 308, PLAY_URL);

        process(base + "/ad");
        process(base + "/web");
        assertEquals(List.of("true " + RedirectResult.TYPE_SUCCESS_MARKET + " " + MARKET_URL,
                "true " + RedirectResult.TYPE_SUCCESS_GOOGLE_PLAY + " " + PLAY_URL), outcomes);
        // getNextStartedActivity gives the latest start first, so the /web result comes out before
        // the /ad one.
        assertOpensInPlayStore(PLAY_URL, shadowOf(activity).getNextStartedActivity());
        assertOpensInPlayStore(MARKET_URL, shadowOf(activity).getNextStartedActivity());

        // A store link passed in directly succeeds at once; starts made through the application
        // context appear in the same started-activity list read from the activity.
        RedirectHelper.getInstance().processUrl(activity.getApplication(), MARKET_URL, (success, type, resultUrl) -> outcomes.add(success + " " + type));
        assertEquals("true " + RedirectResult.TYPE_SUCCESS_MARKET, outcomes.get(2));
        assertOpensInPlayStore(MARKET_URL, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void eachFailureReportsOneOutcome() throws IOException {
        // A 302 that carries no Location header.
        answer("/nowhere", 302, null);

        // An ftp address is rejected as an invalid url.
        process("ftp://example.com/game");
        process(base + "/nowhere");
        process(closedPortUrl());
        assertEquals(List.of("false " + RedirectResult.TYPE_ERROR_INVALID_URL + " ftp://example.com/game",
                "false " + RedirectResult.TYPE_ERROR_REDIRECT_LOCATION_EMPTY + " " + base + "/nowhere",
                "false " + RedirectResult.TYPE_ERROR_URL_CONNECTION_NULL + " "), outcomes);
        // None of these failures starts an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void failedLinkOpensInABrowserOnlyWhenOneResolves() throws Exception {
        // Nothing listens on this port, so the redirect fails and the browser fallback is tried.
        String url = closedPortUrl();

        RedirectHelper.getInstance().jumpToGooglePlay(activity, url);
        awaitRedirect();
        // With nothing able to handle the VIEW intent, the failed link opens nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        // Registering a handler for this exact VIEW intent is what makes a browser resolve.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        RedirectHelper.getInstance().jumpToGooglePlay(activity, url);
        awaitRedirect();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(url, opened.getDataString());
        // The browser intent names no package, unlike the Play Store intents checked by
        // assertOpensInPlayStore.
        assertNull(opened.getPackage());

        // This call is waited on by polling for the started activity instead of the dialog, up to
        // 400 rounds of 25 ms, idling the main looper each round so work posted there can run.
        RedirectHelper.getInstance().jumpToGooglePlay(activity.getApplication(), url);
        opened = null;
        for (int i = 0; i < 400 && opened == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(url, opened.getDataString());
    }

    /** Waits for the outcome of jumpToGooglePlay, which dismisses its progress dialog. */
    public static void awaitRedirect() throws InterruptedException {
        // Relies on jumpToGooglePlay having just shown a dialog; getLatestDialog gives the most
        // recently shown one.
        Dialog progress = ShadowDialog.getLatestDialog();
        // Waits up to 400 rounds of 25 ms, about 10 seconds; idling the main looper each round
        // lets work posted to the main thread run and close the dialog.
        for (int i = 0; i < 400 && progress.isShowing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(progress.isShowing());
    }

    public static void assertOpensInPlayStore(String url, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
        assertEquals(RedirectHelper.PACKAGE_NAME_GOOGLE_PLAY, intent.getPackage());
    }

    private void process(String url) {
        RedirectHelper.getInstance().processUrl(activity, url, (success, type, resultUrl) -> outcomes.add(success + " " + type + " " + resultUrl));
    }

    private void answer(String path, int status, String location) {
        server.createContext(path, exchange -> {
            if (location != null) {
                exchange.getResponseHeaders().add("Location", location);
            }
            // A length of -1 tells HttpServer to send the headers with no response body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
    }

    private static String closedPortUrl() throws IOException {
        // Binding port 0 finds a free port, and closing the socket when the try block ends leaves
        // nothing listening there, so requests to the url are refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/gone";
        }
    }
}

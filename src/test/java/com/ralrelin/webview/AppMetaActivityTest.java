/*
 * Starts AppMetaActivity with three extras, then checks the url the WebView loads and where a
 * tapped link goes. It reuses the redirect test helpers to wait for the progress dialog to close
 * and to check the Play Store intent.
 */
package com.ralrelin.webview;

import static com.ralrelin.redirect.RedirectHelperTest.assertOpensInPlayStore;
import static com.ralrelin.redirect.RedirectHelperTest.awaitRedirect;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppMetaActivityTest {

    /** The ads page job: the page gets the ids, and a tapped link goes to Google Play. */
    @Test
    public void tappedLinkGoesToGooglePlay() throws InterruptedException {
        Intent start = new Intent().putExtra("gaid", "gaid-1").putExtra("app_key", "key-1").putExtra("app_id", "id-1");
        AppMetaActivity activity = Robolectric.buildActivity(AppMetaActivity.class, start).setup().get();
        // The WebView passed to setContentView is the only child of the android.R.id.content
        // container.
        WebView page = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The three extras follow the resource url as query parameters, in gaid, app_key, app_id
        // order.
        assertEquals("https://YOUR_ADS_PAGE_URL/?gaid=gaid-1&app_key=key-1&app_id=id-1", shadowOf(page).getLastLoadedUrl());

        String link = "market://details?id=com.example.game";
        // Calling the client's method directly acts as a tap; true means the WebView will not load
        // the link itself.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
        awaitRedirect();
        // A market link given straight to the helper ends in a Play Store intent for that same
        // link.
        assertOpensInPlayStore(link, shadowOf(activity).getNextStartedActivity());
    }
}

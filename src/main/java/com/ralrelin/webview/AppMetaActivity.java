/*
 * Builds the ads page address from the app_meta_url string resource plus the advertising id, app
 * key and app id passed as extras, and loads it in a WebView that fills the activity. start packs
 * the three values into the intent under the same keys that onCreate then uses as query parameter
 * names. Each navigation the WebViewClient is asked about is cancelled in the page and handed to
 * RedirectHelper.jumpToGooglePlay with this activity.
 */
package com.ralrelin.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralrelin.puzzle.R;
import com.ralrelin.redirect.LogUtil;
import com.ralrelin.redirect.RedirectHelper;

/**
 * Shows the ads page; each link the user taps there goes to Google Play through RedirectHelper
 * instead of loading in the page.
 */
public class AppMetaActivity extends Activity {

    private static final String TAG = "WebView";

    /**
     * Each key serves twice: as the intent extra name in start and as the query parameter name in
     * onCreate.
     */
    private static final String EXTRA_GAID = "gaid";
    private static final String EXTRA_APP_KEY = "app_key";
    private static final String EXTRA_APP_ID = "app_id";

    public static void start(Context context, String gaid, String appKey, String appId) {
        Intent intent = new Intent(context, AppMetaActivity.class);
        intent.putExtra(EXTRA_GAID, gaid);
        intent.putExtra(EXTRA_APP_KEY, appKey);
        intent.putExtra(EXTRA_APP_ID, appId);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK; an activity context starts it in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            // Newer WebViews call the WebResourceRequest form, which hands on to this one.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.d(TAG, "link tapped: " + url);
                RedirectHelper.getInstance().jumpToGooglePlay(AppMetaActivity.this, url);
                // Returning true keeps the WebView from loading the link itself.
                return true;
            }
        });
        setContentView(webView);

        Intent intent = getIntent();
        // Parameters are appended in order, so extras gaid-1, key-1 and id-1 give
        // ?gaid=gaid-1&app_key=key-1&app_id=id-1 after the resource url.
        String url = Uri.parse(getString(R.string.app_meta_url)).buildUpon()
                .appendQueryParameter(EXTRA_GAID, intent.getStringExtra(EXTRA_GAID))
                .appendQueryParameter(EXTRA_APP_KEY, intent.getStringExtra(EXTRA_APP_KEY))
                .appendQueryParameter(EXTRA_APP_ID, intent.getStringExtra(EXTRA_APP_ID))
                .build().toString();
        LogUtil.d(TAG, "loading " + url);
        webView.loadUrl(url);
    }
}

package com.ralrelin.redirect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.URL;

public class RedirectHelper {

    private static final String TAG = "RedirectHelper";

    private static final String URL_HTTP = "http://";
    private static final String URL_HTTPS = "https://";

    private static final String DEFAULT_MARKET_PREFIX = "market://";

    /**
     * A link with this prefix is opened as a Play Store intent rather than fetched.
     */
    private static final String GOOGLE_PLAY_PREFIX = "https://play.google.com/store/apps/";
    // Google Play
    public static final String PACKAGE_NAME_GOOGLE_PLAY = "com.android.vending";

    /**
     * Bound to the main looper so work posted from the worker thread, dismissing the dialog and
     * opening the browser, runs on the UI thread.
     */
    private final Handler mHandler;

    /**
     * Holds only the latest dialog; dismissProgressDialog closes whichever one is stored and
     * clears the field.
     */
    private ProgressDialog mProgressDialog;

    private static RedirectHelper mInstance;

    private RedirectHelper() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Created lazily on first call, with the null check repeated under a class lock.
     */
    public static RedirectHelper getInstance() {
        if (mInstance == null) {
            synchronized (RedirectHelper.class) {
                if (mInstance == null) {
                    mInstance = new RedirectHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns true, so jumpToGooglePlay takes the redirect path; a false result would send the URL
     * straight to the browser.
     */
    public boolean redirectStatus() {
        return true;
    }

    /**
     * Read on the worker thread before processing; true makes a failed resolution fall back to
     * opening the original URL in a browser.
     */
    private boolean jumpBrowserAfterRedirectFail() {
        return true;
    }

    public void jumpToGooglePlay(final Context context, final String url) {
        if (!redirectStatus()) {
            // 重定向判断置为false，支持跳浏览器
            jumpToBrowser(context, url);
            return;
        }
        // A ProgressDialog needs an Activity window, so other contexts run with no dialog.
        if (context instanceof Activity) {
            showProgressDialog(context);
        }
        // processUrl does network I/O, which Android forbids on the main thread, so it runs on a
        // new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean needJumpBrowser = jumpBrowserAfterRedirectFail();
                // 处理重定向
                processUrl(context, url, new RedirectResult() {
                    @Override
                    public void onFinish(final boolean success, final String type, final String resultUrl) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                if (success) {
                                    LogUtil.d(TAG, "processUrl success: " + type);
                                } else {
                                    LogUtil.e(TAG, "processUrl fail: " + type);
                                    if (needJumpBrowser) {
                                        // The fallback uses the first URL passed in, not the last
                                        // redirect hop.
                                        jumpToBrowser(context, url);
                                    }
                                }
                            }
                        });
                    }
                });
            }
        }).start();
    }

    /**
     * 处理重定向
     */
    public void processUrl(Context context, String url, RedirectResult redirectResult) {
        LogUtil.d(TAG, "processUrl: " + url);
        if (url.toLowerCase().startsWith(DEFAULT_MARKET_PREFIX)) {
            try {
                jumpToGooglePlayInner(context, url);

                // Success here means only that startActivity did not throw.
                redirectResult.onFinish(true, RedirectResult.TYPE_SUCCESS_MARKET, url);
            } catch (Exception | Error e) {
                e.printStackTrace();
                LogUtil.e(TAG, "JumpToGooglePlay Exception");
                redirectResult.onFinish(false, RedirectResult.TYPE_ERROR_JUMP_MARKET_FAIL, url);
            }
        } else if (url.startsWith(GOOGLE_PLAY_PREFIX)) {
            try {
                jumpToGooglePlayInner(context, url);

                redirectResult.onFinish(true, RedirectResult.TYPE_SUCCESS_GOOGLE_PLAY, url);
            } catch (Exception | Error e) {
                LogUtil.e(TAG, "JumpToGooglePlay Exception");
                redirectResult.onFinish(false, RedirectResult.TYPE_ERROR_JUMP_GOOGLE_PLAY_FAIL, url);
            }
        } else if (url.startsWith(URL_HTTP) || url.startsWith(URL_HTTPS)) {
            try {
                // A null connection means opening or connecting failed; the reported URL is then
                // empty.
                HttpURLConnection urlConnection = generateConnect(url);
                if (urlConnection == null) {
                    redirectResult.onFinish(false, RedirectResult.TYPE_ERROR_URL_CONNECTION_NULL, "");
                    return;
                }

                // getResponseCode blocks up to the timeouts set in generateConnect.
                int statusCode = urlConnection.getResponseCode();
                LogUtil.d(TAG, "Status code: " + statusCode);
                // 重定向
                if (needRedirect(statusCode)) {
                    // The Location value is followed as is; a relative path such as /next has no
                    // scheme, so the next hop reports TYPE_ERROR_INVALID_URL.
                    String location = urlConnection.getHeaderField("Location");
                    urlConnection.disconnect();
                    LogUtil.d(TAG, "Redirect url: " + location);
                    if (!TextUtils.isEmpty(location)) {
                        processUrl(context, location, redirectResult);
                    } else {
                        redirectResult.onFinish(false, RedirectResult.TYPE_ERROR_REDIRECT_LOCATION_EMPTY, url);
                    }
                } else {
                    urlConnection.disconnect();
                    // Any other status, including 200, counts as failure, since only a store URL
                    // ends the chain with success.
                    redirectResult.onFinish(false, RedirectResult.TYPE_ERROR_END_WITH_NO_REDIRECT, url);
                }
            } catch (Exception | Error e) {
                e.printStackTrace();
                // The reported string puts the exception's simple class name before the URL, such
                // as UnknownHostException followed by the URL.
                redirectResult.onFinish(false, RedirectResult.TYPE_ERROR_REDIRECT_EXCEPTION,
                        e.getClass().getSimpleName() + ", " + url);
            }
        } else {
            redirectResult.onFinish(false, RedirectResult.TYPE_ERROR_INVALID_URL, url);
        }
    }

    private HttpURLConnection generateConnect(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            // Connect and read each time out after 15 seconds.
            connection.setConnectTimeout(15 * 1000);
            connection.setReadTimeout(15 * 1000);
            // Redirects are not followed here, so every hop reaches needRedirect.
            connection.setInstanceFollowRedirects(false);
            connection.connect();
            return connection;
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 跳转到GP
     */
    private void jumpToGooglePlayInner(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // With the intent restricted to the Play Store package, startActivity throws
        // ActivityNotFoundException when that app is absent, and processUrl reports this as a
        // failure.
        intent.setPackage(PACKAGE_NAME_GOOGLE_PLAY);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @SuppressLint("QueryPermissionsNeeded")
    private void jumpToBrowser(Context context, String clickUrl) {
        if (TextUtils.isEmpty(clickUrl)) {
            LogUtil.d(TAG, "Ad's click url is empty.");
            return;
        }
        try {
            Uri uri = Uri.parse(clickUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // 保险起见，首先确认有浏览器
            ComponentName comp = intent.resolveActivity(context.getPackageManager());
            // resolveActivity returns null when no app handles the VIEW intent, and then nothing
            // is started.
            if (comp != null) {
                LogUtil.d(TAG, "jumpToBrowser");
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } else {
                LogUtil.d(TAG, "The current device does not have a browser!");
            }
        } catch (Exception | Error e) {
            // Only a fixed message is logged; the exception itself is dropped.
            LogUtil.d(TAG, "jumpToBrowser Exception");
        }
    }

    private void showProgressDialog(Context context) {
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.show();
    }

    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * 301, 302, 303, 307 and 308 count as redirects; HttpURLConnection defines no constants for
     * 307 and 308.
     */
    private boolean needRedirect(int statusCode) {
        return statusCode == HttpURLConnection.HTTP_MOVED_PERM
                || statusCode == HttpURLConnection.HTTP_MOVED_TEMP
                || statusCode == HttpURLConnection.HTTP_SEE_OTHER
                || statusCode == 307
                || statusCode == 308;
    }

}

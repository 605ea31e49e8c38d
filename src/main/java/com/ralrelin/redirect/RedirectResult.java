/*
 * Callback through which RedirectHelper.processUrl reports the end of a redirect chain: a success
 * flag, one of the type strings below, and the store URL or the last URL tried.
 */
package com.ralrelin.redirect;

public interface RedirectResult {
    String TYPE_ERROR_INVALID_URL = "Error: Invalid Url";
    String TYPE_ERROR_REDIRECT_LOCATION_EMPTY = "Error: Redirect Location Empty";
    String TYPE_ERROR_REDIRECT_EXCEPTION = "Error: Redirect Exception";
    String TYPE_ERROR_END_WITH_NO_REDIRECT = "Error: End With No Redirect";
    String TYPE_ERROR_JUMP_MARKET_FAIL = "Error: Jump Market Fail";
    String TYPE_ERROR_JUMP_GOOGLE_PLAY_FAIL = "Error: Jump Google Play Fail";
    String TYPE_ERROR_URL_CONNECTION_NULL = "Error: URLConnection Null";

    String TYPE_SUCCESS_MARKET = "Success: Market Url";
    String TYPE_SUCCESS_GOOGLE_PLAY = "Success: Google Play Url";

    /**
     * url is empty when no connection was made and carries an exception name on exception.
     */
    void onFinish(boolean success, String type, String url);
}

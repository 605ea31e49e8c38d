/*
 * Working replacement for the OpenUDID client, which no registry serves: it makes a random id once,
 * keeps it in SharedPreferences and returns that same id on every later call.
 */
package com.satori.sdk.io.event.openudid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class OpenUDIDClient {

    private static final String PREFS_NAME = "openudid_prefs";
    private static final String KEY_OPENUDID = "openudid";

    private OpenUDIDClient() {
    }

    public static synchronized String getOpenUDID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String openUDID = prefs.getString(KEY_OPENUDID, null);
        if (openUDID == null) {
            openUDID = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_OPENUDID, openUDID).apply();
        }
        return openUDID;
    }
}

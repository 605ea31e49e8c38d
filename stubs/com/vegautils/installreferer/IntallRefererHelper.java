/*
 * Working replacement for the install-referrer helper, which no registry serves: it asks the Play
 * Store's service for the install referrer through the real Install Referrer library, logs the
 * referrer, or the response code when the service can't give it, and ends the connection.
 */
package com.vegautils.installreferer;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

public final class IntallRefererHelper {

    private static final String TAG = "InstallReferrer";

    private IntallRefererHelper() {
    }

    public static void obtainReferrer(Context context) {
        final InstallReferrerClient client = InstallReferrerClient.newBuilder(context).build();
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        Log.i(TAG, "referrer: " + client.getInstallReferrer().getInstallReferrer());
                    } catch (RemoteException e) {
                        Log.w(TAG, "referrer not read", e);
                    }
                } else {
                    Log.i(TAG, "no referrer, response code " + responseCode);
                }
                client.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                Log.i(TAG, "referrer service disconnected");
            }
        });
    }
}

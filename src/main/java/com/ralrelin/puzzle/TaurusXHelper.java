/*
 * Registers a listener with the TaurusX ads tracker that, for each shown ad, copies fields of the
 * served line item into a Bundle and logs it to Firebase Analytics as the event w_ad_imp. Primary
 * values are added only when non-empty. Secondary line item fields are added when one is present,
 * and any failure there is caught so the event is still logged. The listener keeps the Context
 * passed in, and UnityApplication passes itself.
 */
package com.ralrelin.puzzle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.taurusx.ads.core.api.model.ILineItem;
import com.taurusx.ads.core.api.model.SecondaryLineItem;
import com.taurusx.ads.core.api.tracker.SimpleTrackerListener;
import com.taurusx.ads.core.api.tracker.TaurusXAdsTracker;
import com.taurusx.ads.core.api.tracker.TrackerInfo;

public class TaurusXHelper {

    /**
     * Each call registers a separate listener object; UnityApplication makes the one call, at
     * startup.
     */
    public static void send_w_ad_imp(Context context) {
        TaurusXAdsTracker.getInstance().registerListener(new SimpleTrackerListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onAdShown(TrackerInfo trackerInfo) {
                // These calls sit outside the try block below, so an exception here ends the
                // callback before anything is logged.
                ILineItem lineItem = trackerInfo.getLineItem();
                // String.valueOf turns a null reference into the text "null" rather than null, so
                // ecpm, sdkName and adType are never null and the isEmpty checks only filter empty
                // text.
                String ecpm = String.valueOf(lineItem.getEcpm());
                String sdkName = String.valueOf(lineItem.getNetwork().getNetworkId());
                String pid = lineItem.getNetworkAdUnitId();
                String adType = String.valueOf(lineItem.getAdType().getType());
                String adUnitKey = lineItem.getAdUnit().getId();
                String sourceId = trackerInfo.getSceneId();
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(adUnitKey)) {
                    bundle.putString("source", adUnitKey);
                }
                if (!TextUtils.isEmpty(sdkName)) {
                    // The network id is logged in the form ADs.transSdkName returns, not as the
                    // raw id.
                    bundle.putString("sdk_name", ADs.transSdkName(sdkName));
                }
                if (!TextUtils.isEmpty(pid)) {
                    bundle.putString("pid", pid);
                }
                if (!TextUtils.isEmpty(adType)) {
                    bundle.putString("type", ADs.transType(adType));
                }
                if (!TextUtils.isEmpty(ecpm)) {
                    bundle.putString("ecpm", ecpm);
                }
                if (!TextUtils.isEmpty(sourceId)) {
                    bundle.putString("item_id", sourceId);
                }
                // Wrapping the secondary fields lets an Exception or Error from them leave the
                // primary fields in place, and the event is still logged.
                try {
                    SecondaryLineItem secondaryLineItem = trackerInfo.getSecondaryLineItem();
                    if (secondaryLineItem != null) {
                        bundle.putString("m_sdk_name", ADs.transSdkName(String.valueOf(secondaryLineItem.getNetwork().getNetworkId())));
                        bundle.putString("m_pid", secondaryLineItem.getAdUnitId());
                        bundle.putString("m_ecpm", String.valueOf(secondaryLineItem.geteCPM()));
                    }
                } catch (Exception | Error exception) {
                    exception.printStackTrace();
                }
                // A key missing from the bundle means its value was empty.
                FirebaseAnalytics.getInstance(context).logEvent("w_ad_imp", bundle);

            }
        });
    }
}

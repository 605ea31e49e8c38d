/*
 * Stand-in for the TaurusX ad SDK's tracker: no ads are loaded or shown here. It keeps the registered
 * listeners, and trackAdShown is the SDK's own part by which a shown ad reaches them.
 */
package com.taurusx.ads.core.api.tracker;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TaurusXAdsTracker {

    private static final TaurusXAdsTracker sInstance = new TaurusXAdsTracker();

    private final List<SimpleTrackerListener> mListeners = new CopyOnWriteArrayList<>();

    private TaurusXAdsTracker() {
    }

    public static TaurusXAdsTracker getInstance() {
        return sInstance;
    }

    public void registerListener(SimpleTrackerListener listener) {
        mListeners.add(listener);
    }

    /** Called where the SDK shows an ad. */
    public void trackAdShown(TrackerInfo trackerInfo) {
        for (SimpleTrackerListener listener : mListeners) {
            listener.onAdShown(trackerInfo);
        }
    }
}

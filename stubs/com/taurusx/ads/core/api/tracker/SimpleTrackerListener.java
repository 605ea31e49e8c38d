/*
 * Stand-in for the TaurusX ad SDK's tracker listener: override what you need; the rest does nothing.
 */
package com.taurusx.ads.core.api.tracker;

public abstract class SimpleTrackerListener {

    public void onAdShown(TrackerInfo trackerInfo) {
    }
}

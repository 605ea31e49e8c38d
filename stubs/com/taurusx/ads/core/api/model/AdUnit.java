/*
 * Stand-in for the TaurusX ad SDK's ad unit: the app's own placement, known by its id.
 */
package com.taurusx.ads.core.api.model;

public class AdUnit {

    private final String mId;

    public AdUnit(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }
}

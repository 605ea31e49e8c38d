/*
 * Stand-in for the TaurusX ad SDK's ad formats, each with its numeric type.
 */
package com.taurusx.ads.core.api.model;

public enum AdType {
    BANNER(1),
    INTERSTITIAL(2),
    NATIVE(3),
    REWARDED_VIDEO(4);

    private final int mType;

    AdType(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }
}

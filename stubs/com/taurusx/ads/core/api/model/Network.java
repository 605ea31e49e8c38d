/*
 * Stand-in for the TaurusX ad SDK's ad networks, a few of them, each with its numeric id.
 */
package com.taurusx.ads.core.api.model;

public enum Network {
    ADMOB(1),
    FACEBOOK(2),
    UNITY(3),
    APPLOVIN(4),
    MINTEGRAL(5);

    private final int mNetworkId;

    Network(int networkId) {
        mNetworkId = networkId;
    }

    public int getNetworkId() {
        return mNetworkId;
    }
}

/*
 * Stand-in for the TaurusX ad SDK's own line item, as the SDK hands it to the tracker.
 */
package com.taurusx.ads.core.api.model;

public class LineItem implements ILineItem {

    private final Network mNetwork;
    private final AdType mAdType;
    private final AdUnit mAdUnit;
    private final String mNetworkAdUnitId;
    private final float mEcpm;

    public LineItem(Network network, AdType adType, AdUnit adUnit, String networkAdUnitId, float ecpm) {
        mNetwork = network;
        mAdType = adType;
        mAdUnit = adUnit;
        mNetworkAdUnitId = networkAdUnitId;
        mEcpm = ecpm;
    }

    @Override
    public float getEcpm() {
        return mEcpm;
    }

    @Override
    public Network getNetwork() {
        return mNetwork;
    }

    @Override
    public String getNetworkAdUnitId() {
        return mNetworkAdUnitId;
    }

    @Override
    public AdType getAdType() {
        return mAdType;
    }

    @Override
    public AdUnit getAdUnit() {
        return mAdUnit;
    }
}

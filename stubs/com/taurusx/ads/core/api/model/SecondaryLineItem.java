/*
 * Stand-in for the TaurusX ad SDK's mediated line item: the ad unit of the network that a mediation
 * line item passed the ad on to.
 */
package com.taurusx.ads.core.api.model;

public class SecondaryLineItem {

    private final Network mNetwork;
    private final String mAdUnitId;
    private final double mECPM;

    public SecondaryLineItem(Network network, String adUnitId, double eCPM) {
        mNetwork = network;
        mAdUnitId = adUnitId;
        mECPM = eCPM;
    }

    public Network getNetwork() {
        return mNetwork;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public double geteCPM() {
        return mECPM;
    }
}

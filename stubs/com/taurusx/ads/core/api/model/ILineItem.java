/*
 * Stand-in for the TaurusX ad SDK's line item: the network ad unit that served an ad.
 */
package com.taurusx.ads.core.api.model;

public interface ILineItem {

    float getEcpm();

    Network getNetwork();

    String getNetworkAdUnitId();

    AdType getAdType();

    AdUnit getAdUnit();
}

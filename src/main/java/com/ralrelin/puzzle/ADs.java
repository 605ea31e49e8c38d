package com.ralrelin.puzzle;

import com.taurusx.ads.core.api.model.AdType;
import com.taurusx.ads.core.api.model.Network;

import java.util.Locale;

/**
 * Names for the w_ad_imp event: a TaurusX network id or ad-type number, given as text, becomes the
 * lower-case name of the matching Network or AdType; text that matches none is returned unchanged.
 */
public class ADs {

    /**
     * Matches as text, so "1" finds the network whose id is 1, while "01" or " 1" match none and
     * come back as given. A null id comes back as null.
     */
    public static String transSdkName(String networkId) {
        for (Network network : Network.values()) {
            if (String.valueOf(network.getNetworkId()).equals(networkId)) {
                return network.name().toLowerCase(Locale.ROOT);
            }
        }
        return networkId;
    }

    public static String transType(String adType) {
        for (AdType type : AdType.values()) {
            if (String.valueOf(type.getType()).equals(adType)) {
                return type.name().toLowerCase(Locale.ROOT);
            }
        }
        return adType;
    }
}

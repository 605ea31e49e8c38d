/*
 * Stand-in for the TaurusX ad SDK's record of one tracked ad: the line item that served it, the
 * mediated line item if there was one, and the scene it was shown in.
 */
package com.taurusx.ads.core.api.tracker;

import com.taurusx.ads.core.api.model.ILineItem;
import com.taurusx.ads.core.api.model.SecondaryLineItem;

public class TrackerInfo {

    private final ILineItem mLineItem;
    private final SecondaryLineItem mSecondaryLineItem;
    private final String mSceneId;

    public TrackerInfo(ILineItem lineItem, SecondaryLineItem secondaryLineItem, String sceneId) {
        mLineItem = lineItem;
        mSecondaryLineItem = secondaryLineItem;
        mSceneId = sceneId;
    }

    public ILineItem getLineItem() {
        return mLineItem;
    }

    public SecondaryLineItem getSecondaryLineItem() {
        return mSecondaryLineItem;
    }

    public String getSceneId() {
        return mSceneId;
    }
}

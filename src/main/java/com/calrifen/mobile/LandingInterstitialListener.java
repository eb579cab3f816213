/*
 * When the Landing full-screen ad is closed, sets the flag that both ad listeners check, so
 * neither screen builds another interstitial, then opens the module at the activity's selected
 * position.
 */
package com.calrifen.mobile;

import com.google.android.gms.ads.AdListener;
import com.pririvo.core.GlobalCache;

final class LandingInterstitialListener extends AdListener {
    private LandingAdListener parent = null;

    LandingInterstitialListener(LandingAdListener adsListener){
        parent = adsListener;
    }

    @Override
    public void onAdClosed() {
        GlobalCache.put("IS_ADS_SHOWED", Boolean.TRUE);
        Landing activity = parent.activity;
        activity.openModule(activity.selectedPosition);
    }
}

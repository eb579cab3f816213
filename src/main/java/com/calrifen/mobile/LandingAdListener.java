/*
 * Shows the Landing banner once it loads and hides it if loading fails. When the banner loads and
 * the IS_ADS_SHOWED flag is not set, it builds and loads a full-screen ad, stores it on the
 * activity and attaches LandingInterstitialListener. The job listing reads the same flag.
 */
package com.calrifen.mobile;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pririvo.core.GlobalCache;

final class LandingAdListener extends AdListener {
    /**
     * Package-private so LandingInterstitialListener can read the activity.
     */
    Landing activity = null;
    private AdView   adView     = null;

    LandingAdListener(Landing activity, AdView adView){
        this.activity   = activity;
        this.adView     = adView;
    }

    @Override
    public void onAdLoaded() {
        adView.setVisibility(View.VISIBLE);
        //Show full screen banner if it is not shown yet
        if(!(Boolean) GlobalCache.get("IS_ADS_SHOWED")) {
            AdRequest adRequestInt = new AdRequest.Builder().b("").build();
            activity.interstitialAd = new InterstitialAd(activity);
            activity.interstitialAd.setAdUnitId(activity.getString(R.string.landing_interstitial_id));
            activity.interstitialAd.loadAd(adRequestInt);
            activity.interstitialAd.setAdListener(new LandingInterstitialListener(this));
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        adView.setVisibility(View.GONE);
    }
}

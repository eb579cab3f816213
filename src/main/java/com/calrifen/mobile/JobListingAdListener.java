/*
 * Shows the banner once it loads and hides it if loading fails. When the banner loads and the
 * IS_ADS_SHOWED flag is not set, it also builds and loads a full-screen ad for the job listing.
 * That ad's close listener sets the flag and opens the tasks.
 */
package com.calrifen.mobile;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pririvo.core.GlobalCache;

final class JobListingAdListener extends AdListener {
    /**
     * Package-private so JobListingInterstitialListener can reach the activity.
     */
    JobListing activity = null;
    private AdView   adView     = null;

    JobListingAdListener(JobListing activity, AdView adView){
        this.activity   = activity;
        this.adView     = adView;
    }

    @Override
    public void onAdLoaded() {
        adView.setVisibility(View.VISIBLE);
        //Show full screen banner if it is not shown yet
        if(!(Boolean) GlobalCache.get("IS_ADS_SHOWED")) {
            //Create request
            AdRequest adRequestInt = new AdRequest.Builder().b("").build();
            // The interstitial is stored on the activity; it is only loaded here, not shown.
            activity.interstitialAd = new InterstitialAd(activity);
            activity.interstitialAd.setAdUnitId(activity.getString(R.string.landing_interstitial_id));
            activity.interstitialAd.loadAd(adRequestInt);
            //Set listener
            activity.interstitialAd.setAdListener(new JobListingInterstitialListener(this));
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        adView.setVisibility(View.GONE);
    }
}

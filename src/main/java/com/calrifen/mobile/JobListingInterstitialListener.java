/*
 * When the job listing's full-screen ad is closed, sets the shared flag so no further interstitial
 * is built, then opens the tasks at the activity's selected position.
 */
package com.calrifen.mobile;

import com.google.android.gms.ads.AdListener;
import com.pririvo.core.GlobalCache;

final class JobListingInterstitialListener extends AdListener {
    private JobListingAdListener parent = null;

    JobListingInterstitialListener(JobListingAdListener adsListener){
        parent = adsListener;
    }

    @Override
    public void onAdClosed() {
        GlobalCache.put("IS_ADS_SHOWED", Boolean.TRUE);
        JobListing activity = parent.activity;
        activity.openTasks(activity.selectedPosition);
    }
}

package com.calrifen.mobile;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

/**
 * Banner of the all-tasks listing: shown when an ad loads, hidden when loading fails.
 */
final class AllTaskAdListener extends AdListener {
    private TaskAllListing activity = null;
    private AdView   adView         = null;

    AllTaskAdListener(TaskAllListing activity, AdView adView){
        this.activity   = activity;
        this.adView     = adView;
    }

    @Override
    public void a() {
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        adView.setVisibility(View.GONE);
    }
}

/*
 * Reacts to a single AdView's load callbacks by changing only that view's visibility, and keeps no
 * other state.
 */
package com.calrifen.mobile;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

/**
 * Banner of the all-tasks listing: shown when an ad loads, hidden when loading fails. The settings
 * and data backup banners do the same through their subclasses.
 */
class AllTaskAdListener extends AdListener {
    /**
     * The banner this listener controls, set once by the constructor.
     */
    private AdView   adView         = null;

    AllTaskAdListener(BaseActivity activity, AdView adView){
        this.adView     = adView;
    }

    @Override
    public void onAdLoaded() {
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // GONE rather than INVISIBLE also frees the banner's layout space.
        adView.setVisibility(View.GONE);
    }
}

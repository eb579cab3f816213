/*
 * Shows the banner AdView once an ad has loaded, and sets it to GONE when loading fails so the
 * failed banner takes no layout space; the listing reference is stored but not read here.
 */
package com.calrifen.mobile;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

final class AdViewListener extends AdListener {
    final FriendListing listing;
    final AdView        adView;

    AdViewListener(final FriendListing listing, final AdView adView) {
        this.listing = listing;
        this.adView = adView;
    }

    @Override
    public final void onAdLoaded() {
        this.adView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAdFailedToLoad(final int errorCode) {
        this.adView.setVisibility(View.GONE);
    }
}

package com.calrifen.mobile.adapter;

import android.view.View;

import com.calrifen.mobile.Landing;
import com.calrifen.mobile.SettingListing;

/**
 * ClickListener for each row under {@link LandingAdapter}.
 */

final class LandingClickListener implements View.OnClickListener {

    /** Adapter whose row was clicked */
    final LandingAdapter adapter;
    /** Position of item in the list */
    private int position;

    /**
     * Click listener that passes the row position to {@link Landing} or {@link SettingListing}.
     *
     * @param adapter
     * @param position
     */
    LandingClickListener(LandingAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Forward the clicked position to the hosting activity
     *
     * @param v
     */
    @Override
    public final void onClick(View v) {
        // Only Landing and SettingListing hosts are handled; in any other activity the click does
        // nothing. The value passed is the row position, not an item id or code.
        if (adapter.activity instanceof Landing) {
            ((Landing) adapter.activity).selectModule(position);
        } else if (adapter.activity instanceof SettingListing) {
            ((SettingListing) adapter.activity).selectSetting(position);
        }
    }
}

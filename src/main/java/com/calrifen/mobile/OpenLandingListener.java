/*
 * Returns from the settings list to Landing. CLEAR_TOP removes the screens above an existing
 * Landing, and finish closes this settings screen.
 */
package com.calrifen.mobile;

import android.content.Intent;
import android.view.View;

final class OpenLandingListener implements View.OnClickListener{
    private SettingListing activity = null;

    OpenLandingListener(SettingListing activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //Back to home page
        Intent homeIntent = new Intent(activity, Landing.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(homeIntent);
        activity.finish();
    }
}

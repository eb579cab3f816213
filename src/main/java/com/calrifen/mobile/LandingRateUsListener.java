/*
 * Opens the store listing of the installed app when clicked. The market URI is built from the
 * running package name, so it follows whatever package the app is installed under.
 */
package com.calrifen.mobile;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class LandingRateUsListener implements View.OnClickListener{
    private Landing activity = null;

    LandingRateUsListener(Landing activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //Open the store page of this app
        Intent rateIntent = new Intent(Intent.ACTION_VIEW);
        rateIntent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
        activity.startActivity(rateIntent);
    }
}

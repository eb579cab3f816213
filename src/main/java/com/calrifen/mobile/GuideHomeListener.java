/*
 * Goes from the Guide screen to Landing, clearing any activities above an existing Landing, and
 * closes the Guide screen.
 */
package com.calrifen.mobile;

import android.content.Intent;
import android.view.View;

final class GuideHomeListener implements View.OnClickListener{
    private Guide activity = null;

    GuideHomeListener(Guide activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        Intent homeIntent = new Intent(activity, Landing.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(homeIntent);
        activity.finish();
    }
}

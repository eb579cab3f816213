/*
 * Opens the in-app browser on a fixed privacy policy page, passing the address in the
 * WebContentURL extra and the localized privacy title in the Header extra.
 */
package com.calrifen.mobile;

import android.content.Intent;
import android.view.View;

final class GuidePrivacyListener implements View.OnClickListener{
    private Guide activity = null;

    GuidePrivacyListener(Guide activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String title = activity.context.getString(R.string.lblPrivacyInfo);
        Intent webDialogIntent = new Intent(activity, AppBrowser.class);
        webDialogIntent.putExtra("WebContentURL", "https://jobm.example/apps/jobm_policy.html");
        webDialogIntent.putExtra("Header", title);
        activity.startActivity(webDialogIntent);
    }
}

/*
 * Opens the in-app browser on a fixed web page about the Eisenhower matrix; the page address and
 * the header text travel as the WebContentURL and Header extras.
 */
package com.calrifen.mobile;

import android.content.Intent;
import android.view.View;

final class GuideMatrixListener implements View.OnClickListener{
    private Guide activity = null;

    GuideMatrixListener(Guide activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent webDialogIntent = new Intent(activity, AppBrowser.class);
        webDialogIntent.putExtra("WebContentURL", "https://jobm.example/apps/eisenhower.html");
        webDialogIntent.putExtra("Header", "EISENHOWER Matrix Model");
        activity.startActivity(webDialogIntent);
    }
}

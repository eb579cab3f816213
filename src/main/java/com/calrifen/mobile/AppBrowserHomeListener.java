/*
 * Click handler that leaves the in-app browser for the Guide screen and then closes the browser.
 */
package com.calrifen.mobile;

import android.content.Intent;
import android.view.View;

final class AppBrowserHomeListener implements View.OnClickListener{
    private AppBrowser browser = null;

    AppBrowserHomeListener(AppBrowser browser){
        this.browser = browser;
    }

    @Override
    public void onClick(View v) {
        //Back to guide page
        Intent homeIntent = new Intent(browser, Guide.class);
        // CLEAR_TOP removes any activities above an existing Guide in the task instead of stacking
        // a second Guide on top.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        browser.startActivity(homeIntent);
        browser.finish();
    }
}

/*
 * Leaves the backup screen for the settings listing, clearing any activities above an existing
 * settings screen, and closes the backup screen.
 */
package com.calrifen.mobile;

import android.content.Intent;
import android.view.View;

final class BackupSettingsListener implements View.OnClickListener{
    private OnlineBackup activity = null;

    BackupSettingsListener(OnlineBackup activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //Back to settings page
        Intent settingIntent = new Intent(activity, SettingListing.class);
        settingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(settingIntent);
        // finish() closes the backup screen even when there was no settings activity below it to
        // clear back to.
        activity.finish();
    }
}

/*
 * Positive button of the storage-permission confirm dialog: it closes the dialog and asks the
 * system for write access to external storage.
 */
package com.calrifen.mobile;

import android.Manifest;
import android.support.v4.app.ActivityCompat;
import android.view.View;

final class BackupPermissionListener implements View.OnClickListener{
    private OnlineBackup activity = null;

    BackupPermissionListener(OnlineBackup activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //Close dialog and request storage permission
        activity.confirmDialog.dismiss();
        // The user's answer comes back to the activity's permission callback tagged with request
        // code 2.
        ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},2);
    }
}

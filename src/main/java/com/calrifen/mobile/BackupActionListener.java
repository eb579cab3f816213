/*
 * Click handler that passes the OnlineBackup screen it was built with to that screen's static file
 * chooser helper; it keeps no state of its own.
 */
package com.calrifen.mobile;

import android.view.View;

final class BackupActionListener implements View.OnClickListener{
    private OnlineBackup activity = null;

    BackupActionListener(OnlineBackup activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        OnlineBackup.openFileChooser(activity);
    }
}

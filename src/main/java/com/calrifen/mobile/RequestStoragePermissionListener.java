/*
 * Handles the OK tap on the storage permission rationale dialog of SettingBackup by asking the
 * system for write access to external storage. The answer reaches the activity's
 * onRequestPermissionsResult under request code 2.
 */
package com.calrifen.mobile;

import android.Manifest;
import android.support.v4.app.ActivityCompat;
import android.view.View;

/**
 * OK of the storage permission rationale: closes the dialog and asks again with request code 2.
 */
final class RequestStoragePermissionListener implements View.OnClickListener {
	private final SettingBackup activity;

	RequestStoragePermissionListener(SettingBackup activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmDialog.dismiss();
		ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
	}
}

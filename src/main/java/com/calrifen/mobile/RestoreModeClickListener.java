package com.calrifen.mobile;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Switches the data backup screen to restore mode. BackupModeClickListener takes the same views
 * and sets every view changed here.
 */
final class RestoreModeClickListener implements View.OnClickListener {
	private final SettingBackup activity;
	private final TextView backupTab;
	private final TextView restoreTab;
	private final TextView backupAction;
	private final TextView restoreAction;
	private final TextView description1;
	private final TextView description2;
	private final TextView description3;
	private final TextView filenameLabel;
	private final EditText filenameInput;
	private final EditText passwordInput;

	RestoreModeClickListener(SettingBackup activity, TextView restoreTab, TextView backupTab, TextView backupAction, TextView restoreAction, TextView description1, TextView description2, TextView description3, TextView filenameLabel, EditText filenameInput, EditText passwordInput) {
		this.activity = activity;
		this.backupTab = backupTab;
		this.restoreTab = restoreTab;
		this.backupAction = backupAction;
		this.restoreAction = restoreAction;
		this.description1 = description1;
		this.description2 = description2;
		this.description3 = description3;
		this.filenameLabel = filenameLabel;
		this.filenameInput = filenameInput;
		this.passwordInput = passwordInput;
	}

	@Override
	public void onClick(View v) {
		// highlight restore tab, reset backup tab
		restoreTab.setBackgroundResource(R.drawable.dialog_header);
		restoreTab.setTextColor(activity.context.getColor(R.color.white));
		backupTab.setBackgroundResource(0);
		backupTab.setTextColor(activity.context.getColor(R.color.textColor));

		backupAction.setVisibility(View.GONE);
		restoreAction.setVisibility(View.VISIBLE);

		description1.setText(activity.getString(R.string.lblRTDescription1));
		description2.setText(activity.getString(R.string.lblRTDescription2));
		description3.setText(activity.getString(R.string.lblRTDescription3));

		// the restore reads the named file with its password: clear both and the red hint
		filenameLabel.setText(activity.getString(R.string.lblFilename));
		filenameInput.setText("");
		filenameInput.setHintTextColor(Color.TRANSPARENT);
		passwordInput.setText("");

		// hide status of a previous run
		activity.statusLayout.setVisibility(View.GONE);
		activity.statusText.setText("");
		activity.pathText.setText("");
	}
}

package com.calrifen.mobile;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Switches the data backup screen to backup mode. RestoreModeClickListener takes the same views
 * and sets every view changed here.
 */
final class BackupModeClickListener implements View.OnClickListener {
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

	BackupModeClickListener(SettingBackup activity, TextView backupTab, TextView restoreTab, TextView backupAction, TextView restoreAction, TextView description1, TextView description2, TextView description3, TextView filenameLabel, EditText filenameInput, EditText passwordInput) {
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
		// highlight backup tab, reset restore tab
		backupTab.setBackgroundResource(R.drawable.dialog_header);
		backupTab.setTextColor(activity.context.getColor(R.color.white));
		restoreTab.setBackgroundResource(0);
		restoreTab.setTextColor(activity.context.getColor(R.color.textColor));

		backupAction.setVisibility(View.VISIBLE);
		restoreAction.setVisibility(View.GONE);

		description1.setText(activity.getString(R.string.lblBKDescription1));
		description2.setText(activity.getString(R.string.lblBKDescription2));
		description3.setText(activity.getString(R.string.lblBKDescription3));

		// clear the inputs and the red hint of an invalid name
		filenameLabel.setText(activity.getString(R.string.lblBackup) + " " + activity.getString(R.string.lblFilename));
		filenameInput.setText("");
		filenameInput.setHintTextColor(Color.TRANSPARENT);
		passwordInput.setText("");

		// hide status of a previous run
		activity.statusLayout.setVisibility(View.GONE);
		activity.statusText.setText("");
		activity.pathText.setText("");
	}
}

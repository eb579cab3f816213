/*
 * A single class serves both modes. The restore flag chosen at construction decides which action
 * view, description strings and filename label each click applies. Every click also empties both
 * inputs and hides the status views shared with the backup and restore handlers, so a mode switch
 * always starts from a blank form.
 */
package com.calrifen.mobile;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Switches the data backup screen to backup mode, or to restore mode for RestoreModeClickListener.
 * The selected tab is highlighted and the other one reset.
 */
class BackupModeClickListener implements View.OnClickListener {
	/**
	 * True for restore mode; every branch in onClick reads it, and it does not change after
	 * construction.
	 */
	private final boolean restore;
	private final SettingBackup activity;
	private final TextView selectedTab;
	private final TextView otherTab;
	private final TextView backupAction;
	private final TextView restoreAction;
	private final TextView description1;
	private final TextView description2;
	private final TextView description3;
	private final TextView filenameLabel;
	private final EditText filenameInput;
	private final EditText passwordInput;

	/**
	 * Backup-mode shortcut: restore is false, the backup tab is styled as selected and the restore
	 * tab as the other.
	 */
	BackupModeClickListener(SettingBackup activity, TextView backupTab, TextView restoreTab, TextView backupAction, TextView restoreAction, TextView description1, TextView description2, TextView description3, TextView filenameLabel, EditText filenameInput, EditText passwordInput) {
		this(false, activity, backupTab, restoreTab, backupAction, restoreAction, description1, description2, description3, filenameLabel, filenameInput, passwordInput);
	}

	/**
	 * selectedTab is the one styled as active and otherTab the one reset, so restore mode passes
	 * the tabs in swapped order to highlight the restore tab.
	 */
	BackupModeClickListener(boolean restore, SettingBackup activity, TextView selectedTab, TextView otherTab, TextView backupAction, TextView restoreAction, TextView description1, TextView description2, TextView description3, TextView filenameLabel, EditText filenameInput, EditText passwordInput) {
		this.restore = restore;
		this.activity = activity;
		this.selectedTab = selectedTab;
		this.otherTab = otherTab;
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
		// highlight the selected tab, reset the other one
		selectedTab.setBackgroundResource(R.drawable.dialog_header);
		selectedTab.setTextColor(activity.context.getColor(R.color.white));
		// A resource id of 0 removes the background drawable.
		otherTab.setBackgroundResource(0);
		otherTab.setTextColor(activity.context.getColor(R.color.textColor));

		// Exactly one of the two action views is visible after any click.
		backupAction.setVisibility(restore ? View.GONE : View.VISIBLE);
		restoreAction.setVisibility(restore ? View.VISIBLE : View.GONE);

		description1.setText(activity.getString(restore ? R.string.lblRTDescription1 : R.string.lblBKDescription1));
		description2.setText(activity.getString(restore ? R.string.lblRTDescription2 : R.string.lblBKDescription2));
		description3.setText(activity.getString(restore ? R.string.lblRTDescription3 : R.string.lblBKDescription3));

		// clear the inputs and the red hint of an invalid name; a restore reads the named file with its password
		filenameLabel.setText(restore ? activity.getString(R.string.lblFilename) : activity.getString(R.string.lblBackup) + " " + activity.getString(R.string.lblFilename));
		filenameInput.setText("");
		filenameInput.setHintTextColor(Color.TRANSPARENT);
		passwordInput.setText("");

		// hide status of a previous run
		activity.statusLayout.setVisibility(View.GONE);
		activity.statusText.setText("");
		activity.pathText.setText("");
	}
}

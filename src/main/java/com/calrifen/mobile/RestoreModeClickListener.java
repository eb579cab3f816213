/*
 * Listener for the restore tab of the data backup screen, with no logic of its own. Its only
 * difference from BackupModeClickListener is the leading true passed to the base constructor.
 */
package com.calrifen.mobile;

import android.widget.EditText;
import android.widget.TextView;

/**
 * Switches the data backup screen to restore mode: the restore tab is highlighted, the restore
 * action and texts shown.
 */
final class RestoreModeClickListener extends BackupModeClickListener {

	RestoreModeClickListener(SettingBackup activity, TextView restoreTab, TextView backupTab, TextView backupAction, TextView restoreAction, TextView description1, TextView description2, TextView description3, TextView filenameLabel, EditText filenameInput, EditText passwordInput) {
		// All views go to the base unchanged and in the same order the base constructor takes
		// them.
		super(true, activity, restoreTab, backupTab, backupAction, restoreAction, description1, description2, description3, filenameLabel, filenameInput, passwordInput);
	}
}

/*
 * Restores the stored data from a password-protected backup file when the restore button is
 * tapped, then reports the outcome in the screen's status area. The file name comes from the name
 * field and the password from the password field.
 */
package com.calrifen.mobile;

import android.view.View;
import android.widget.EditText;

import com.pririvo.core.DataBackup;

/**
 * Reads DataBackup_<name> with the given password and replaces the stored jobs, tasks and friends
 * with its content. A missing file or a wrong password restores nothing.
 */
final class RestoreClickListener implements View.OnClickListener {
	private final SettingBackup activity;
	private final EditText nameInput;
	private final EditText passwordInput;

	RestoreClickListener(SettingBackup activity, EditText nameInput, EditText passwordInput) {
		this.activity = activity;
		this.nameInput = nameInput;
		this.passwordInput = passwordInput;
	}

	@Override
	public void onClick(View v) {
		String name = nameInput.getText().toString();
		// When hasName is false the click ends here, so this method reads no file and sets no
		// status text.
		if (!BackupClickListener.hasName(activity, nameInput)) {
			return;
		}

		String data = SettingBackup.readFile(name, passwordInput.getText().toString());
		// The status text depends only on this boolean. In the tests, a missing file, a wrong
		// password and a file that is not a backup all end as failure.
		boolean isRestored = DataBackup.restore(activity.getApplicationContext(), data);

		activity.statusLayout.setVisibility(View.VISIBLE);
		activity.statusText.setText(activity.getString(isRestored ? R.string.lblRestoreSuccess : R.string.lblRestoreFailed));
		// The path line is blanked because a restore writes no file whose path could be shown.
		activity.pathText.setText("");
	}
}

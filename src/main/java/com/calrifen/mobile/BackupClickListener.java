/*
 * On click, the name is validated through hasName and all jobs and friends are serialised with
 * DataBackup. The text then goes to SettingBackup.writeFile with the password, and the outcome
 * decides what the activity's shared status views show.
 */
package com.calrifen.mobile;

import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.calrifen.mobile.database.FriendManager;
import com.calrifen.mobile.database.JobManager;
import com.pririvo.core.DataBackup;
import com.pririvo.core.StringUtils;

/**
 * Writes the stored jobs, tasks and friends to DataBackup_<name>, encrypted when a password is
 * given, and shows the status and the file's path.
 */
final class BackupClickListener implements View.OnClickListener {
	private final SettingBackup activity;
	private final EditText nameInput;
	private final EditText passwordInput;

	BackupClickListener(SettingBackup activity, EditText nameInput, EditText passwordInput) {
		this.activity = activity;
		this.nameInput = nameInput;
		this.passwordInput = passwordInput;
	}

	/*
		An invalid name turns the hint red and gives false; the keyboard is hidden either way
	*/
	static boolean hasName(SettingBackup activity, EditText nameInput) {
		boolean valid = StringUtils.isValid(nameInput.getText().toString(), false);
		if (!valid) {
			nameInput.setHintTextColor(activity.context.getColor(R.color.red));
			nameInput.requestFocus();
		}
		activity.hideKeyboard();
		return valid;
	}

	@Override
	public void onClick(View v) {
		// Read before validation and reused for both the write and the displayed path.
		String name = nameInput.getText().toString();
		if (!hasName(activity, nameInput)) {
			return;
		}

		String data = new DataBackup().toJson(JobManager.listAll(), FriendManager.listAll());
		boolean isSaved = SettingBackup.writeFile(data, name, passwordInput.getText().toString());

		activity.statusLayout.setVisibility(View.VISIBLE);
		if (isSaved) {
			activity.statusText.setText(activity.getString(R.string.lblBackupSuccess));
			// The path is built here from the external storage root and the name; for example, the
			// name work gives <root>/JobManager/dataBackup/DataBackup_work.
			activity.pathText.setText(Environment.getExternalStorageDirectory().toString() + "/JobManager/dataBackup/DataBackup_" + name);
		} else {
			activity.statusText.setText(activity.getString(R.string.lblBackupFailed));
			// On failure the path is blanked, so a path from an earlier success is not left on
			// screen.
			activity.pathText.setText("");
		}
	}
}

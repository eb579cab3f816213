/*
 * Shows the backup-and-restore screen and provides static helpers that write and read a text
 * backup in JobManager/dataBackup on external storage. writeFile writes the content to a temporary
 * DataFile_<name> file, zips it into DataBackup_<name> (AES-256 when a password is given), then
 * deletes the temporary file. readFile reverses this: it extracts DataFile_<name> beside the
 * archive, reads it and deletes it, and falls back to readTextFile when the archive is not a valid
 * zip. The helpers log exceptions and return "" or false. onCreate wires the mode and action
 * listeners, starts in backup mode and asks for storage write permission; a denial sends the user
 * back to the settings list.
 */
package com.calrifen.mobile;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pririvo.core.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;
import net.lingala.zip4j.util.Zip4jUtil;

public class SettingBackup extends BaseActivity {

	// ----------- controls
	// ---------------------//
	// -- layout
	LinearLayout statusLayout;

	// -- text
	TextView statusText;
	TextView pathText;

	/**
	 * read file from path
	 * 
	 * @param suggestName
	 * @param filePassword
	 */
	static String readFile(String suggestName, String filePassword) {
		// Returns the backup text with '\n' after every line; unmounted storage gives "".
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			try {
				String root = Environment.getExternalStorageDirectory().toString();
				// For suggestName "june" this opens <root>/JobManager/dataBackup/DataBackup_june.
				ZipFile zipFile = new ZipFile(root + "/JobManager/dataBackup/DataBackup_" + suggestName);
				// Anything zip4j does not accept as a zip, such as a plain-text backup, is read by
				// readTextFile instead.
				if (zipFile.isValidZipFile()) {
					if (zipFile.isEncrypted()) {
						if (Zip4jUtil.isStringNotNullAndNotEmpty(filePassword)) {
							zipFile.setPassword(filePassword.toCharArray());
						} else {
							// An encrypted archive with a null or empty password throws here, so
							// the catch below logs it and readFile returns "".
							throw new NullPointerException();
						}
					}
					
					// extract data file into the backup folder
					File parentFolder = new File(root + "/JobManager/dataBackup/");
					File file = new File(root + "/JobManager/dataBackup/DataFile_" + suggestName);
					// The entry name DataFile_<suggestName> must equal the name writeFile gives
					// the entry; zip4j writes the extracted copy next to the archive.
					zipFile.extractFile(file.getName(), parentFolder.getAbsolutePath());
					
					// Read text from file
					StringBuilder text = new StringBuilder();
					if (parentFolder.exists() && file.exists()) {
						FileInputStream fileInput = new FileInputStream(file);
						BufferedReader br = new BufferedReader(new InputStreamReader(fileInput));
						String line;

						while ((line = br.readLine()) != null) {
							text.append(line);
							// Every line gets '\n', so a file holding "a\nb" comes back as
							// "a\nb\n".
							text.append('\n');
						}
						br.close();
					}
					
					// delete extracted file
					file.delete();
					
					// By this point the extracted copy has been deleted, leaving only the archive
					// on disk; if extraction produced no file, the text is "".
					return text.toString();
				} else {
					// plain text backup
					return readTextFile(suggestName);
				}
			} catch (Exception e) {
				// Wrong passwords, damaged archives and I/O errors all end here, and the method
				// returns "".
				Logger.logException("[SettingBackup]readFile", e);				
			}
		}
		return "";
	}

	/**
	 * save file to path
	 * 
	 * @param saveContent
	 * @param suggestName
	 *            - file name
	 * @param filePassword
	 */
	static boolean writeFile(String saveContent, String suggestName, String filePassword) {
		// Returns true only after the archive is written; unmounted storage or any exception gives
		// false. An existing archive and data file with the same name are replaced.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			try {
				File f;
				String root = Environment.getExternalStorageDirectory().toString();
				String filePath = root + "/JobManager/dataBackup/DataBackup_" + suggestName;

				f = new File(root + "/JobManager/dataBackup/");

				// create directory if not exist
				if (!f.exists()) {
					// mkdirs creates JobManager and dataBackup in a single call.
					f.mkdirs();
				}

				// delete old file if exist
				f = new File(filePath);
				// Deleting the old archive makes zip4j build a new one instead of adding this
				// entry to the existing archive.
				if (f.exists()) {
					f.delete();
				}
				
				//save data to file
				File dataFile = new File(root + "/JobManager/dataBackup/DataFile_" + suggestName);
				if (dataFile.exists()) {
					dataFile.delete();
				}
				dataFile.createNewFile();
				// Append mode has no effect here because the file was just created empty.
				try (OutputStream fileOutput = new FileOutputStream(dataFile, true)) {
					// The extra newline pairs with readFile's per-line '\n', so content "x" is
					// restored as "x\n".
					saveContent += '\n';
					// getBytes uses the platform default charset, which is also what readFile's
					// InputStreamReader uses.
					fileOutput.write(saveContent.getBytes());
					fileOutput.flush();							
				}
				
				// write file zip
				// zip parameters
				ZipParameters zipParam = new ZipParameters();
				
				// Set compression method to deflate compression
				zipParam.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
				zipParam.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
	
				// Set encryption
				if (filePassword.length() > 0) {
					zipParam.setEncryptFiles(true);
					zipParam.setEncryptionMethod(Zip4jConstants.ENC_METHOD_AES);
					zipParam.setAesKeyStrength(Zip4jConstants.AES_STRENGTH_256);
					if (filePassword != null) {
						zipParam.setPassword(filePassword.toCharArray());
					}
				}
				ZipFile zipFile = new ZipFile(filePath);
				//
				ArrayList<File> filesToAdd = new ArrayList<File>();
				// The entry keeps the data file's name, DataFile_<suggestName>, which readFile
				// extracts by name.
				filesToAdd.add(dataFile);
				zipFile.addFiles(filesToAdd, zipParam);
				// Removes the unencrypted temporary copy once it is inside the archive.
				dataFile.delete();
				return true;
			}

			catch (Exception e) {
				Logger.logException("[SettingBackup]writeFile", e);
			}
		}

		return false;
	}

	/**
	 * read text file from path
	 * 
	 * @param suggestName
	 */
	private static String readTextFile(String suggestName) {
		// Reads DataBackup_<name> directly as text; a missing folder or file gives "", and so does
		// unmounted storage.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String root = Environment.getExternalStorageDirectory().toString();

			// check if directory exists or not
			File directory = new File(root + "/JobManager/dataBackup/");

			// check if file exists or not
			File file = new File(root + "/JobManager/dataBackup/DataBackup_" + suggestName);
			try {
				// Read text from file
				StringBuilder text = new StringBuilder();
				if (directory.exists() && file.exists()) {
					FileInputStream fileInput = new FileInputStream(file);
					BufferedReader br = new BufferedReader(new InputStreamReader(fileInput));
					String line;

					while ((line = br.readLine()) != null) {
						text.append(line);
						text.append('\n');
					}
					br.close();
				}

				return text.toString();
			} catch (Exception e) {
				Logger.logException("[SettingBackup]readTextFile", e);
			}
		}

		return "";
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		/*
		 * Callback for the result from requesting permissions.
		 */
		if (requestCode == 2) {
			// Request code 2 matches the request made in onCreate; an empty grantResults array,
			// returned when the request is interrupted, is treated as a denial.
			if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				// permission was denied, leave this screen
				onBackPressed();
				return;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// back to setting list
		final Intent intent = new Intent(this, SettingListing.class);
		// CLEAR_TOP brings back the existing SettingListing and drops the activities above it, and
		// finish also removes this screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		final String method = "onCreate";
		super.onCreate(savedInstanceState);

		// set content view
		setContentView(R.layout.back_up);

		try {
			Logger.log("[SettingBackup]" + method, " START .......");

			// load banner ad
			AdRequest adRequest = new AdRequest.Builder().b("").build();

			AdView adView = (AdView) findViewById(R.id.backupBannerView);
			adView.loadAd(adRequest);
			adView.setAdListener(new SettingBackupAdListener(this, adView));

			// --- controls ---//
			// -- text
			TextView titleBackup = (TextView) findViewById(R.id.lblBackupHeader);
			TextView titleRestore = (TextView) findViewById(R.id.lblRestoreHeader);
			TextView descriptionBackup = (TextView) findViewById(R.id.lblDescription1);
			TextView descriptionRestore = (TextView) findViewById(R.id.lblDescription2);
			TextView descriptionBoth = (TextView) findViewById(R.id.lblDescription3);
			TextView filenameText = (TextView) findViewById(R.id.lblFilename);
			EditText filenameInput = (EditText) findViewById(R.id.lblBackupName);
			EditText filePassword = (EditText) findViewById(R.id.lblFilePassword);

			TextView actionBackup = (TextView) findViewById(R.id.lblBackup);
			TextView actionRestore = (TextView) findViewById(R.id.lblRestore);

			// -- layout
			statusLayout = (LinearLayout) findViewById(R.id.statusLayout);
			statusText = (TextView) findViewById(R.id.lblStatus);
			pathText = (TextView) findViewById(R.id.lblPathFileName);

			// determine click event for title
			titleBackup.setOnClickListener(new BackupModeClickListener(this, titleBackup, titleRestore, actionBackup, actionRestore, descriptionBackup, descriptionRestore, descriptionBoth, filenameText, filenameInput, filePassword));

			// The two mode listeners get the same controls, with the title views in swapped order.
			// Both must be attached before the performClick below, which runs the backup-mode
			// listener so the screen opens in backup mode.
			titleRestore.setOnClickListener(new RestoreModeClickListener(this, titleRestore, titleBackup, actionBackup, actionRestore, descriptionBackup, descriptionRestore, descriptionBoth, filenameText, filenameInput, filePassword));

			// --- start in backup mode ---//
			titleBackup.performClick();

			// determine click event for action
			actionBackup.setOnClickListener(new BackupClickListener(this, filenameInput, filePassword));
			actionRestore.setOnClickListener(new RestoreClickListener(this, filenameInput, filePassword));

			final RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
			btnBack.setOnClickListener(new OpenSettingListingListener(this));

			// check permission
			int permissionCheck = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
				// A rationale is shown only after an earlier denial: a confirm dialog explains it
				// and RequestStoragePermissionListener handles the answer. Otherwise permission is
				// requested directly with code 2, and onRequestPermissionsResult handles the
				// reply.
				if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					// once was denied
					// display alert to request permission
					hideKeyboard();
					showConfirmDialog(getString(R.string.lblStoragePermission), new RequestStoragePermissionListener(this));
				} else {
					// request permission
					ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
				}
			}

			Logger.log("[SettingBackup]" + method, " END .......");
		} catch (Exception e) {
			// A failure partway through setup is logged, and the screen stays only partly wired.
			Logger.logException("[SettingBackup]" + method, e);
		}
	}
}

/*
 * Shows the settings list and opens the screen or dialog for the row the user picks. onCreate
 * builds the rows as LandingItem objects in settingItems and gives them to LandingAdapter;
 * selectSetting looks up the chosen position in that same list and branches on the row's code.
 * Language, passcode and ringtone rows open a modal dialog 80% of the screen wide, and each
 * dialog's OK button goes to a listener that receives the dialog's controls. DATA_BACKUP and
 * ONLINE_BACKUP start activities, PF_Ads launches or installs another app, and any other code
 * shows an alert. getRingtoneCode and the ringtone dialog convert between ringTypeArray labels and
 * the stored codes "0", "1", "2" and "4".
 */
package com.calrifen.mobile;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.calrifen.mobile.adapter.LandingAdapter;
import com.calrifen.mobile.adapter.LandingItem;
import com.calrifen.mobile.adapter.Option;
import com.pririvo.component.CustomSpinner;
import com.pririvo.core.AppPrefs;
import com.pririvo.core.Logger;
import com.pririvo.core.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class SettingListing extends BaseActivity {

	// ------ DECLARE VARIABLES -------
	// -- arrays
	private List settingItems = new ArrayList();

	/**
	 * convert ringtone name to its setting code
	 */
	static String getRingtoneCode(SettingListing listing, String ringtoneName) {
		// Maps by array index: label 0 gives "0", 1 gives "1", 2 gives "2", 3 gives "4"; any
		// unmatched name also gives "0". The fourth label therefore maps to "4", not "3".
		// ringTypeArray needs at least four entries.
		String[] ringtoneList = listing.resources.getStringArray(R.array.ringTypeArray);
		if (!ringtoneName.equals(ringtoneList[0])) {
			if (ringtoneName.equals(ringtoneList[1])) {
				return "1";
			}
			if (ringtoneName.equals(ringtoneList[2])) {
				return "2";
			}
			if (ringtoneName.equals(ringtoneList[3])) {
				return "4";
			}
		}
		return "0";
	}

	/**
	 * position must be a valid index into settingItems; the row's code picks exactly one branch
	 * below.
	 */
	public final void selectSetting(int position) {
		LandingItem currentObject =  (LandingItem) settingItems.get(position);
		String code = currentObject.getCode();

		if (code.equals("LANGUAGE")) {
			try {
				final Dialog dialog = new Dialog(this, R.style.DialogCorners);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.language_dialog);
				// With cancel disabled, the back key does not close the dialog, so only the OK and
				// cancel listeners dismiss it.
				dialog.setCancelable(false);

				// set dialog model windows
				Window window = dialog.getWindow();
				double width = (double) getScreenWidth();
				// The dialog is 80% of the screen width, for example 1080 px gives 864 px.
				int dialogWidth = (int) (width * 0.8);
				window.setLayout(dialogWidth, LayoutParams.WRAP_CONTENT);

				// prepare data
				List languages = new ArrayList();
				// The order added here becomes the spinner order; labels are written in each
				// language's own name.
				Option germanLanguage = new Option();
				germanLanguage.setValue("de");
				germanLanguage.setLabel("Deutsch");
				languages.add(germanLanguage);

				Option englishLanguage = new Option();
				englishLanguage.setValue("en");
				englishLanguage.setLabel("English");
				languages.add(englishLanguage);

				Option spainLanguage = new Option();
				spainLanguage.setValue("es");
				spainLanguage.setLabel("Espa\u00f1ol");
				languages.add(spainLanguage);

				Option francheLanguage = new Option();
				francheLanguage.setValue("fr");
				francheLanguage.setLabel("Fran\u00e7ais");
				languages.add(francheLanguage);

				Option indonesiaLanguage = new Option();
				// "in" is the code java.util.Locale reports for Indonesian, so the device-locale
				// match below depends on it.
				indonesiaLanguage.setValue("in");
				indonesiaLanguage.setLabel("Bahasa Indonesia");
				languages.add(indonesiaLanguage);

				Option portugueseLanguage = new Option();
				portugueseLanguage.setValue("pt");
				portugueseLanguage.setLabel("Portugu\u00eas");
				languages.add(portugueseLanguage);

				Option vietLanguage = new Option();
				vietLanguage.setValue("vi");
				vietLanguage.setLabel("Ti\u1ebfng Vi\u1ec7t");
				languages.add(vietLanguage);

				Option chinaLanguage = new Option();
				chinaLanguage.setValue("zh");
				chinaLanguage.setLabel("\u4e2d\u6587");
				languages.add(chinaLanguage);

				// prepare array
				List arrayList = new ArrayList();
				// The label list runs parallel to languages, so spinner position i is
				// languages[i]; LanguageSelectListener receives the languages list to map back.
				for (Iterator iterator = languages.iterator(); iterator.hasNext();) {
					Option option = (Option) iterator.next();
					arrayList.add(option.getLabel());
				}

				// populate arrays of languages to select the current item
				ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, arrayList);
				arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				// get control
				CustomSpinner languageSpinner = (CustomSpinner) dialog.findViewById(R.id.languageSpinner);
				languageSpinner.setAdapter(arrayAdapter);

				// get default language from setting
				String defaultLanguage = AppPrefs.getPref("DEFAULT_LANGUAGE_NAME");
				// set default if language not set
				if (!StringUtils.hasValue(defaultLanguage, false)) {
					// With no saved choice, the device language picks the label; for example "fr"
					// selects "Français".
					String defaultLanguageCode = Locale.getDefault().getLanguage();
					for (Iterator iterator = languages.iterator(); iterator.hasNext();) {
						Option option = (Option) iterator.next();
						if (defaultLanguageCode.equals(option.getValue())) {
							defaultLanguage = option.getLabel();
							break;
						}
					}

					// default English language
					if (!StringUtils.hasValue(defaultLanguage, false)) {
						// A device language absent from the list falls back to English.
						defaultLanguage = "English";
					}
				}

				// getPosition finds the label's index in the adapter.
				languageSpinner.setSelection(arrayAdapter.getPosition(defaultLanguage));

				// determine event for button clicks
				TextView okBtn = (TextView) dialog.findViewById(R.id.lblOk);
				okBtn.setOnClickListener(new LanguageSelectListener(this, languageSpinner, languages, dialog));

				// close dialog
				TextView cancelBtn = (TextView) dialog.findViewById(R.id.lblCancel);
				cancelBtn.setOnClickListener(new DismissBaseDialogListener(this, dialog));

				// show dialog
				dialog.show();

			} catch (Exception e) {
				Logger.logException("[SettingListing]showLanguagePicker", e);
			}
		} else {
			if (code.equals("DATA_BACKUP")) { // data backup
				startActivity(new Intent(this, SettingBackup.class));
			} else {
				if (code.equals("ONLINE_BACKUP")) { // online backup
					startActivity(new Intent(this, OnlineBackup.class));
				} else {
					if (code.equals("PASSCODE")) { // passcode
						try {
							final Dialog dialog = new Dialog(this, R.style.DialogCorners);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog.setContentView(R.layout.dialog_passcode);
							dialog.setCancelable(false);

							// set dialog model windows
							Window window = dialog.getWindow();
							double width = (double) getScreenWidth();
							int dialogWidth = (int) (width * 0.8);
							window.setLayout(dialogWidth, LayoutParams.WRAP_CONTENT);

							// show re-enter
							View reEnterLayout = dialog.findViewById(R.id.reenterPasscode);
							// The re-enter field and the active checkbox are shown because this
							// dialog sets the passcode rather than checking it.
							reEnterLayout.setVisibility(View.VISIBLE);

							// show active
							CheckBox isActiveCheck = (CheckBox) dialog.findViewById(R.id.isActive);
							Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
							isActiveCheck.setTypeface(tf);
							isActiveCheck.setVisibility(View.VISIBLE);

							// change label of ok button to save
							TextView saveBtn = (TextView) dialog.findViewById(R.id.lblOk);
							saveBtn.setText(getString(R.string.lblSave));
							// PasscodeConfirmListener gets the checkbox so it can read the active
							// state when Save is tapped.
							saveBtn.setOnClickListener(new PasscodeConfirmListener(this, dialog, isActiveCheck));

							// determine close dialog click event for cancel
							// button
							TextView cancelBtn = (TextView) dialog.findViewById(R.id.lblCancel);
							cancelBtn.setOnClickListener(new DismissBaseDialogListener(this, dialog));

							// show dialog
							dialog.show();
						} catch (Exception e) {
							Logger.logException("[SettingListing]showPasscodePicker", e);
						}
					} else {
						if (code.equals("ALARM_RINGTONE")) { // ringtone
							try {
								final Dialog dialog = new Dialog(this, R.style.DialogCorners);
								dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								// Reuses the language dialog layout and its languageSpinner, with
								// the header retitled for ringtones.
								dialog.setContentView(R.layout.language_dialog);
								dialog.setCancelable(false);

								// set dialog model windows
								Window window = dialog.getWindow();
								double width = (double) getScreenWidth();
								int dialogWidth = (int) (width * 0.8);
								window.setLayout(dialogWidth, LayoutParams.WRAP_CONTENT);

								// change label of select language
								final TextView selectRingtoneHeader = (TextView) dialog.findViewById(R.id.lblSelectLanguage);
								selectRingtoneHeader.setText(getString(R.string.lblSelectRingtone));

								// populate arrays of ringtones to select the
								// current item
								String[] ringtoneList = resources.getStringArray(R.array.ringTypeArray);
								ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, ringtoneList);
								arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

								// get control
								CustomSpinner ringtoneSpinner = (CustomSpinner) dialog.findViewById(R.id.languageSpinner);
								ringtoneSpinner.setAdapter(arrayAdapter);

								// get default alarm ringtone from setting
								String defaultRingtone = AppPrefs.getPref("DEFAULT_RINGTONE");

								// Reverses getRingtoneCode: "1" and "2" pick labels 1 and 2, "4"
								// picks label 3, and "0" or any other code picks label 0. An unset
								// preference selects the lblRingtone string instead.
								if (StringUtils.hasValue(defaultRingtone, false)) {

									ringtoneList = resources.getStringArray(R.array.ringTypeArray);
									
									if (!"0".equals(defaultRingtone)) {

										if ("1".equals(defaultRingtone)) {

											defaultRingtone = ringtoneList[1];

										} else if ("2".equals(defaultRingtone)) {

											defaultRingtone = ringtoneList[2];

										} else if ("4".equals(defaultRingtone)) {

											defaultRingtone = ringtoneList[3];

										} else {

											defaultRingtone = ringtoneList[0];

										}

									} else {
										defaultRingtone = ringtoneList[0];
									}
								} else {
									// set default if defaultRingtone not set
									defaultRingtone = getString(R.string.lblRingtone);
								}

								// set value to spinner ringtone
								ringtoneSpinner.setSelection(arrayAdapter.getPosition(defaultRingtone));

								// determine event for button clicks
								TextView okBtn = (TextView) dialog.findViewById(R.id.lblOk);
								// RingtoneSelectListener reads the chosen spinner item when OK is
								// tapped.
								okBtn.setOnClickListener(new RingtoneSelectListener(this, ringtoneSpinner, dialog));

								// close dialog
								TextView cancelBtn = (TextView) dialog.findViewById(R.id.lblCancel);
								cancelBtn.setOnClickListener(new DismissBaseDialogListener(this, dialog));

								// show dialog
								dialog.show();
							} catch (Exception e) {
								Logger.logException("[SettingListing]showRingtonePicker", e);
							}
						} else {
							if (code.equals("PF_Ads")) { // PF app
								PackageManager pm = getPackageManager();
								boolean isInstalled = false;
								try {
									// getPackageInfo throws NameNotFoundException for a package
									// that is not installed, which is how isInstalled is decided.
									pm.getPackageInfo("com.pfb.mobile", PackageManager.GET_ACTIVITIES);
									isInstalled = true;
								} catch (PackageManager.NameNotFoundException e) {
									isInstalled = false;
								}
								try {
									// if PF app having already existed
									if (isInstalled) {
										// set component name
										String componentClass = "com.pfb.mobile" + ".Landing";
										Intent intent = new Intent();
										// The explicit component starts that package's Landing
										// activity; NEW_TASK runs it in its own task.
										intent.setComponent(new ComponentName("com.pfb.mobile", componentClass));
										intent.setAction(Intent.ACTION_VIEW);
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										startActivity(intent);
									} else {
										Intent appStoreDownload = new Intent(Intent.ACTION_VIEW);
										String downloadData = "market://details?id=" + "com.pfb.mobile";
										appStoreDownload.setData(Uri.parse(downloadData));
										startActivity(appStoreDownload);
									}

								} catch (Exception e) {
									Logger.logException("[SettingListing]" + "startPersonalFinance", e);
								}
							} else {
								// Any code without its own branch falls through to openPage.
								openPage(currentObject.getCode()); // other pages
							}
						}
					}
				}
			}
		}
	}

	/**
	 * A row code with no screen of its own shows an alert with the code.
	 */
	final void openPage(String code) {
		showAlertDialog(code);
	}

	@Override
	public void onBackPressed() {
		// back to application list
		final Intent intent = new Intent(this, Landing.class);
		// CLEAR_TOP returns to the existing Landing instance, and finish removes this screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		final String method = "onCreate";

		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_listing);

		try {
			Logger.log("[SettingListing]" + method, " START .......");

			// load banner ad
			AdRequest adRequest = new AdRequest.Builder().b("").build();

			AdView adView = (AdView) findViewById(R.id.settingBannerView);
			adView.loadAd(adRequest);
			adView.setAdListener(new SettingListingAdListener(this, adView));

			LandingItem currentObject;

			// array 1
			currentObject = new LandingItem();
			// These codes must match the strings selectSetting compares against, or a tap falls
			// through to openPage.
			currentObject.setCode("LANGUAGE");
			currentObject.setName(getString(R.string.lblLanguage));
			currentObject.setDescription(getString(R.string.lblSelectLanguage));
			currentObject.setPictureResource(R.drawable.ic_language);
			settingItems.add(currentObject);

			// array 2
			currentObject = new LandingItem();
			currentObject.setCode("DATA_BACKUP");
			currentObject.setName(getString(R.string.lblDataBacUp));
			currentObject.setDescription(getString(R.string.lblBackupRestore));
			currentObject.setPictureResource(R.drawable.ic_storage);
			settingItems.add(currentObject);

			// array 3
			currentObject = new LandingItem();
			currentObject.setCode("ONLINE_BACKUP");
			currentObject.setName(getString(R.string.lblOnlineBacUp));
			currentObject.setDescription(getString(R.string.lblOnlineBackupRestore));
			currentObject.setPictureResource(R.drawable.ic_storage);
			settingItems.add(currentObject);

			// array 4
			currentObject = new LandingItem();
			currentObject.setCode("PASSCODE");
			currentObject.setName(getString(R.string.lblPasscode));
			currentObject.setDescription(getString(R.string.lblEnablePasscode));
			currentObject.setPictureResource(R.drawable.ic_passcode);
			settingItems.add(currentObject);

			// show list
			ListView list = (ListView) findViewById(android.R.id.list);
			// The adapter receives the same settingItems list that selectSetting indexes, keeping
			// list positions and items aligned.
			list.setAdapter(new LandingAdapter(this, settingItems));

			final RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
			btnBack.setOnClickListener(new OpenLandingListener(this));

			Logger.log("[SettingListing]" + method, " END .......");
		} catch (Exception e) {
			// Setup failures are logged; rows added before the failure stay in settingItems.
			Logger.logException("[SettingListing]" + method, e);
		}
	}
}

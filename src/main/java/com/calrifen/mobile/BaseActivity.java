/*
 * Serves as the shared base for the app's screens. It maps task-type, priority and status codes to
 * and from entries of string-array resources, applies a saved language to the resources and date
 * formatters at creation, and builds the app's modal dialogs. Each dialog follows one pattern: a
 * titleless, non-cancelable Dialog sized to a fraction of getScreenWidth(), whose buttons go to
 * small listener classes that receive this activity and usually the dialog. The three
 * SimpleDateFormat fields are shared by the pickers and subclasses, so they carry the chosen
 * language only after onCreate has run. The loading dialog is built once and reused.
 */
package com.calrifen.mobile;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.calrifen.mobile.localdb.Friend;
import com.calrifen.mobile.localdb.Job;
import com.pririvo.core.AppPrefs;
import com.pririvo.core.GlobalCache;
import com.pririvo.core.Logger;
import com.pririvo.core.StringUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BaseActivity extends AndroidActivity {
	private static final String LOG_TAG = "[BaseActivity]";
	private static final String DATE_FORMAT = "dd MMM yyyy";
	/**
	 * The date-time picker parses field text back with this pattern, so an entered value must
	 * match it, with hours in 24-hour form.
	 */
	private static final String TIME_FORMAT = "dd MMM yyyy HH:mm";
	private static final String MONTH_FORMAT = "MMM yyyy";
	/**
	 * Preference key for the chosen language code; a blank value leaves the device locale in
	 * place.
	 */
	private static final String DEFAULT_LANGUAGE_CODE = "DEFAULT_LANGUAGE_CODE";
	/**
	 * GlobalCache key marking that the resource configuration was already switched, so later
	 * activities skip that step.
	 */
	private static final String UPDATE_RESOURCE = "UPDATE_RESOURCE";

	/**
	 * Built with the default locale when the object is constructed; onCreate replaces all three
	 * when a language preference is set, because field initializers run before it.
	 */
	protected SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
	protected SimpleDateFormat dateTimeFormat = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
	protected SimpleDateFormat monthFormat = new SimpleDateFormat(MONTH_FORMAT, Locale.getDefault());
	/**
	 * Kept in a field rather than a local because the cancel listener in showConfirmDialog
	 * receives only the activity; each showConfirmDialog call overwrites it with the newest
	 * dialog.
	 */
	protected Dialog confirmDialog;
	/**
	 * Created lazily by showLoading and then reused, so at most one loading dialog exists per
	 * activity.
	 */
	private Dialog loadingDialog;

	/**
	 * Hash text using SHA256, as a lower-case hex string
	 */
	protected static String hashSha256(String plainText) {
		// Stays empty if SHA-256 is unavailable, so callers get an empty string after the logged
		// exception instead of a throw.
		String hashValue = "";
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			digest.update(plainText.getBytes());
			byte messageDigest[] = digest.digest();

			StringBuffer hexString = new StringBuffer();
			for (byte digestByte : messageDigest) {
				// Adding 0x100 forces three hex digits and substring(1) drops the leading 1,
				// leaving two zero-padded digits: byte 0x0a gives 266, "10a", then "0a"; byte -1
				// masks to 255, gives 511, "1ff", then "ff".
				hexString.append(Integer.toString(((int)digestByte & 0xff) + 0x100, 16).substring(1));
			}
			hashValue = hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			Logger.logException(LOG_TAG + "SHAHashString", e);
		}
		return hashValue;
	}

	static String padTwoDigits(int value) {
		// Zero-pads single digits for clock text: 7 gives "07", 12 stays "12".
		return value < 10 ? "0" + String.valueOf(value) : String.valueOf(value);
	}

	/**
	 * Maps codes to the array in reverse order: 1 to types[3], 2 to types[2], 3 to types[1], and 4
	 * or any unknown code to types[0].
	 */
	protected final String taskTypeLabel(int taskType) {
		String[] types = resources.getStringArray(R.array.taskTypeArray);
		String label = types[0];
		switch (taskType) {
			case 1 :
				label = types[3];
				break;
			case 2 :
				label = types[2];
				break;
			case 3 :
				label = types[1];
				break;
			case 4 :
				label = types[0];
				break;
		}
		return label;
	}

	protected final int taskTypeFromLabel(String label) {
		String[] types = resources.getStringArray(R.array.taskTypeArray);
		// Inverse of taskTypeLabel; a label matching no entry falls back to 4, the code that
		// types[0] maps to, and a null label throws on equals.
		int taskType = 4;
		if (label.equals(types[0])) {
			taskType = 4;
		} else if (label.equals(types[1])) {
			taskType = 3;
		} else if (label.equals(types[2])) {
			taskType = 2;
		} else if (label.equals(types[3])) {
			taskType = 1;
		}
		return taskType;
	}

	/**
	 * Codes 2 to 4 index the array directly; any other code, including 1, gets priorities[1], so
	 * priorities[0] is never returned.
	 */
	protected final String priorityLabel(int priority) {
		String[] priorities = resources.getStringArray(R.array.jobPriorityArray);
		String label = priorities[1];
		switch (priority) {
			case 2:
				label = priorities[2];
				break;
			case 3:
				label = priorities[3];
				break;
			case 4:
				label = priorities[4];
				break;
		}
		return label;
	}

	protected final int priorityColor(int priority) {
		// Codes 2, 3 and 4 get green, yellow and red; every other code keeps the normal text
		// colour.
		int color = resources.getColor(R.color.textColor);
		switch (priority) {
			case 2:
				color = resources.getColor(R.color.jobGreen);
				break;
			case 3:
				color = resources.getColor(R.color.jobYellow);
				break;
			case 4:
				color = resources.getColor(R.color.jobRed);
				break;
		}
		return color;
	}

	protected final int priorityFromLabel(String label) {
		String[] priorities = resources.getStringArray(R.array.jobPriorityArray);
		// priorities[0], priorities[1] and an unmatched label all map to 1, so priorityLabel on
		// the result gives priorities[1] for each of them.
		return label.equals(priorities[0]) ? 1 :
				label.equals(priorities[1]) ? 1 :
						label.equals(priorities[2]) ? 2 :
								label.equals(priorities[3]) ? 3 :
										label.equals(priorities[4]) ? 4 : 1;
	}

	protected final String statusLabel(int percentage) {
		String[] statuses = resources.getStringArray(R.array.taskStatusArray);
		// Buckets a percentage: 0 or less gives statuses[0], 1 to 30 statuses[1], 31 to 60
		// statuses[2], 61 to 90 statuses[3], 91 to 100 statuses[4], and above 100 falls back to
		// statuses[0]; for example 45 gives statuses[2].
		return percentage <= 0 ? statuses[0] :
				(percentage > 0 && percentage <= 30 ? statuses[1] :
						(percentage > 30 && percentage <= 60 ? statuses[2] :
								(percentage > 60 && percentage <= 90 ? statuses[3] :
										(percentage > 90 && percentage <= 100 ? statuses[4] : statuses[0]))));
	}

	protected final int statusFromLabel(String label) {
		String[] statuses = resources.getStringArray(R.array.taskStatusArray);
		// Returns each bucket's upper bound, so a round trip snaps values: statusLabel(45) then
		// statusFromLabel gives 60; an unmatched label gives 0.
		return label.equals(statuses[0]) ? 0 :
				label.equals(statuses[1]) ? 30 :
						label.equals(statuses[2]) ? 60 :
								label.equals(statuses[3]) ? 90 :
										label.equals(statuses[4]) ? 100 : 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String languageCode = AppPrefs.getPref(DEFAULT_LANGUAGE_CODE);
		// Only a non-blank saved code changes anything; otherwise the formatters keep the locale
		// they were built with.
		if(StringUtils.hasValue(languageCode, false)) {
			// The configuration switch and Locale.setDefault run only while the cache flag is
			// false, and then the flag is set, so later activities reuse the updated
			// configuration.
			boolean updateResource = (boolean) GlobalCache.get(UPDATE_RESOURCE);
			if (!updateResource) {
				DisplayMetrics displayMetrics = resources.getDisplayMetrics();
				Configuration config = resources.getConfiguration();
				config.locale = new Locale(languageCode);
				resources.updateConfiguration(config, displayMetrics);
				Locale.setDefault(new Locale(languageCode));
				GlobalCache.put(UPDATE_RESOURCE, true);
			}
			// Formatters are rebuilt on every creation, unlike the once-only resource update,
			// because each new activity gets fresh instance fields.
			Locale locale = new Locale(languageCode);
			dateFormat = new SimpleDateFormat(DATE_FORMAT, locale);
			dateTimeFormat = new SimpleDateFormat(TIME_FORMAT, locale);
			monthFormat = new SimpleDateFormat(MONTH_FORMAT, locale);
		}
	}

	/*
		Show dialog to contact a friend about a job by call, SMS or e-mail
	*/
	protected final void showContactDialog(Friend friend, String jobName, String priority, String dueDate) {
		// The message built below goes to the SMS and e-mail listeners, while the call listener
		// gets only the friend.
		final Dialog dialog = new Dialog(this, R.style.DialogCorners);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.delegate_dialog);
		dialog.setCancelable(false);

		final Window window = dialog.getWindow();
		double width = getScreenWidth();
		// Takes 80% of the screen width, e.g. 864 pixels on a 1080-pixel-wide screen; height wraps
		// the content.
		window.setLayout((int) (width * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);

		TextView lblHeader = dialog.findViewById(R.id.lblHeader);
		LinearLayout layout = dialog.findViewById(R.id.lblCallandSMS);

		String lblDear = getString(R.string.lblDear);
		String lblPleaseHelp = getString(R.string.lblPleaseHelp);
		String lblBestBefore = getString(R.string.lblBestBefore);
		String lblDoneProgress = getString(R.string.lblDoneProgress);
		String lblQuestion = getString(R.string.lblQuestion);
		String lblThanksRegards = getString(R.string.lblThanksRegards);
		String lblContactUs = getString(R.string.lblContactUs);

		String contactPerson = friend.getName();

		String contactMessage;

		// A friend named exactly SAMPLE DEVELOPER gets only a greeting and sign-off under the
		// contact-us header, with the call and SMS row hidden; all four listeners are still
		// attached below.
		if(contactPerson.equals("SAMPLE DEVELOPER")) {
			contactMessage = lblDear + " " + contactPerson + ", \n\n\n\n\n" + lblThanksRegards;
			lblHeader.setText(lblContactUs);
			layout.setVisibility(View.GONE);
		} else {
			contactMessage = lblDear + " " + contactPerson + ", \n\n";
			contactMessage += lblPleaseHelp + " : " + jobName + ".\n\n";
			// The best-before line is added only when dueDate is non-blank.
			if(StringUtils.hasValue(dueDate, false)) {
				contactMessage += lblBestBefore + " " + dueDate + ".\n\n";
			}
			contactMessage += lblDoneProgress + " " + priority + ".\n\n" +
					lblQuestion + "\n\n" + lblThanksRegards;
		}

		TextView lblCall = dialog.findViewById(R.id.lblCall);
		TextView lblSMS = dialog.findViewById(R.id.lblSMS);
		TextView lblEmail = dialog.findViewById(R.id.lblEmail);
		TextView lblCancel = dialog.findViewById(R.id.lblCancel);

		lblCall.setOnClickListener(new CallContactClickListener(this, friend, dialog));
		lblSMS.setOnClickListener(new SmsContactClickListener(this, friend, contactMessage, dialog));
		lblEmail.setOnClickListener(new EmailContactClickListener(this, friend, jobName, contactMessage, dialog));
		lblCancel.setOnClickListener(new DismissPromptDialogListener(this, dialog));

		dialog.show();
	}

	protected final void showConfirmDialog(String message, View.OnClickListener listener) {
		// Each call builds a new dialog; the OK listener comes from the caller, so what OK does,
		// including dismissing, is up to that listener.
		confirmDialog = new Dialog(this, R.style.DialogCorners);
		confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		confirmDialog.setContentView(R.layout.confirm_dialog);
		confirmDialog.setCancelable(false);

		final Window window = confirmDialog.getWindow();
		double width = getScreenWidth();
		window.setLayout((int)(width * 0.7), WindowManager.LayoutParams.WRAP_CONTENT);

		TextView lblOk = confirmDialog.findViewById(R.id.lblOk);
		TextView lblCancel = confirmDialog.findViewById(R.id.lblCancel);
		TextView lblMessage = confirmDialog.findViewById(R.id.lblMessage);

		lblMessage.setText(message);
		lblOk.setOnClickListener(listener);
		lblCancel.setOnClickListener(new DismissAlertClickListener(this));
		confirmDialog.show();
	}

	/*
		Show alert dialog with a message
		@param String alert : message
	*/
	protected final void showAlertDialog(String alert) {
		final Dialog dialog = new Dialog(this, R.style.DialogCorners);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alert_dialog);
		dialog.setCancelable(false);

		final Window window = dialog.getWindow();
		double width = getScreenWidth();
		window.setLayout((int)(width * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);

		TextView txtAlert = dialog.findViewById(R.id.lblMessage);
		txtAlert.setText(alert);

		TextView lblOk = dialog.findViewById(R.id.lblOk);
		lblOk.setOnClickListener(new DismissBaseDialogListener(this, dialog));
		dialog.show();
	}

	/*
	 	Date and time picker
	*/
	protected final void showDateTimePicker(EditText dateText) {
		try {
			final Dialog dateTimeDialog = new Dialog(this, R.style.DialogCorners);
			dateTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dateTimeDialog.setContentView(R.layout.datetime_dialog);
			dateTimeDialog.setCancelable(false);
			final Window window = dateTimeDialog.getWindow();
			double width = getScreenWidth();
			window.setLayout((int)(width * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);

			//Init CalendarView and TimePicker
			CalendarView calendarView = dateTimeDialog.findViewById(R.id.calendarView);
			TimePicker timePicker = dateTimeDialog.findViewById(R.id.timePicker);

			// Reaches into CalendarView's internal child views to recolour its header and weekday
			// row; if these children are missing, the exception ends in the catch below, which
			// logs it and shows no dialog.
			ViewGroup calendarContainer = (ViewGroup) calendarView.getChildAt(0);
			View headerClose = calendarContainer.getChildAt(0);
			View weekLayout = calendarContainer.getChildAt(1);

			if (headerClose instanceof TextView) {
				((TextView) headerClose).setTextColor(resources.getColor(R.color.logoColor));
			}

			if (weekLayout instanceof LinearLayout) {
				LinearLayout lLayout = (LinearLayout) weekLayout;
				// Starts at index 1, so the week row's first child keeps its colour; every later
				// child is cast to TextView.
				for (int i = 1; i < lLayout.getChildCount(); i++) {
					((TextView) lLayout.getChildAt(i)).setTextColor(resources.getColor(R.color.logoColor));
				}
			}

			TextView lblDateHeader = dateTimeDialog.findViewById(R.id.lblDateHeader);
			TextView lblTimeHeader = dateTimeDialog.findViewById(R.id.lblTimeHeader);

			lblDateHeader.setOnClickListener(new ShowCalendarTabClickListener(this, lblDateHeader, lblTimeHeader, calendarView, timePicker));

			lblTimeHeader.setOnClickListener(new ShowTimeTabClickListener(this, lblTimeHeader, lblDateHeader, calendarView, timePicker));
			// Clicking the date header in code opens the calendar tab first, before the headers
			// get their texts.
			lblDateHeader.performClick();//Set focus on default

			//If the Date & Time TextView does not have any value. Set the CurrentDate
			if (dateText.length() == 0) {
				Calendar calendar = Calendar.getInstance();
				String strDate = dateFormat.format(calendar.getTime());
				lblDateHeader.setText(strDate);

				//Set default Time
				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				int minute = calendar.get(Calendar.MINUTE);
				String sTime = padTwoDigits(hour) + ":" + padTwoDigits(minute);

				lblTimeHeader.setText(sTime);
			} else if (dateText.length() > 0) {
				//If the Date & Time TextView has value which has been set, format then previous set again
				String sDateTimeEntered = dateText.getText().toString();
				// The field text must match TIME_FORMAT; a parse failure jumps to the catch, which
				// logs it and leaves the dialog unshown.
				Date date = dateTimeFormat.parse(sDateTimeEntered);
				Calendar cal = Calendar.getInstance();
				cal.setTime(date);

				String sDateEntered = dateFormat.format(cal.getTime());
				lblDateHeader.setText(sDateEntered);

				//Set previous Time
				int sHour = cal.get(Calendar.HOUR_OF_DAY);
				int sMinute = cal.get(Calendar.MINUTE);
				String sTimeEntered = padTwoDigits(sHour) + ":" + padTwoDigits(sMinute);

				lblTimeHeader.setText(sTimeEntered);

				// Both pickers start at the entered moment so they agree with the headers set
				// above.
				timePicker.setCurrentHour(sHour);
				timePicker.setCurrentMinute(sMinute);

				calendarView.setDate(date.getTime());
			}

			//OnDate Change
			calendarView.setOnDateChangeListener(new CalendarDayChangeListener(this, calendarView, lblDateHeader));

			//OnTime Change
			timePicker.setOnTimeChangedListener(new TimeTextListener(this, lblTimeHeader));

			TextView lblSetDateTime = dateTimeDialog.findViewById(R.id.lblSetDateTime);
			lblSetDateTime.setOnClickListener(new DateTimePickerListener(this, calendarView, timePicker, dateText, dateTimeDialog));

			TextView lblCancel = dateTimeDialog.findViewById(R.id.lblCancel);
			lblCancel.setOnClickListener(new DismissPickerDialogListener(this, dateTimeDialog));

			dateTimeDialog.show();
		} catch (Exception e) {
			Logger.logException(LOG_TAG + "showDateTimePicker", e);
		}
	}

	protected final void showLoading() {
		// Built only on the first call; later calls reuse the same dialog.
		if(loadingDialog == null) {
			loadingDialog = new Dialog(this);
			loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			loadingDialog.setContentView(R.layout.loading_dialog);
			loadingDialog.setCancelable(false);

			Window window = loadingDialog.getWindow();
			double width = getScreenWidth();
			window.setLayout((int) (width * 0.7), WindowManager.LayoutParams.WRAP_CONTENT);

			String text = getString(R.string.lblLoading);
			TextView lblLoading = loadingDialog.findViewById(R.id.loading);
			lblLoading.setText(text);
		}

		// Showing only when hidden keeps repeated calls from stacking, so one hideLoading closes
		// it however many showLoading calls came before.
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	protected final void hideLoading() {
		// Does nothing if showLoading never ran or the dialog is already hidden.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/*
	 	Calendar
	*/
	protected final void showCalendarDialog(EditText dateText) {
		try {
			final Dialog calendarDialog = new Dialog(this, R.style.DialogCorners);
			calendarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			calendarDialog.setContentView(R.layout.calendar_dialog);
			calendarDialog.setCancelable(false);
			final Window window = calendarDialog.getWindow();
			double width = getScreenWidth();
			window.setLayout((int)(width * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);

			//Init CalendarView
			CalendarView calendarView = calendarDialog.findViewById(R.id.calendarView);
			ViewGroup calendarContainer = (ViewGroup) calendarView.getChildAt(0);
			View headerClose = calendarContainer.getChildAt(0);
			View weekLayout = calendarContainer.getChildAt(1);

			if (headerClose instanceof TextView) {
				((TextView) headerClose).setTextColor(resources.getColor(R.color.logoColor));
			}

			if (weekLayout instanceof LinearLayout) {
				LinearLayout lLayout = (LinearLayout) weekLayout;
				for (int i = 1; i < lLayout.getChildCount(); i++) {
					((TextView) lLayout.getChildAt(i)).setTextColor(resources.getColor(R.color.logoColor));
				}
			}

			TextView lblDateHeader = calendarDialog.findViewById(R.id.lblDateHeader);

			//If the Date  TextView does not have any value. Set the CurrentDate
			if (dateText.length() == 0) {
				Calendar calendar = Calendar.getInstance();
				String strDate = dateFormat.format(calendar.getTime());
				lblDateHeader.setText(strDate);
			} else if (dateText.length() > 0) {
				//If the Date TextView has value which has been set, show it again
				String sDateEntered = dateText.getText().toString();
				// The entered text is shown unchanged and parsed with the date-only DATE_FORMAT,
				// unlike the date-time picker; text that does not parse ends in the logged catch.
				lblDateHeader.setText(sDateEntered);

				Date enteredDate = dateFormat.parse(sDateEntered);
				calendarView.setDate(enteredDate.getTime());
			}

			//OnDate Change
			calendarView.setOnDateChangeListener(new CalendarDateChangeListener(this, calendarView, lblDateHeader));

			TextView lblSetDate = calendarDialog.findViewById(R.id.lblSetDate);
			lblSetDate.setOnClickListener(new CalendarConfirmClickListener(this, calendarView, dateText, calendarDialog));

			TextView lblCancel = calendarDialog.findViewById(R.id.lblCancel);
			lblCancel.setOnClickListener(new DismissPickerDialogListener(this, calendarDialog));

			calendarDialog.show();
		} catch (Exception e) {
			Logger.logException(LOG_TAG + "showCalendarDialog", e);
		}
	}

	/*
	 	Ask for the passcode
	*/
	protected final void showPasscodeDialog(Activity context, final int requestCode, Job job) {
		try {
			// The dialog is built on this activity, while the separate context, request code and
			// job go only to the submit listener, together with the passcode field.
			final Dialog dialog = new Dialog(this, R.style.DialogCorners);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_passcode);
			dialog.setCancelable(false);

			final Window window = dialog.getWindow();
			double wWidth = getScreenWidth();
			window.setLayout((int) (wWidth * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);

			EditText txtPasscode = dialog.findViewById(R.id.passcode);
			// IME_ACTION_DONE gives the keyboard a done key instead of a move to another field.
			txtPasscode.setImeOptions(EditorInfo.IME_ACTION_DONE);

			TextView lblOk = dialog.findViewById(R.id.lblOk);
			lblOk.setOnClickListener(new PasscodeSubmitClickListener(this, txtPasscode, context, requestCode, job, dialog));

			TextView lblCancel = dialog.findViewById(R.id.lblCancel);
			lblCancel.setOnClickListener(new DismissBaseDialogListener(this, dialog));
			dialog.show();
		} catch (Exception e) {
			Logger.logException(LOG_TAG + "showPasscode", e);
		}
	}
}

/*
 * Checks the language and passcode settings by moving through the app as a user would: start an
 * activity, tap a list row, take the intent that tap started and start it as the next activity,
 * idling the main looper after every step. A chosen language is expected to be stored by code and
 * name and to change how job and task dates read. A stored passcode hash must be entered before a
 * module opens. Jobs and tasks are emptied before each test, and the default Locale is put back
 * after it.
 */
package com.calrifen.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.calrifen.mobile.database.JobManager;
import com.calrifen.mobile.database.TaskManager;
import com.calrifen.mobile.localdb.Job;
import com.calrifen.mobile.localdb.Task;
import com.pririvo.core.AppPrefs;
import com.pririvo.core.GlobalCache;

import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * The PASSCODE preference that saving the passcode 1234 must produce; passcodeOn stores it
	 * directly so that entering 1234 unlocks.
	 */
	private static final String HASH_1234 = "03ac674216f3e15c761ee1a5e255f067953623c8b388b4459e13f978d7c846f4";
	/**
	 * JUnit builds a new instance for each test, so this holds the default Locale from before that
	 * test changed it.
	 */
	private final Locale locale = Locale.getDefault();

	@Before
	public void setUp() {
		// AsyncTasks run their background work at once; their results come with idling the looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Both tables start empty, so job() adds the only job, and rowText, which reads row 0,
		// finds it.
		TaskManager.deleteAll();
		JobManager.deleteAll();
	}

	@After
	public void restoreLocale() {
		Locale.setDefault(locale);
	}

	/**
	 * setup() creates, starts and resumes the activity; idling afterwards runs what the activity
	 * posted meanwhile.
	 */
	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	/**
	 * Clicks the view the adapter builds for the row rather than the ListView item, then idles so
	 * the started intent or dialog is in place.
	 */
	private static void tapRow(Activity activity, int position) {
		ListView list = activity.findViewById(android.R.id.list);
		list.getAdapter().getView(position, null, list).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Reads the first row only; the tests that use it hold a single job or task.
	 */
	private static TextView rowText(Activity activity, int id) {
		ListView list = activity.findViewById(android.R.id.list);
		return list.getAdapter().getView(0, null, list).findViewById(id);
	}

	/**
	 * Robolectric removes the intent it returns, so each call gives a different one, and null once
	 * the activity has started nothing more.
	 */
	private static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Still returns the dialog after it is dismissed, as the cancel test relies on.
	 */
	private static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/**
	 * Home row 2 opens the settings list, where row 0 opens the language dialog and row 3 the
	 * passcode dialog. Only usable while no passcode is active, or the home tap would ask for one
	 * first.
	 */
	private static SettingListing settings(int row) {
		Landing landing = start(Landing.class, null);
		tapRow(landing, 2);
		SettingListing settings = start(SettingListing.class, next(landing));
		tapRow(settings, row);
		return settings;
	}

	/** Types into the passcode dialog (the re-entry when given) and presses OK/Save. */
	private static Dialog enter(Dialog dialog, String passcode, String again) {
		((TextView) dialog.findViewById(R.id.passcode)).setText(passcode);
		// The unlock dialog has a single field, so callers pass null here.
		if (again != null) {
			((TextView) dialog.findViewById(R.id.reenterPasscode)).setText(again);
		}
		dialog.findViewById(R.id.lblOk).performClick();
		// Idling lets what OK causes, a message dialog or a started activity, appear before the
		// caller looks.
		ShadowLooper.idleMainLooper();
		return dialog;
	}

	/**
	 * Sets both preferences directly, so screens that check them ask for 1234 without the settings
	 * dialog being used.
	 */
	private static void passcodeOn() {
		AppPrefs.putPref("PASSCODE", HASH_1234);
		AppPrefs.putPref("IS_ACTIVE", "Y");
	}

	private static Job job() {
		// Calendar months count from 0, so month 11 is December and the due date is 24 December
		// 2024.
		Job job = new Job(null, "Build", 2, 0f, new GregorianCalendar(2024, 11, 24).getTime());
		JobManager.addJob(job);
		return job;
	}

	@Test
	public void choosingDeutschWritesJobAndTaskDatesInGerman() {
		Job job = job();
		TaskManager.addTask(new Task(null, "Plan", 1, 0, "", new GregorianCalendar(2024, 11, 20, 9, 30).getTime(), job.getId()));
		SettingListing settings = settings(0);
		Spinner spinner = dialog().findViewById(R.id.languageSpinner);
		assertEquals("English", spinner.getSelectedItem());
		spinner.setSelection(0);
		dialog().findViewById(R.id.lblOk).performClick();
		assertEquals("de", AppPrefs.getPref("DEFAULT_LANGUAGE_CODE"));
		assertEquals("Deutsch", AppPrefs.getPref("DEFAULT_LANGUAGE_NAME"));
		assertTrue(settings.isFinishing());

		// The screens come back (the last started first): the settings over a new home screen.
		Intent reopened = next(settings);
		assertEquals(SettingListing.class.getName(), reopened.getComponent().getClassName());
		Landing landing = start(Landing.class, next(settings));
		tapRow(start(SettingListing.class, reopened), 0);
		assertEquals("Deutsch", ((Spinner) dialog().findViewById(R.id.languageSpinner)).getSelectedItem());

		tapRow(landing, 0);
		JobListing jobs = start(JobListing.class, next(landing));
		// 24 December under the German choice reads 24 Dez. 2024; the task row below adds its
		// 09:30 time.
		assertEquals("24 Dez. 2024", rowText(jobs, R.id.lblJobDueDate).getText().toString());
		tapRow(jobs, 0);
		TaskListing tasks = start(TaskListing.class, next(jobs));
		assertEquals("24 Dez. 2024", ((TextView) tasks.findViewById(R.id.jobDueDate)).getText().toString());
		assertEquals("20 Dez. 2024 09:30", rowText(tasks, R.id.taskDueDate).getText().toString());
	}

	@Test
	public void languageDialogPreselectsDeviceLanguageElseEnglishAndCancelKeepsAll() {
		// French is among the spinner's languages, so it is preselected; Japanese below is not, so
		// English is.
		Locale.setDefault(Locale.FRENCH);
		SettingListing settings = settings(0);
		Spinner spinner = dialog().findViewById(R.id.languageSpinner);
		assertEquals("Fran\u00e7ais", spinner.getSelectedItem());
		spinner.setSelection(0);
		dialog().findViewById(R.id.lblCancel).performClick();
		assertFalse(dialog().isShowing());
		assertEquals("", AppPrefs.getPref("DEFAULT_LANGUAGE_CODE"));
		assertNull(next(settings));

		Locale.setDefault(Locale.JAPANESE);
		tapRow(settings, 0);
		assertEquals("English", ((Spinner) dialog().findViewById(R.id.languageSpinner)).getSelectedItem());
	}

	@Test
	public void savingPasscodeStoresItsHashAndActive() {
		settings(3);
		// The active box starts unchecked here, so one click turns it on and IS_ACTIVE is stored
		// as Y.
		dialog().findViewById(R.id.isActive).performClick();
		assertFalse(enter(dialog(), "1234", "1234").isShowing());
		assertEquals(HASH_1234, AppPrefs.getPref("PASSCODE"));
		assertEquals("Y", AppPrefs.getPref("IS_ACTIVE"));
	}

	@Test
	public void passcodeEmptyOrDifferentReentryIsRefused() {
		SettingListing settings = settings(3);
		Dialog passcode = enter(dialog(), "", "");
		assertEquals(settings.getString(R.string.lblInvalidPasscode), text(dialog(), R.id.lblMessage));
		// OK on the message closes it, leaving the passcode dialog to be filled in again.
		dialog().findViewById(R.id.lblOk).performClick();
		enter(passcode, "1234", "1243");
		assertEquals(settings.getString(R.string.lblInvalidPasscode), text(dialog(), R.id.lblMessage));
		assertTrue(passcode.isShowing());
		assertEquals("", AppPrefs.getPref("PASSCODE"));
		assertEquals("", AppPrefs.getPref("IS_ACTIVE"));
	}

	@Test
	public void landingAsksForThePasscodeBeforeAModule() {
		passcodeOn();
		Landing landing = start(Landing.class, null);
		tapRow(landing, 0);
		assertNull(next(landing));
		Dialog passcode = enter(dialog(), "", null);
		assertTrue(passcode.isShowing());
		assertEquals(landing.getResources().getColor(R.color.red),
				((TextView) passcode.findViewById(R.id.passcode)).getCurrentHintTextColor());

		enter(passcode, "9999", null);
		assertFalse(passcode.isShowing());
		assertEquals(landing.getString(R.string.lblInvalidPasscode), text(dialog(), R.id.lblMessage));
		assertNull(next(landing));

		tapRow(landing, 0);
		enter(dialog(), "1234", null);
		assertEquals(JobListing.class.getName(), next(landing).getComponent().getClassName());
		// Entered once since the start: the modules open without asking again.
		tapRow(landing, 2);
		assertEquals(SettingListing.class.getName(), next(landing).getComponent().getClassName());
	}

	@Test
	public void jobsAndTasksOpenedDirectlyAskAndThenOpenWhatWasAsked() {
		passcodeOn();
		Job job = job();
		JobListing jobs = start(JobListing.class, new Intent().putExtra("jobId", job.getId()));
		enter(dialog(), "1234", null);
		Intent intent = next(jobs);
		assertEquals(JobListing.class.getName(), intent.getComponent().getClassName());
		assertEquals((long) job.getId(), intent.getLongExtra("jobId", 0));

		// Clearing this cached flag makes the task list ask again although 1234 was just entered,
		// so the unlocked state is read from GlobalCache.
		GlobalCache.put("IS_AUTHENTICATED", false);
		TaskListing tasks = start(TaskListing.class, new Intent().putExtra("job", job).putExtra("taskId", 7L));
		enter(dialog(), "1234", null);
		intent = next(tasks);
		assertEquals(TaskListing.class.getName(), intent.getComponent().getClassName());
		assertEquals(7L, intent.getLongExtra("taskId", 0));
		// The restarted task list shows the job's name, so the intent it started still carries the
		// job extra.
		tasks = start(TaskListing.class, intent);
		assertEquals("Build", ((TextView) tasks.findViewById(R.id.jobName)).getText().toString());
	}
}

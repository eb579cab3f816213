/*
 * Robolectric tests for the two backup screens reached from Settings. Each test opens a screen
 * through real navigation (Landing row 2, then a Settings row) and seeds one job, one task and one
 * friend. It then takes a text snapshot of all stored rows, backs up, replaces the data, restores
 * and compares the snapshots. Failure cases check that refused input leaves the snapshot
 * unchanged. The permission test checks that a denied storage request returns the user to
 * Settings.
 */
package com.calrifen.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calrifen.mobile.database.FriendManager;
import com.calrifen.mobile.database.JobManager;
import com.calrifen.mobile.database.TaskManager;
import com.calrifen.mobile.localdb.Friend;
import com.calrifen.mobile.localdb.Job;
import com.calrifen.mobile.localdb.Task;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {
	/**
	 * The one permission both backup screens request, shared so that grants and results use the
	 * same array.
	 */
	private static final String[] STORAGE = { Manifest.permission.WRITE_EXTERNAL_STORAGE };

	@Before
	public void setUp() {
		// AsyncTask background work runs directly on the test thread instead of a pool, so its
		// effects are in place when the click returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Reports external storage as mounted so the screens can read and write files there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Builds the row's view with no recycled view and clicks it. Draining the main looper then
	 * lets posted work such as startActivity run before the next started intent is read.
	 */
	private static Intent clickRow(Activity activity, int row) {
		ListView list = activity.findViewById(android.R.id.list);
		list.getAdapter().getView(row, null, list).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Landing → Settings → the row's screen, with the storage permission granted or not. */
	private static <T extends Activity> T open(Class<T> screen, int row, boolean granted) {
		// The grant must happen before the activities are built, because the data backup screen
		// asks for the permission during its setup.
		if (granted) {
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		}
		Landing landing = Robolectric.buildActivity(Landing.class).setup().get();
		// Landing row 2 opens Settings. Each screen is built from the intent actually fired, so
		// its extras carry over.
		SettingListing settings = Robolectric.buildActivity(SettingListing.class, clickRow(landing, 2)).setup().get();
		return Robolectric.buildActivity(screen, clickRow(settings, row)).setup().get();
	}

	private static void seed(String name) {
		TaskManager.deleteAll();
		JobManager.deleteAll();
		FriendManager.deleteAll();
		// Keeps whole seconds and adds one day: (t / 1000 + 86400) * 1000, so t = 5123 ms gives
		// 86405000 ms.
		Date due = new Date((System.currentTimeMillis() / 1000 + 86400) * 1000);
		Job job = new Job(null, name, 2, 50f, due);
		JobManager.addJob(job);
		TaskManager.addTask(new Task(null, name + " task", 1, 50, "Ann", due, job.getId()));
		FriendManager.addFriend(new Friend(null, name + " friend", "ann@example.com", "555"));
	}

	/**
	 * Snapshot of every stored row as one string. Job ids and each task's job id are part of it,
	 * so the snapshots match only if a restore brings back the same job ids.
	 */
	private static String data() {
		StringBuilder s = new StringBuilder();
		for (Object o : JobManager.listAll()) {
			Job j = (Job) o;
			s.append(j.getId()).append(j.getName()).append(j.getPriority()).append(j.getProgress()).append(j.getDueDate()).append(';');
		}
		for (Object o : TaskManager.listAll()) {
			Task t = (Task) o;
			s.append(t.getName()).append(t.getType()).append(t.getProgress()).append(t.getDelegateTo()).append(t.getDueDate()).append(t.getJobId()).append(';');
		}
		for (Object o : FriendManager.listAll()) {
			Friend f = (Friend) o;
			s.append(f.getName()).append(f.getEmail()).append(f.getPhone()).append(';');
		}
		return s.toString();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Types the name and password on the data backup screen and clicks the button. */
	private static void run(SettingBackup screen, String name, String password, int button) {
		type(screen, R.id.lblBackupName, name);
		type(screen, R.id.lblFilePassword, password);
		screen.findViewById(button).performClick();
	}

	private static String status(Activity screen) {
		return ((TextView) screen.findViewById(R.id.lblStatus)).getText().toString();
	}

	/**
	 * Writes plain text under external storage, creating missing folders. It is used for files the
	 * screens did not produce.
	 */
	private static File file(String path, String text) throws IOException {
		File file = new File(Environment.getExternalStorageDirectory(), path);
		file.getParentFile().mkdirs();
		try (FileWriter writer = new FileWriter(file)) {
			writer.write(text);
		}
		return file;
	}

	@Test
	public void dataBackupRoundTrip() {
		SettingBackup screen = open(SettingBackup.class, 1, true);
		seed("Paint");
		String before = data();
		// Backup saves under JobManager/dataBackup with the prefix DataBackup_, so the name jobs
		// becomes DataBackup_jobs.
		run(screen, "jobs", "pw", R.id.lblBackup);
		File backup = new File(Environment.getExternalStorageDirectory(), "JobManager/dataBackup/DataBackup_jobs");
		assertEquals(screen.getString(R.string.lblBackupSuccess), status(screen));
		assertEquals(backup.getPath(), ((TextView) screen.findViewById(R.id.lblPathFileName)).getText().toString());

		// Seeding again deletes and replaces every row, so a matching snapshot later can only come
		// from the restore.
		seed("Other");
		screen.findViewById(R.id.lblRestoreHeader).performClick();
		// The backup button being gone shows that the restore tab switched the screen's mode.
		assertEquals(View.GONE, screen.findViewById(R.id.lblBackup).getVisibility());
		run(screen, "jobs", "pw", R.id.lblRestore);
		assertEquals(screen.getString(R.string.lblRestoreSuccess), status(screen));
		assertEquals(before, data());
	}

	@Test
	public void dataBackupRefusesEmptyNameMissingFileWrongPasswordAndOtherFiles() throws IOException {
		SettingBackup screen = open(SettingBackup.class, 1, true);
		seed("Paint");
		EditText name = screen.findViewById(R.id.lblBackupName);
		// Backup with an empty name turns the hint red, shows no status and creates no file named
		// by the bare prefix.
		screen.findViewById(R.id.lblBackup).performClick();
		assertEquals(screen.getColor(R.color.red), name.getCurrentHintTextColor());
		assertEquals(View.GONE, screen.findViewById(R.id.statusLayout).getVisibility());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "JobManager/dataBackup/DataBackup_").exists());

		run(screen, "jobs", "pw", R.id.lblBackup);
		// A readable file with the expected prefix but no backup content.
		file("JobManager/dataBackup/DataBackup_text", "not a backup\n");
		seed("Other");
		String before = data();
		screen.findViewById(R.id.lblRestoreHeader).performClick();
		// Three refusals: a name with no file, the right file with the wrong password, and a file
		// that is not a backup. The first element doubles as the assertion message, so a failure
		// names its case.
		for (String[] restore : new String[][] { { "missing", "pw" }, { "jobs", "wrong" }, { "text", "" } }) {
			run(screen, restore[0], restore[1], R.id.lblRestore);
			assertEquals(restore[0], screen.getString(R.string.lblRestoreFailed), status(screen));
			assertEquals(restore[0], before, data());
		}
	}

	@Test
	public void onlineBackupRoundTrip() {
		OnlineBackup screen = open(OnlineBackup.class, 2, true);
		seed("Paint");
		String before = data();
		type(screen, R.id.lblBackupName, "jobs");
		screen.findViewById(R.id.lblBackup).performClick();
		// Idling lets the posted share chooser start before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent share = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		Uri shared = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content://com.calrifen.mobile.provider/external/JobManager/onlineBackup/jobs.txt", shared.toString());

		seed("Other");
		screen.findViewById(R.id.lblRestoreHeader).performClick();
		screen.findViewById(R.id.lblRestore).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
		// a document picker hands the file back as a content uri: the one that the share carried stands for it
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(shared));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(screen.getString(R.string.lblRestoreSuccess), status(screen));
		assertEquals(before, data());
		// the job's and the task's alarms are set again
		assertEquals(2, shadowOf((AlarmManager) screen.getSystemService(Activity.ALARM_SERVICE)).getScheduledAlarms().size());
	}

	@Test
	public void onlineBackupRefusesEmptyNameAndUndecryptableFile() throws IOException {
		OnlineBackup screen = open(OnlineBackup.class, 2, true);
		seed("Paint");
		String before = data();
		EditText name = screen.findViewById(R.id.lblBackupName);
		// An empty name on the online screen also turns the hint red and starts no share.
		screen.findViewById(R.id.lblBackup).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(screen.getColor(R.color.red), name.getCurrentHintTextColor());
		assertNull(shadowOf(screen).getNextStartedActivity());

		screen.findViewById(R.id.lblRestoreHeader).performClick();
		screen.findViewById(R.id.lblRestore).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		File other = file("Download/notes.txt", "not a backup\n");
		// A file URI to plain text goes through the same picker-result path as a real backup.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(other)));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(before, data());
		// Unlike the data backup screen, a failed online restore leaves the status area hidden.
		assertEquals(View.GONE, screen.findViewById(R.id.statusLayout).getVisibility());
	}

	@Test
	public void refusedPermissionReturnsToSettings() {
		int[] denied = { PackageManager.PERMISSION_DENIED };
		// asked at once on the data backup screen
		SettingBackup data = open(SettingBackup.class, 1, false);
		// The permission is requested with code 2, and the test hands the denial back under the
		// same code.
		assertEquals(2, shadowOf(data).getLastRequestedPermission().requestCode);
		data.onRequestPermissionsResult(2, STORAGE, denied);
		// A denial starts SettingListing and finishes the backup screen.
		assertEquals(SettingListing.class.getName(), shadowOf(data).getNextStartedActivity().getComponent().getClassName());
		assertTrue(data.isFinishing());

		// after a rationale on the online backup screen
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
		OnlineBackup online = open(OnlineBackup.class, 2, false);
		// With the rationale flag set, nothing is requested until the rationale dialog's OK is
		// tapped.
		assertNull(shadowOf(online).getLastRequestedPermission());
		ShadowDialog.getLatestDialog().findViewById(R.id.lblOk).performClick();
		assertEquals(2, shadowOf(online).getLastRequestedPermission().requestCode);
		online.onRequestPermissionsResult(2, STORAGE, denied);
		assertEquals(SettingListing.class.getName(), shadowOf(online).getNextStartedActivity().getComponent().getClassName());
		assertTrue(online.isFinishing());
	}
}

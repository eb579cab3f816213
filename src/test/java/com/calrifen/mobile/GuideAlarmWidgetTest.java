/*
 * Drives the guide screens, the in-app browser, job and task alarms and the home-screen widget end
 * to end under Robolectric, against the shared local job and task stores. Each test builds the
 * next activity from the intent its shadow recorded as started, so navigation is checked by what
 * was actually launched. AsyncTask work runs inline and idle() drains the main looper to deliver
 * results, which is why most actions are followed by idle(). Alarms are read from
 * ShadowAlarmManager and fired by handing their saved intents straight to the receiver, and
 * notifications are found by title.
 */
package com.calrifen.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService.RemoteViewsFactory;
import android.widget.TextView;

import com.calrifen.mobile.database.JobManager;
import com.calrifen.mobile.database.TaskManager;
import com.calrifen.mobile.localdb.Job;
import com.calrifen.mobile.localdb.Task;
import com.calrifen.mobile.receiver.BaseAlarmReciever;
import com.calrifen.mobile.receiver.JobAlarmReciever;
import com.calrifen.mobile.receiver.TaskAlarmReciever;
import com.calrifen.mobile.receiver.WidgetProvider;
import com.calrifen.mobile.receiver.WidgetService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class GuideAlarmWidgetTest {

	/**
	 * Header the browser shows with the bundled matrix page; both the normal guide link and the
	 * error fallback are compared against it.
	 */
	private static final String MATRIX = "EISENHOWER Matrix Model";
	/**
	 * Bundled page the browser loads when it gets no page extra or a load fails.
	 */
	private static final String ASSET = "file:///android_asset/html/eisenhower.html";
	/**
	 * One hour in milliseconds; due dates are multiples of it, e.g. 24 * HOUR = 86,400,000 ms for
	 * one day ahead.
	 */
	private static final long HOUR = 3600000L;
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// AsyncTask work runs in place; idle() then delivers onPostExecute
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Both stores are emptied so counts such as two scheduled alarms or two widget rows are
		// not affected by rows left over from earlier tests.
		TaskManager.deleteAll();
		JobManager.deleteAll();
	}

	/**
	 * Runs every message queued on the main looper, which delivers AsyncTask results and anything
	 * posted by click handlers.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/**
	 * Reads the last URL the WebView was asked to load from its shadow; no page is fetched.
	 */
	private static String url(Activity browser) {
		return shadowOf((WebView) browser.findViewById(R.id.webView)).getLastLoadedUrl();
	}

	/**
	 * The tests format these same Date objects in their assertions, so the exact clock value at
	 * run time does not matter.
	 */
	private static Date due(long fromNow) {
		return new Date(System.currentTimeMillis() + fromNow);
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService("alarm"));
	}

	/**
	 * Stored straight through JobManager with a null id and progress 0; the tests rely on addJob
	 * filling in the id, since they later read job.getId().
	 */
	private Job job(String name, int priority, Date due) {
		Job job = new Job(null, name, priority, 0f, due);
		JobManager.addJob(job);
		return job;
	}

	/**
	 * Drains the looper after setup so the listing's background load has finished before it is
	 * used as the context for save and delete tasks.
	 */
	private TaskListing taskListing(Job job) {
		TaskListing listing = Robolectric.buildActivity(TaskListing.class, new Intent(app, TaskListing.class).putExtra("job", job)).setup().get();
		idle();
		return listing;
	}

	/**
	 * Pass moved as true with the previous job id when the task's jobId has been changed, as the
	 * move case below does.
	 */
	private void save(TaskListing listing, Task task, boolean moved, long oldJobId) {
		new TaskSaveTask(listing, task, moved, oldJobId).execute();
		idle();
	}

	private void fire(BaseAlarmReciever receiver, ScheduledAlarm alarm) {
		// Simulates the alarm going off by delivering the intent its PendingIntent wraps directly
		// to the receiver.
		receiver.onReceive(app, shadowOf(alarm.operation).getSavedIntent());
	}

	private Notification notification(String title) {
		for (Notification n : shadowOf((NotificationManager) app.getSystemService("notification")).getAllNotifications()) {
			if (title.equals(shadowOf(n).getContentTitle().toString())) return n;
		}
		// A missing notification fails the test with its title in the message.
		throw new AssertionError("no notification " + title);
	}

	@Test
	public void guideShowsVersionOpensBothPagesAndGoesBackToLanding() {
		Landing landing = Robolectric.buildActivity(Landing.class).setup().get();
		ListView modules = landing.findViewById(android.R.id.list);
		// The fourth module row (position 3) is expected to start Guide.
		modules.getAdapter().getView(3, null, modules).performClick();
		idle();
		Guide guide = Robolectric.buildActivity(Guide.class, shadowOf(landing).getNextStartedActivity()).setup().get();
		assertEquals("Version 1.0", text(guide, R.id.lblVersion));
		guide.findViewById(R.id.lblStrategicModel).performClick();
		AppBrowser matrix = Robolectric.buildActivity(AppBrowser.class, shadowOf(guide).getNextStartedActivity()).setup().get();
		assertEquals(MATRIX, text(matrix, R.id.lblHeader));
		assertEquals("https://jobm.example/apps/eisenhower.html", url(matrix));
		// Despite its id, this label is expected to open the privacy page, not to log out.
		guide.findViewById(R.id.lblLogout).performClick();
		AppBrowser policy = Robolectric.buildActivity(AppBrowser.class, shadowOf(guide).getNextStartedActivity()).setup().get();
		assertEquals(guide.getString(R.string.lblPrivacyInfo), text(policy, R.id.lblHeader));
		assertEquals("https://jobm.example/apps/jobm_policy.html", url(policy));
		guide.findViewById(R.id.btnBack).performClick();
		assertEquals(Landing.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		// The system back must also start Landing explicitly, not just finish; the second
		// getNextStartedActivity call would return null otherwise.
		guide.onBackPressed();
		assertEquals(Landing.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void browserShowsBundledMatrixWithoutPageOrOnErrorAndGoesBackToGuide() {
		// No extras at all, so the browser must fall back to the bundled page and matrix header.
		AppBrowser empty = Robolectric.buildActivity(AppBrowser.class, new Intent(app, AppBrowser.class)).setup().get();
		assertEquals(ASSET, url(empty));
		assertEquals(MATRIX, text(empty, R.id.lblHeader));
		Intent page = new Intent(app, AppBrowser.class).putExtra("WebContentURL", "https://jobm.example/apps/jobm_policy.html").putExtra("Header", "Privacy policy");
		AppBrowser browser = Robolectric.buildActivity(AppBrowser.class, page).setup().get();
		WebView web = browser.findViewById(R.id.webView);
		// Reports a load error for the requested page, as a failed fetch would; the browser must
		// then load the bundled page and replace the passed "Privacy policy" header with the
		// matrix one.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "host lookup", "https://jobm.example/apps/jobm_policy.html");
		assertEquals(ASSET, url(browser));
		assertEquals(MATRIX, text(browser, R.id.lblHeader));
		browser.findViewById(R.id.btnBack).performClick();
		// Back from the browser returns to Guide, not Landing.
		assertEquals(Guide.class.getName(), shadowOf(browser).getNextStartedActivity().getComponent().getClassName());
		assertTrue(browser.isFinishing());
	}

	@Test
	public void jobAlarmNotifiesAtDueDateAndGoesWithTheJob() {
		JobListing jobs = Robolectric.buildActivity(JobListing.class).setup().get();
		Job roof = new Job(null, "Roof", 4, 0f, due(24 * HOUR));
		// Inserting through JobInsertTask, not JobManager, is what schedules the job's alarm here.
		new JobInsertTask(jobs).execute(roof);
		idle();
		ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		// The alarm fires exactly at the due date's millisecond value.
		assertEquals(roof.getDueDate().getTime(), alarm.triggerAtTime);
		fire(new JobAlarmReciever(), alarm);
		Notification n = notification("Roof");
		// Only checks that the small icon resolves to a drawable resource, not which one.
		assertEquals("drawable", app.getResources().getResourceTypeName(n.getSmallIcon().getResId()));
		// Job notifications show the due day without a time, then the pending status in
		// parentheses.
		assertEquals(new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(roof.getDueDate()) + " (" + app.getString(R.string.lblStatusPending) + ")", shadowOf(n).getContentText().toString());
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(JobListing.class.getName(), open.getComponent().getClassName());
		// The tap intent carries the job id under "jobId" so JobListing can open that job.
		assertEquals((long) roof.getId(), open.getLongExtra("jobId", 0));
		// Deleting the job must cancel its alarm as well, leaving nothing scheduled.
		new JobDeleteTask(taskListing(roof)).execute(new Job[] {roof});
		idle();
		assertTrue(alarms().getScheduledAlarms().isEmpty());
	}

	@Test
	public void taskAlarmsFollowTheTaskAndEachNotificationOpensItsOwnTask() {
		// Both jobs are stored directly with no due date, so the two alarms counted below come
		// only from the two saved tasks.
		Job roof = job("Roof", 2, null), garden = job("Garden", 2, null);
		TaskListing listing = taskListing(roof);
		Task tiles = new Task(null, "Tiles", 3, 40, listing.allDelegateLabel, due(HOUR), roof.getId());
		Task gutter = new Task(null, "Gutter", 1, 0, listing.allDelegateLabel, due(2 * HOUR), roof.getId());
		save(listing, tiles, false, 0L);
		save(listing, gutter, false, 0L);
		List<ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
		assertEquals(2, scheduled.size());
		// Fires every alarm so both notifications exist before the Tiles one is inspected.
		for (ScheduledAlarm alarm : scheduled) fire(new TaskAlarmReciever(), alarm);
		Notification n = notification("Tiles");
		assertEquals(new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault()).format(tiles.getDueDate()) + " (60 %)", shadowOf(n).getContentText().toString());
		// Tapping the older notification still opens its own task's dialog
		Robolectric.buildActivity(TaskListing.class, shadowOf(n.contentIntent).getSavedIntent()).setup();
		// Advances the looper clock by a second instead of just idling, so messages posted with a
		// delay up to that long run before the dialog is read.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Tiles", ((TextView) dialog.findViewById(R.id.taskName)).getText().toString());
		// A task saved at 100 progress loses its alarm, and the moved task's alarm is rescheduled
		// for its new job.
		tiles.setProgress(100);
		save(listing, tiles, false, 0L);
		gutter.setJobId(garden.getId());
		save(listing, gutter, true, roof.getId());
		scheduled = alarms().getScheduledAlarms();
		assertEquals(1, scheduled.size());
		// Task alarm intents carry the job id under "JobId", a different key from the "jobId" used
		// by notification and widget intents.
		assertEquals((long) garden.getId(), shadowOf(scheduled.get(0).operation).getSavedIntent().getLongExtra("JobId", 0));
		new TaskDeleteTask(listing).execute(new Task[] {gutter});
		idle();
		assertTrue(alarms().getScheduledAlarms().isEmpty());
	}

	@Test
	public void widgetListsUpcomingRowsAndOpensThem() {
		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		// Creating a widget instance is expected to schedule a repeating refresh alarm every six
		// hours.
		shadowOf(manager).createWidget(WidgetProvider.class, R.layout.widget_job_manager);
		ScheduledAlarm refresh = alarms().getNextScheduledAlarm();
		assertEquals(6 * HOUR, refresh.interval);
		// The factory is driven by hand through onCreate and onDataSetChanged, as a widget host
		// would.
		RemoteViewsFactory rows = Robolectric.buildService(WidgetService.class).create().get().onGetViewFactory(new Intent());
		rows.onCreate();
		rows.onDataSetChanged();
		// With empty stores the factory still returns one placeholder row carrying the no-record
		// text.
		assertEquals(app.getString(R.string.lblNoRecordFound), text(rows.getViewAt(0).apply(app, null), R.id.txtName));
		// Of a job due tomorrow, a job due in twenty days, a pending task and a finished task,
		// only the pending task and the near job are expected as rows, task first.
		Job roof = job("Roof", 4, due(24 * HOUR));
		job("Later", 4, due(20 * 24 * HOUR));
		Task tiles = new Task(null, "Tiles", 3, 40, "", due(HOUR), roof.getId());
		TaskManager.addTask(tiles);
		TaskManager.addTask(new Task(null, "Done", 1, 100, "", due(HOUR), roof.getId()));
		// Fires the refresh alarm before reloading the rows.
		new WidgetProvider().onReceive(app, shadowOf(refresh.operation).getSavedIntent());
		rows.onDataSetChanged();
		assertEquals(2, rows.getCount());
		String[] names = {"Tiles", "Roof"};
		// The Tiles row is expected in green text and the Roof row in red.
		int[] colours = {R.color.taskGreen, R.color.taskRed};
		String[] opens = {TaskListing.class.getName(), JobListing.class.getName()}, keys = {"taskId", "jobId"};
		long[] ids = {tiles.getId(), roof.getId()};
		for (int i = 0; i < 2; i++) {
			RemoteViews views = rows.getViewAt(i);
			// as the host's list adapter marks each row it binds
			views.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
			View row = views.apply(app, null);
			assertEquals(names[i], text(row, R.id.txtName));
			assertEquals(app.getColor(colours[i]), ((TextView) row.findViewById(R.id.txtName)).getCurrentTextColor());
			// Reads the fill-in intent from the row's click response, stored under a framework
			// view tag looked up by the name "fillInIntent"; its extras are what the host merges
			// into the template intent.
			Intent fillIn = ((RemoteViews.RemoteResponse) row.getTag(app.getResources().getIdentifier("fillInIntent", "id", "android"))).getLaunchOptions(row).first;
			// Rebuilds the broadcast the host would send for a row tap: a task row must open
			// TaskListing with taskId, a job row JobListing with jobId.
			new WidgetProvider().onReceive(app, new Intent("JM_WIDGET_CELL").putExtras(fillIn));
			Intent open = shadowOf(app).getNextStartedActivity();
			assertEquals(opens[i], open.getComponent().getClassName());
			assertEquals(ids[i], open.getLongExtra(keys[i], 0));
		}
		// The JM_OPEN action opens the job list directly.
		new WidgetProvider().onReceive(app, new Intent("JM_OPEN"));
		assertEquals(JobListing.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}

/*
 * Exercises the job and task screens as a user would: list order, add, edit and delete forms,
 * validation refusals, copy and move, job progress averaging, and alarm scheduling. next() follows
 * each started intent and checks its class, while forms, alerts and pickers are always the latest
 * dialog from ShadowDialog and are filled in through their own views. AsyncTasks run inline and
 * idle() drains the main looper after each action, so saves, reloads and new dialogs are in place
 * before the next step. Each test starts from empty task, job and friend stores and checks results
 * both on screen and through the managers.
 */
package com.calrifen.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.calrifen.mobile.database.FriendManager;
import com.calrifen.mobile.database.JobManager;
import com.calrifen.mobile.database.TaskManager;
import com.calrifen.mobile.localdb.Friend;
import com.calrifen.mobile.localdb.Job;
import com.calrifen.mobile.localdb.Task;
import com.calrifen.mobile.receiver.JobAlarmReciever;
import com.calrifen.mobile.receiver.TaskAlarmReciever;
import com.pririvo.core.GlobalCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class JobsAndTasksTest {

	/**
	 * One day in milliseconds, used to place due dates whole days from now.
	 */
	private static final long DAY = 86400000L;

	@Before
	public void clean() {
		// Background work runs on the calling thread, leaving only posted results for idle() to
		// deliver.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		TaskManager.deleteAll();
		JobManager.deleteAll();
		FriendManager.deleteAll();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the activity the given one started last, of the given class. */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// Idles first so any startActivity posted by a click has happened, and checks the class so
		// wrong navigation fails here rather than later.
		idle();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	private static JobListing jobs() {
		// The first landing row is expected to open the job list.
		Landing landing = Robolectric.buildActivity(Landing.class).setup().get();
		idle();
		row(landing, 0).performClick();
		return next(landing, JobListing.class);
	}

	private static TaskListing open(JobListing jobs, int position) {
		row(jobs, position).performClick();
		return next(jobs, TaskListing.class);
	}

	private static View row(Activity activity, int position) {
		ListView list = activity.findViewById(android.R.id.list);
		// populateItems lays out the list's children; getChildAt returns null past the last row,
		// which names() uses to stop.
		shadowOf(list).populateItems();
		return list.getChildAt(position);
	}

	/** A user's touch: down, held for the given time, then up. */
	private static void press(View view, float x, float y, long millis) {
		// Down at time 0 and up at time millis, with the looper clock advanced in between so a
		// long-press callback runs when millis exceeds its timeout.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
		view.dispatchTouchEvent(MotionEvent.obtain(0, millis, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	private static void longPress(View view) {
		// 100 ms past the timeout makes sure the long-press callback has run before the up event
		// arrives.
		press(view, 1, 1, ViewConfiguration.getLongPressTimeout() + 100);
	}

	private static List<String> names(Activity activity) {
		List<String> names = new ArrayList<>();
		// Reads rows until the first null one, taking the job-name label in JobListing and the
		// task-name label elsewhere.
		for (View row; (row = row(activity, names.size())) != null; ) {
			names.add(text(row, activity instanceof JobListing ? R.id.lblJobName : R.id.taskName));
		}
		return names;
	}

	private static Dialog dialog() {
		// Whatever was shown last: a form, an alert or a picker.
		return ShadowDialog.getLatestDialog();
	}

	private static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		idle();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(Dialog dialog, int id) {
		return text(dialog.getWindow().getDecorView(), id);
	}

	private static void type(Dialog dialog, int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
	}

	private static void select(Dialog dialog, int id, int position) {
		((Spinner) dialog.findViewById(id)).setSelection(position);
		// Idles so selection listeners run, such as the one that shows or hides the delegate row.
		idle();
	}

	/** Taps a day (days from now; for a task also sets the time) in the picker the field opens. */
	private static long pick(Dialog form, int field, long days) {
		// Target time is now plus the given days plus one hour, e.g. days = 2 gives now + 2 days +
		// 1 h.
		long when = System.currentTimeMillis() + days * DAY + 3600000L;
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(when);
		// the field holds the day next to it, so the picker opens on its month
		long near = when + (c.get(Calendar.DAY_OF_MONTH) == 1 ? DAY : -DAY);
		// For a target on the 1st the field gets the 2nd, otherwise the day before; task fields
		// use the format with hours and minutes.
		type(form, field, new SimpleDateFormat(field == R.id.taskDueDate ? "dd MMM yyyy HH:mm" : "dd MMM yyyy").format(near));
		click(form, field);
		Dialog picker = dialog();
		CalendarView calendar = picker.findViewById(R.id.calendarView);
		Rect cell = new Rect();
		try {
			// Reflection fetches the pixel bounds of the target day's cell; a missing method fails
			// the test as an AssertionError.
			CalendarView.class.getMethod("getBoundsForDate", long.class, Rect.class).invoke(calendar, when, cell);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		// A 50 ms press, well under the long-press timeout, registers as a tap on that cell.
		press(calendar, cell.exactCenterX(), cell.exactCenterY(), 50);
		TimePicker time = picker.findViewById(R.id.timePicker);
		// Only the task picker has a time picker; hour and minute come from the target, so the
		// saved time is the target cut to the minute.
		if (time != null) {
			time.setHour(c.get(Calendar.HOUR_OF_DAY));
			time.setMinute(c.get(Calendar.MINUTE));
		}
		click(picker, time == null ? R.id.lblSetDate : R.id.lblSetDateTime);
		return when;
	}

	private static Job job(String name, int priority, long days) {
		// days = 0 means no due date; a new job is stored at progress 100, the value deleteTask
		// expects once its last task is gone.
		Job job = new Job(null, name, priority, 100f, days == 0 ? null : new Date(System.currentTimeMillis() + days * DAY));
		JobManager.addJob(job);
		return job;
	}

	private static Task task(Job job, String name, int type, int progress) {
		// Every task gets the default delegate label and a due date one day ahead.
		Task task = new Task(null, name, type, progress, app().getString(R.string.lblTaskDelegateTo), new Date(System.currentTimeMillis() + DAY), job.getId());
		TaskManager.addTask(task);
		return task;
	}

	private static android.app.Application app() {
		return RuntimeEnvironment.getApplication();
	}

	private static Job stored(Job job) {
		return JobManager.findById(job.getId());
	}

	private static List<ShadowAlarmManager.ScheduledAlarm> alarms() {
		return shadowOf(app().getSystemService(AlarmManager.class)).getScheduledAlarms();
	}

	private static void assertAlert(Activity activity, int message) {
		assertEquals(activity.getString(message), text(dialog(), R.id.lblMessage));
	}

	/** In the open form: an empty name, a past date and a name already held are refused. */
	private static void assertRefusals(Activity activity, int name, int date, long days, String held) {
		// Saving with an empty name must keep the form open and turn the name hint red; a past
		// date must raise an alert and clear the field; a name already held must raise the
		// duplicate alert.
		Dialog form = dialog();
		click(form, R.id.lblSave);
		assertTrue(form.isShowing());
		assertEquals(activity.getColor(R.color.red), ((EditText) form.findViewById(name)).getCurrentHintTextColor());
		pick(form, date, days);
		assertAlert(activity, R.string.lblInvalidPastDate);
		assertEquals("", text(form, date));
		type(form, name, held);
		click(form, R.id.lblSave);
		assertAlert(activity, R.string.lblRecordExisted);
	}

	@Test
	public void jobListUnfinishedByPriorityAndDueDateThenFinished() {
		// An empty store shows the no-record label.
		assertEquals(View.VISIBLE, jobs().findViewById(R.id.lblJobNoRecord).getVisibility());
		// Done has no tasks and stays at progress 100; the others each get an unfinished task, so
		// the expected order is priority 4 before 2, earlier due date first within a priority, and
		// finished jobs last.
		job("Done", 4, 1);
		for (Job job : new Job[] {job("Low", 2, 1), job("Later", 4, 5), job("Soon", 4, 2)}) {
			task(job, "t", 1, 0);
		}
		assertEquals(List.of("Soon", "Later", "Low", "Done"), names(jobs()));
	}

	@Test
	public void adGateInterstitialCloseOpensTheModule() {
		Landing landing = Robolectric.buildActivity(Landing.class).setup().get();
		idle();
		// The interstitial is loaded up front; the row click shows it, and the module only opens
		// once the close is delivered on the next idle.
		assertTrue(landing.interstitialAd.isLoaded());
		row(landing, 0).performClick();
		assertFalse(landing.interstitialAd.isLoaded());
		assertNull(shadowOf(landing).getNextStartedActivity());
		idle();
		assertEquals(JobListing.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
		assertTrue((Boolean) GlobalCache.get("IS_ADS_SHOWED"));
	}

	@Test
	public void addJob() {
		JobListing jobs = jobs();
		jobs.findViewById(R.id.lblAddJob).performClick();
		Dialog form = dialog();
		type(form, R.id.jobName, "Report");
		// Spinner position 4 is saved as priority 4, as the expected "Report 4" shows.
		select(form, R.id.prioritySpinner, 4);
		long when = pick(form, R.id.jobDueDate, 2);
		click(form, R.id.lblSave);
		// Saving restarts JobListing.
		next(jobs, JobListing.class);
		// The only job in the store is the one just saved.
		Job job = (Job) JobManager.listAll().get(0);
		assertEquals("Report 4 " + jobs.dateFormat.format(when), job.getName() + " " + job.getPriority() + " " + jobs.dateFormat.format(job.getDueDate()));
		assertEquals(job.getDueDate().getTime(), alarms().get(0).triggerAtTime);
	}

	@Test
	public void addJobRefusals() {
		job("Report", 1, 0);
		JobListing jobs = jobs();
		jobs.findViewById(R.id.lblAddJob).performClick();
		assertRefusals(jobs, R.id.jobName, R.id.jobDueDate, -3, "Report");
		// None of the refused saves added a job.
		assertEquals(1, JobManager.listAll().size());
	}

	@Test
	public void searchJobsByNameInAnyCase() {
		for (String name : new String[] {"Wedding", "Garden shed", "Wedding cake", "Tax return"}) {
			job(name, 1, 0);
		}
		JobListing jobs = jobs();
		EditText field = jobs.findViewById(R.id.filterJob);
		// All four jobs have the same priority and no due date, so the matches keep their
		// insertion order; "wed" and "CAKE" show matching is case-insensitive and an empty filter
		// restores every row.
		field.setText("wed");
		jobs.findViewById(R.id.lblSearch).performClick();
		assertEquals(List.of("Wedding", "Wedding cake"), names(jobs));
		field.setText("zzz");
		jobs.findViewById(R.id.lblSearch).performClick();
		assertEquals(View.VISIBLE, jobs.findViewById(R.id.lblJobNoRecord).getVisibility());
		assertTrue(names(jobs).isEmpty());
		field.setText("");
		jobs.findViewById(R.id.lblSearch).performClick();
		assertEquals(List.of("Wedding", "Garden shed", "Wedding cake", "Tax return"), names(jobs));
		assertEquals(View.GONE, jobs.findViewById(R.id.lblJobNoRecord).getVisibility());
		field.setText("CAKE");
		jobs.findViewById(R.id.lblSearch).performClick();
		assertEquals("Wedding cake", text(open(jobs, 0).findViewById(R.id.jobDetail), R.id.jobName));
	}

	@Test
	public void deleteJobWithItsTasksAndAlarms() {
		Job job = job("Report", 1, 2);
		Task task = task(job, "Draft", 1, 0);
		// Alarms are scheduled explicitly because job() and task() store rows without scheduling
		// anything.
		JobAlarmReciever.scheduleAlarm(app(), job);
		TaskAlarmReciever.scheduleAlarm(app(), task);
		JobListing jobs = jobs();
		// A long press asks for confirmation instead of opening the job; OK must remove the job,
		// its tasks and both alarms.
		longPress(row(jobs, 0));
		assertNull(shadowOf(jobs).getNextStartedActivity());
		click(dialog(), R.id.lblOk);
		next(jobs, JobListing.class);
		assertTrue(JobManager.listAll().isEmpty());
		assertTrue(TaskManager.listAll().isEmpty());
		assertTrue(alarms().isEmpty());
	}

	@Test
	public void openJob() {
		Job job = job("Report", 3, 2);
		task(job, "Done", 1, 100);
		task(job, "Later", 4, 0);
		task(job, "First", 1, 0);
		TaskListing tasks = open(jobs(), 0);
		View header = tasks.findViewById(R.id.jobDetail);
		assertEquals("Report", text(header, R.id.jobName));
		// One of three tasks at 100 gives 100 / 3, shown as 33.33 with an approximate sign.
		assertEquals("\u224833.33 %", text(header, R.id.jobProgress));
		assertEquals(tasks.dateFormat.format(job.getDueDate()), text(header, R.id.jobDueDate));
		// A priority 3 job's header is expected to be yellow.
		assertEquals(tasks.getColor(R.color.jobYellow), ((ColorDrawable) header.getBackground()).getColor());
		// Unfinished tasks come first, type 1 before type 4, with the finished one last.
		assertEquals(List.of("First", "Later", "Done"), names(tasks));
	}

	@Test
	public void addAndEditTask() {
		Job job = job("Report", 1, 0);
		Friend friend = new Friend();
		friend.setName("Ann");
		FriendManager.addFriend(friend);
		TaskListing tasks = open(jobs(), 0);
		tasks.findViewById(R.id.lblAddTask).performClick();
		Dialog form = dialog();
		type(form, R.id.taskName, "Draft");
		// Type position 1 is saved as type 3 and shows the delegate row; position 3 below is saved
		// as type 1 and hides it, so positions are not type values.
		select(form, R.id.taskTypeSpinner, 1);
		assertEquals(View.VISIBLE, form.findViewById(R.id.delegateLayout).getVisibility());
		// Position 1 of the delegate spinner is the friend Ann, added to the store above.
		select(form, R.id.taskDelegateToSpinner, 1);
		// Progress position 2 is saved as 60 and position 4 below as 100.
		select(form, R.id.taskProgressSpinner, 2);
		long when = pick(form, R.id.taskDueDate, 1);
		click(form, R.id.lblSave);
		tasks = next(tasks, TaskListing.class);
		Task task = (Task) TaskManager.listForJob(job.getId()).get(0);
		assertEquals("Draft 3 Ann 60", task.getName() + " " + task.getType() + " " + task.getDelegateTo() + " " + task.getProgress());
		// Seconds and milliseconds are dropped: e.g. when = 1,000,059,999 gives 16,667 whole
		// minutes, so 1,000,020,000.
		assertEquals(when / 60000 * 60000, task.getDueDate().getTime());
		assertEquals(when / 60000 * 60000, alarms().get(0).triggerAtTime);
		// The job's progress follows its only task, 60.
		assertEquals(60f, stored(job).getProgress(), 0f);
		row(tasks, 0).performClick();
		form = dialog();
		type(form, R.id.taskName, "Final");
		select(form, R.id.taskTypeSpinner, 3);
		assertEquals(View.GONE, form.findViewById(R.id.delegateLayout).getVisibility());
		select(form, R.id.taskProgressSpinner, 4);
		click(form, R.id.lblSave);
		next(tasks, TaskListing.class);
		task = TaskManager.findById(task.getId());
		assertEquals("Final 1", task.getName() + " " + task.getType());
		assertEquals(100f, stored(job).getProgress(), 0f);
		// Reaching 100 progress cancels the task's alarm.
		assertTrue(alarms().isEmpty());
	}

	@Test
	public void taskRefusals() {
		Job job = job("Report", 1, 0);
		task(job, "Draft", 1, 0);
		TaskListing tasks = open(jobs(), 0);
		tasks.findViewById(R.id.lblAddTask).performClick();
		assertRefusals(tasks, R.id.taskName, R.id.taskDueDate, -1, "Draft");
		assertEquals(1, TaskManager.listAll().size());
	}

	@Test
	public void jobProgressIsTheRoundedAverage() {
		Job job = job("Report", 1, 0);
		task(job, "A", 1, 100);
		task(job, "B", 1, 0);
		assertEquals(50f, stored(job).getProgress(), 0f);
		task(job, "C", 1, 0);
		// Three tasks at 100, 0 and 0 average 33.333…, stored rounded to two decimals as 33.33.
		assertEquals(33.33f, stored(job).getProgress(), 0f);
	}

	@Test
	public void deleteTask() {
		Job job = job("Report", 1, 0);
		task(job, "Draft", 1, 0);
		TaskListing tasks = open(jobs(), 0);
		row(tasks, 0).performClick();
		click(dialog(), R.id.lblDelete);
		click(dialog(), R.id.lblOk);
		next(tasks, TaskListing.class);
		assertTrue(TaskManager.listAll().isEmpty());
		// With no tasks left the job goes back to progress 100.
		assertEquals(100f, stored(job).getProgress(), 0f);
	}

	@Test
	public void copyAndMoveTask() {
		Job job = job("Report", 1, 0);
		Job other = job("Other", 1, 0);
		task(job, "Draft", 1, 0);
		task(job, "Done", 1, 100);
		TaskListing tasks = open(jobs(), 0);
		// Long press and OK open the task form in copy mode, whose save button reads Copy; saving
		// adds a third task to the same job.
		longPress(row(tasks, 0));
		click(dialog(), R.id.lblOk);
		Dialog form = dialog();
		assertEquals(tasks.getString(R.string.lblCopy), text(form, R.id.lblSave));
		type(form, R.id.taskName, "Copy");
		click(form, R.id.lblSave);
		tasks = next(tasks, TaskListing.class);
		assertEquals(3, TaskManager.listForJob(job.getId()).size());
		longPress(row(tasks, 0));
		click(dialog(), R.id.lblOk);
		// In the long-press form the lblDelete button opens the move dialog rather than deleting.
		click(dialog(), R.id.lblDelete);
		// The move dialog lists the other jobs in the spinner with id languageSpinner, and Other
		// is preselected.
		assertEquals("Other", ((Spinner) dialog().findViewById(R.id.languageSpinner)).getSelectedItem());
		click(dialog(), R.id.lblOk);
		next(tasks, TaskListing.class);
		assertEquals(1, TaskManager.listForJob(other.getId()).size());
		assertEquals(0f, stored(other).getProgress(), 0f);
		// Other gets the moved task at 0 progress; Report keeps one task at 0 and one at 100,
		// averaging 50.
		assertEquals(50f, stored(job).getProgress(), 0f);
	}

	@Test
	public void moveToTheEmptyListOfTheOnlyJobLeavesTheTask() {
		Job job = job("Lone job", 1, 0);
		Task task = task(job, "Only task", 1, 0);
		JobListing jobs = jobs();
		TaskListing tasks = open(jobs, 0);
		longPress(row(tasks, 0));
		click(dialog(), R.id.lblOk);
		click(dialog(), R.id.lblDelete);
		Dialog moveTo = dialog();
		// With no other job to move to, OK must just close the move dialog and the task form and
		// leave the task where it was.
		click(moveTo, R.id.lblOk);
		assertFalse(moveTo.isShowing());
		assertFalse(tasks.taskDialog.isShowing());
		assertEquals(job.getId().longValue(), TaskManager.findById(task.getId()).getJobId());
		jobs.findViewById(R.id.lblAllTasks).performClick();
		// The same case is repeated from the all-tasks list.
		TaskAllListing all = next(jobs, TaskAllListing.class);
		longPress(row(all, 0));
		click(dialog(), R.id.lblOk);
		click(dialog(), R.id.lblDelete);
		moveTo = dialog();
		click(moveTo, R.id.lblOk);
		assertFalse(moveTo.isShowing());
		assertFalse(all.taskDialog.isShowing());
		assertEquals(job.getId().longValue(), TaskManager.findById(task.getId()).getJobId());
	}

	@Test
	public void editJobFromItsHeader() {
		Job job = job("Report", 1, 0);
		job("Other", 1, 0);
		task(job, "Draft", 1, 0);
		TaskListing tasks = open(jobs(), 0);
		// Tapping the job header opens its edit form; renaming it to another job's name is refused
		// with the duplicate alert.
		tasks.findViewById(R.id.jobDetail).performClick();
		Dialog form = dialog();
		type(form, R.id.jobName, "Other");
		click(form, R.id.lblSave);
		assertAlert(tasks, R.string.lblRecordExisted);
		tasks.findViewById(R.id.jobDetail).performClick();
		form = dialog();
		type(form, R.id.jobName, "Final");
		select(form, R.id.prioritySpinner, 3);
		long when = pick(form, R.id.jobDueDate, 3);
		click(form, R.id.lblSave);
		tasks = next(tasks, TaskListing.class);
		job = stored(job);
		assertEquals("Final 3 " + tasks.dateFormat.format(when), job.getName() + " " + job.getPriority() + " " + tasks.dateFormat.format(job.getDueDate()));
		assertEquals(job.getDueDate().getTime(), alarms().get(0).triggerAtTime);
		tasks.findViewById(R.id.jobDetail).performClick();
		// Deleting from the header returns to the job list and removes the job with its tasks.
		click(dialog(), R.id.lblDelete);
		click(dialog(), R.id.lblOk);
		next(tasks, JobListing.class);
		assertNull(stored(job));
		assertTrue(TaskManager.listAll().isEmpty());
	}

	@Test
	public void editThatEmptiesTheDueDateCancelsTheJobsAlarm() {
		Job job = job("Report", 1, 7);
		JobAlarmReciever.scheduleAlarm(app(), job);
		TaskListing tasks = open(jobs(), 0);
		tasks.findViewById(R.id.jobDetail).performClick();
		Dialog form = dialog();
		// A past date is refused and clears the field, so saving stores a null due date and
		// cancels the alarm.
		pick(form, R.id.jobDueDate, -3);
		assertEquals("", text(form, R.id.jobDueDate));
		click(form, R.id.lblSave);
		next(tasks, TaskListing.class);
		assertNull(stored(job).getDueDate());
		assertTrue(alarms().isEmpty());
	}

	@Test
	public void allTasks() throws InterruptedException {
		Job job = job("Report", 1, 0);
		Job other = job("Other", 1, 0);
		task(job, "Done", 1, 100);
		task(job, "Draft", 2, 0);
		task(other, "Call", 1, 0);
		JobListing jobs = jobs();
		jobs.findViewById(R.id.lblAllTasks).performClick();
		TaskAllListing all = next(jobs, TaskAllListing.class);
		// Unfinished tasks from every job come first, with the finished one last.
		assertEquals(List.of("Call", "Draft", "Done"), names(all));
		((EditText) all.findViewById(R.id.filterTask)).setText("dr");
		// Typing alone starts filtering with no button press, and the loop waits up to about one
		// second, 100 rounds of 10 ms, for the list to shrink to one row.
		for (int i = 0; i < 100 && names(all).size() != 1; i++) {
			Thread.sleep(10);
			idle();
		}
		assertEquals(List.of("Draft"), names(all));
		row(all, 0).performClick();
		Dialog form = dialog();
		// Setting Draft to position 4 (100) leaves both of Report's tasks finished, so Report
		// reaches 100.
		select(form, R.id.taskProgressSpinner, 4);
		click(form, R.id.lblSave);
		all = next(all, TaskAllListing.class);
		assertEquals(100f, stored(job).getProgress(), 0f);
		longPress(row(all, 0));
		click(dialog(), R.id.lblOk);
		type(dialog(), R.id.taskName, "Call 2");
		click(dialog(), R.id.lblSave);
		all = next(all, TaskAllListing.class);
		// The copy Call 2 stays in Other, giving it two tasks.
		assertEquals(2, TaskManager.listForJob(other.getId()).size());
		longPress(row(all, 0));
		click(dialog(), R.id.lblOk);
		click(dialog(), R.id.lblDelete);
		click(dialog(), R.id.lblOk);
		all = next(all, TaskAllListing.class);
		assertEquals(1, TaskManager.listForJob(other.getId()).size());
		// The move sends a 0-progress task to Report, the only other job: 100, 100 and 0 average
		// 66.666…, stored as 66.67.
		assertEquals(66.67f, stored(job).getProgress(), 0f);
		row(all, 0).performClick();
		click(dialog(), R.id.lblDelete);
		click(dialog(), R.id.lblOk);
		next(all, TaskAllListing.class);
		// A plain tap and Delete remove one of the four tasks, leaving three.
		assertEquals(3, TaskManager.listAll().size());
	}
}

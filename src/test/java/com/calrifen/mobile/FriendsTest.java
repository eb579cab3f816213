/*
 * Robolectric tests for friends, device contacts and contacting a task's delegate. A test provider
 * registered under the contacts authority serves fixed phone and e-mail rows. Tests drive screens
 * through real clicks and build each next activity from the intent just started. They read dialogs
 * through the one shown most recently. Setup clears all tables, so each test starts with no jobs,
 * tasks or friends beyond what it adds.
 */
package com.calrifen.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calrifen.mobile.database.FriendManager;
import com.calrifen.mobile.database.JobManager;
import com.calrifen.mobile.database.TaskManager;
import com.calrifen.mobile.localdb.Friend;
import com.calrifen.mobile.localdb.Job;
import com.calrifen.mobile.localdb.Task;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
	private static final String[] CONTACTS = {Manifest.permission.READ_CONTACTS};

	/**
	 * The device's contacts provider: phone rows and e-mail rows, each sorted by name. As on a device, the
	 * cursor holds the columns that the projection asks for, and only those (a column no row fills is null).
	 */
	public static class DeviceContacts extends ContentProvider {
		/**
		 * Order of values in each row array below. Each projection column is looked up here to
		 * pick its value.
		 */
		private static final List<String> COLUMNS = List.of("display_name", "data1", "contact_id");

		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Any URI other than the phone or e-mail table gets an empty cursor.
			Object[][] rows = {};
			if (uri.equals(Phone.CONTENT_URI)) {
				rows = new Object[][] {{"Bob", "222", "2"}, {"Cleo", "333", "3"}, {"Cleo", "334", "3"}};
			} else if (uri.equals(Email.CONTENT_URI)) {
				// Bob's e-mail row holds text that is not an address, and the listing test expects
				// Bob to appear only with his phone.
				rows = new Object[][] {{"Ann", "ann@mail.example", "1"}, {"Bob", "not an address", "2"}, {"Dan", "dan@mail.example", "4"}};
			}
			// Columns follow the caller's projection. A request for data1 then display_name gets
			// them in that order, so Bob's phone row becomes 222, Bob.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (Object[] row : rows) {
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					int column = COLUMNS.indexOf(projection[i]);
					values[i] = column < 0 ? null : row[column];
				}
				cursor.addRow(values);
			}
			return cursor;
		}
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Before
	public void setUp() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Registered under the contacts authority so that Phone.CONTENT_URI and Email.CONTENT_URI
		// resolve to DeviceContacts.
		Robolectric.setupContentProvider(DeviceContacts.class, "com.android.contacts");
		// Tasks are deleted first, then jobs, then friends, so every test starts from empty
		// tables.
		TaskManager.deleteAll();
		JobManager.deleteAll();
		FriendManager.deleteAll();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Drains the main looper first so that a startActivity posted by a click is recorded.
	 */
	private static Intent started(Activity from) {
		idle();
		return shadowOf(from).getNextStartedActivity();
	}

	/**
	 * Checks the started class, then builds that activity from the same intent so its extras reach
	 * the new screen. A second idle lets its loading finish.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = started(from);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/**
	 * Clicks the view the adapter builds for the row, not one on screen, so the row need not be
	 * laid out.
	 */
	private static void click(ListView list, int row) {
		list.getAdapter().getView(row, null, list).performClick();
	}

	private static Landing landing() {
		return Robolectric.buildActivity(Landing.class).setup().get();
	}

	private static <T extends Activity> T module(int row, Class<T> type) {
		Landing landing = landing();
		click((ListView) landing.findViewById(android.R.id.list), row);
		return next(landing, type);
	}

	private static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	private static String text(int id) {
		return ((TextView) dialog().findViewById(id)).getText().toString();
	}

	private static void tap(int id) {
		dialog().findViewById(id).performClick();
		idle();
	}

	private static List<String> names() {
		List<String> names = new ArrayList<>();
		for (Object friend : FriendManager.listSorted()) {
			names.add(((Friend) friend).getName());
		}
		return names;
	}

	/**
	 * Each row reads as the name, a space, then the value. A friend with no phone yields "Adam "
	 * with a trailing space, and a list with no adapter yields an empty list.
	 */
	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.lblfriendName)).getText() + " "
					+ ((TextView) row.findViewById(R.id.lblfriendValue)).getText());
		}
		return rows;
	}

	/**
	 * Fills the open friend dialog, taps Save and returns the FriendListing that the save
	 * restarts; the old instance is not used again.
	 */
	private static FriendListing save(FriendListing listing, String name, String phone) {
		listing.nameInput.setText(name);
		listing.phoneInput.setText(phone);
		tap(R.id.lblSave);
		return next(listing, FriendListing.class);
	}

	@Test
	public void friendsAreListedAddedEditedAndDeleted() {
		// Landing row 1 opens the friends list.
		FriendListing listing = module(1, FriendListing.class);
		assertEquals(View.VISIBLE, listing.noRecordLabel.getVisibility());
		listing.findViewById(R.id.lblAddFriend).performClick();
		assertEquals(listing.getString(R.string.lblAddNewFriend), text(R.id.lblHeader));
		listing = save(listing, "Zoe", "555");
		listing.findViewById(R.id.lblAddFriend).performClick();
		listing = save(listing, "Adam", "");
		// Rows are sorted by name, so Adam comes before Zoe although he was added second.
		assertEquals(List.of("Adam ", "Zoe 555"), rows(listing.friendListView));

		// Row 1 is Zoe, and this edit renames her to Yan.
		click(listing.friendListView, 1);
		assertEquals(listing.getString(R.string.lblEditFriend), text(R.id.lblHeader));
		assertEquals("Zoe", listing.nameInput.getText().toString());
		listing = save(listing, "Yan", "556");
		assertEquals(List.of("Adam", "Yan"), names());

		// A long press on the first visible row, Adam, asks for delete confirmation. Yan is then
		// deleted through the dialog's Delete button.
		listing.friendListView.getChildAt(0).performLongClick();
		assertEquals(listing.getString(R.string.lblConfirmDelete), text(R.id.lblMessage));
		tap(R.id.lblOk);
		listing = next(listing, FriendListing.class);
		click(listing.friendListView, 0);
		tap(R.id.lblDelete);
		tap(R.id.lblOk);
		listing = next(listing, FriendListing.class);
		assertEquals(List.of(), names());
		assertEquals(View.VISIBLE, listing.noRecordLabel.getVisibility());
	}

	@Test
	public void friendDialogRefusesAnEmptyOrTakenName() {
		FriendManager.addFriend(new Friend(null, "Adam", "", "1"));
		FriendManager.addFriend(new Friend(null, "Zoe", "", "2"));
		FriendListing listing = module(1, FriendListing.class);
		listing.findViewById(R.id.lblAddFriend).performClick();
		Dialog form = dialog();
		// Saving with an empty name keeps the dialog open and turns the hint red.
		tap(R.id.lblSave);
		assertTrue(form.isShowing());
		assertEquals(listing.getColor(R.color.red), listing.nameInput.getCurrentHintTextColor());

		listing.nameInput.setText("Zoe");
		tap(R.id.lblSave);
		assertEquals(listing.getString(R.string.lblRecordExisted), text(R.id.lblMessage));
		// Row 0 is Adam, and renaming him to Zoe is refused too, so a name clash counts both when
		// adding and when editing.
		click(listing.friendListView, 0);
		listing.nameInput.setText("Zoe");
		tap(R.id.lblSave);
		assertEquals(listing.getString(R.string.lblRecordExisted), text(R.id.lblMessage));
		// A freshly opened list shows that neither refused save changed the stored friends.
		assertEquals(List.of("Adam 1", "Zoe 2"), rows(module(1, FriendListing.class).friendListView));
	}

	private static ContactListing contacts(boolean rationale) {
		FriendListing listing = module(1, FriendListing.class);
		// The rationale flag is set before Add from contacts is tapped, because the flag decides
		// whether the explanation dialog comes first.
		shadowOf(listing.getPackageManager()).setShouldShowRequestPermissionRationale(CONTACTS[0], rationale);
		listing.findViewById(R.id.lblAddFromContact).performClick();
		return next(listing, ContactListing.class);
	}

	private static void filter(ContactListing contacts, String text, String... rows) throws InterruptedException {
		contacts.filterEditText.setText(text);
		// The list can update after setText returns, so it is polled up to 200 times, 10 ms apart
		// and idling each time, about two seconds in all, before the final assertion.
		for (int i = 0; i < 200 && !rows(contacts.listView).equals(List.of(rows)); i++) {
			Thread.sleep(10);
			idle();
		}
		assertEquals(List.of(rows), rows(contacts.listView));
	}

	@Test
	public void contactsAreAskedForListedFilteredAndAdded() throws Exception {
		// Cleo already exists as a friend, which makes her contact a duplicate later.
		FriendManager.addFriend(new Friend(null, "Cleo", "", "333"));
		ContactListing contacts = contacts(false);
		assertEquals(CONTACTS[0], shadowOf(contacts).getLastRequestedPermission().requestedPermissions[0]);
		// A grant under request code 1 loads the contacts.
		contacts.onRequestPermissionsResult(1, CONTACTS, new int[] {PackageManager.PERMISSION_GRANTED});
		idle();
		// Phone and e-mail rows merge into one name-sorted list, and Bob's non-address e-mail row
		// is left out.
		List<String> all = List.of("Ann ann@mail.example", "Bob 222", "Cleo 333", "Cleo 334", "Dan dan@mail.example");
		assertEquals(all, rows(contacts.listView));

		// Filtering ignores case and matches both name and value: b finds Bob, MAIL finds the two
		// addresses, and 33 finds both of Cleo's numbers.
		filter(contacts, "b", "Bob 222");
		filter(contacts, "MAIL", "Ann ann@mail.example", "Dan dan@mail.example");
		filter(contacts, "33", "Cleo 333", "Cleo 334");

		// Row 1 under the 33 filter is Cleo 334. Adding it is refused because the name Cleo is
		// taken, and the full list shows again.
		click(contacts.listView, 1);
		assertEquals(contacts.getString(R.string.lblConfirmAdd), text(R.id.lblMessage));
		tap(R.id.lblOk);
		assertEquals(contacts.getString(R.string.lblRecordExisted), text(R.id.lblMessage));
		assertEquals(all, rows(contacts.listView));

		// Row 4 of the full list is Dan, and his e-mail is stored with the new friend.
		click(contacts.listView, 4);
		tap(R.id.lblOk);
		next(contacts, FriendListing.class);
		Friend dan = (Friend) FriendManager.findByName("Dan").get(0);
		assertEquals("dan@mail.example", dan.getEmail());
		assertEquals(List.of("Cleo", "Dan"), names());
	}

	@Test
	public void contactsPermissionRationaleAndRefusal() {
		ContactListing contacts = contacts(true);
		assertEquals(contacts.getString(R.string.lblContactPermission), text(R.id.lblMessage));
		tap(R.id.lblOk);
		assertEquals(CONTACTS[0], shadowOf(contacts).getLastRequestedPermission().requestedPermissions[0]);
		contacts.onRequestPermissionsResult(1, CONTACTS, new int[] {PackageManager.PERMISSION_DENIED});
		assertEquals(FriendListing.class.getName(), started(contacts).getComponent().getClassName());
		assertTrue(contacts.isFinishing());
		// After a refusal the contact list stays empty.
		assertEquals(0, contacts.contacts.size());
	}

	/** Send in the open task dialog, then the contact dialog's action; the intent it started. */
	private static Intent contact(Activity activity, Dialog taskDialog, int action) {
		taskDialog.findViewById(R.id.lblSend).performClick();
		idle();
		tap(action);
		return started(activity);
	}

	@Test
	public void delegateIsContactedAboutATask() {
		FriendManager.addFriend(new Friend(null, "Bob", "bob@mail.example", "222"));
		Job job = new Job(null, "House", 2, 0f, null);
		JobManager.addJob(job);
		JobListing jobs = module(0, JobListing.class);
		click(jobs.jobListView, 0);
		TaskListing listing = next(jobs, TaskListing.class);
		listing.findViewById(R.id.lblAddTask).performClick();
		listing.taskNameInput.setText("Paint");
		listing.dueDateInput.setText("01 Jun 2030 10:00");
		// Type 1 and progress 2 are chosen. The delegate area then shows, and the messages later
		// report 60 % for this progress choice.
		listing.taskTypeSpinner.setSelection(1);
		listing.progressSpinner.setSelection(2);
		idle();
		assertEquals(View.VISIBLE, listing.taskDialog.findViewById(R.id.delegateLayout).getVisibility());
		// Tapping Send before a delegate is chosen only shows a prompt to pick one.
		listing.taskDialog.findViewById(R.id.lblSend).performClick();
		assertEquals(listing.getString(R.string.selectDelegateTo), text(R.id.lblMessage));
		// Position 1 picks Bob.
		listing.delegateToSpinner.setSelection(1);
		idle();

		// Call dials the friend's phone number.
		Intent call = contact(listing, listing.taskDialog, R.id.lblCall);
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:222", call.getDataString());
		Intent smsIntent = contact(listing, listing.taskDialog, R.id.lblSMS);
		assertEquals("222", smsIntent.getStringExtra("address"));
		String sms = smsIntent.getStringExtra("sms_body");
		assertTrue(sms.startsWith(listing.getString(R.string.lblDear) + " Bob"));
		// The message names the task, its due date text and its progress.
		for (String part : new String[] {"Paint", "01 Jun 2030 10:00", "60 %"}) {
			assertTrue(part, sms.contains(part));
		}
		// E-mail goes through a chooser. The inner intent carries the friend's address, the task
		// name as subject and the same text as the SMS.
		Intent mail = contact(listing, listing.taskDialog, R.id.lblEmail).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("bob@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Paint", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(sms, mail.getStringExtra(Intent.EXTRA_TEXT));

		// The same from All tasks, on a task saved with its delegate
		TaskManager.addTask(new Task(null, "Mow", 3, 30, "Bob", null, job.getId()));
		// The Paint task was never saved, so Mow is the only stored task and is row 0 in All
		// tasks.
		jobs.findViewById(R.id.lblAllTasks).performClick();
		TaskAllListing all = next(jobs, TaskAllListing.class);
		click(all.taskListView, 0);
		sms = contact(all, all.taskDialog, R.id.lblSMS).getStringExtra("sms_body");
		assertTrue(sms, sms.startsWith(listing.getString(R.string.lblDear) + " Bob") && sms.contains("Mow") && sms.contains("30 %"));

		// Bob is removed after both lists loaded: Send finds no friend, and the loading dialog closes
		FriendManager.deleteAll();
		// With no friends left, Send on either dialog finds no delegate and closes the loading
		// dialog it opened.
		for (Dialog taskDialog : new Dialog[] {listing.taskDialog, all.taskDialog}) {
			taskDialog.findViewById(R.id.lblSend).performClick();
			idle();
			assertTrue(!dialog().isShowing());
		}
	}

	@Test
	public void contactUsAndRateUsFromLanding() {
		Landing landing = landing();
		landing.findViewById(R.id.lblContactUs).performClick();
		assertEquals(landing.getString(R.string.lblContactUs), text(R.id.lblHeader));
		// The contact-us dialog hides the call and SMS section, leaving only e-mail.
		assertEquals(View.GONE, dialog().findViewById(R.id.lblCallandSMS).getVisibility());
		tap(R.id.lblEmail);
		Intent mail = started(landing).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("developer@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals(landing.getString(R.string.lblFeedBack), mail.getStringExtra(Intent.EXTRA_SUBJECT));

		landing.findViewById(R.id.lblRateUs).performClick();
		// Rate us starts a view intent for the app's store page.
		Intent rate = started(landing);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.calrifen.mobile", rate.getDataString());
	}
}

/*
 * Lists device contacts once READ_CONTACTS is granted, loading them through ContactListLoadTask
 * and saving a picked contact after a confirm dialog. Permission is handled in onCreate: if it is
 * already granted the list loads at once; otherwise a rationale dialog or a direct system request
 * follows, with the answer arriving in onRequestPermissionsResult under request code 1. The
 * hardware back key returns to FriendListing.
 */
package com.calrifen.mobile;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.calrifen.mobile.adapter.ContactAdapter;
import com.calrifen.mobile.adapter.ContactItem;
import com.pririvo.core.Logger;

import java.util.ArrayList;
import java.util.List;

public class ContactListing extends BaseActivity {
	private static final String LOG_TAG = "[ContactListing]";

	ListView listView;
	EditText filterEditText;
	ContactAdapter contactAdapter;
	/**
	 * Cleared in place by resetForm, so any holder of this same list object sees it empty.
	 */
	List contacts = new ArrayList();

	/*
	 	Check that the text is a valid e-mail address
	*/
	static boolean isValidEmail(CharSequence target) {
		// Null or empty text is rejected before the platform e-mail pattern is applied.
		return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, FriendListing.class);
		// CLEAR_TOP reuses a FriendListing already in the stack and removes the screens above it;
		// finish then closes this one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_listing);
		try {
			Logger.log(LOG_TAG+"onCreate", " START .......");
			listView = this.findViewById(android.R.id.list);
			filterEditText = this.findViewById(R.id.filterContact);
			Typeface faceRobotoLight = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
			filterEditText.setTypeface(faceRobotoLight);

			int permissionCheck = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);

			RelativeLayout btnBack = findViewById(R.id.btnBack);
			btnBack.setOnClickListener(new OpenFriendsListener(this));

			// When the platform says a rationale is due, the confirm dialog explains the need
			// first; otherwise the system prompt is requested with code 1 directly.
			if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
				if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
					hideKeyboard();
					String message = getString(R.string.lblContactPermission);
					//You need Permission.
					showConfirmDialog(message, new PermissionRequestListener(this));
				} else {
					// No explanation needed; request the permission
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS},
							1);
				}
			} else {
				new ContactListLoadTask(this).execute();
			}

			Logger.log(LOG_TAG+"onCreate", " END .......");
		} catch (final Exception e) {
			Logger.logException(LOG_TAG+"onCreate", e);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[],
										   int[] grantResults) {
		// Code 1 matches the one passed to requestPermissions in onCreate; a denial, or a
		// cancelled prompt with empty results, leaves the screen through onBackPressed.
		if(requestCode == 1 ) {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)  {
				new ContactListLoadTask(this).execute();
			} else {
				this.onBackPressed();
			}
		}
	}

	public final void showAddConfirm(ContactItem contactItem) {
		String message = getString(R.string.lblConfirmAdd);
		showConfirmDialog(message,new SaveContactClickListener(this, contactItem));
	}

	/*
		Empty the loaded contacts and the filter after a refused save
	*/
	final void resetForm() {
		contacts.clear();
		filterEditText.setText("");
	}

	/*
		Load the device contacts again
	*/
	final void reloadContacts() {
		new ContactListLoadTask(this).execute();
	}
}

/*
 * Checks, under Robolectric, that the launcher activity's list holds exactly four rows, and that
 * each row's name and description texts equal a pair of string resources, in order from the top.
 */
package com.calrifen.mobile;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LandingTest {

	@Test
	public void homeScreenListsTheFourModules() {
		Landing landing = Robolectric.buildActivity(Landing.class).setup().get();
		ListView list = landing.findViewById(android.R.id.list);
		ListAdapter adapter = list.getAdapter();
		// Row i must show texts[i][0] as its name and texts[i][1] as its description.
		int[][] texts = {
				{R.string.lblModuleJobs, R.string.lblModuleJobsTasks},
				{R.string.lblModuleFriend, R.string.lblModuleFriendDelegation},
				{R.string.lblModuleSetting, R.string.lblModuleSettingApplication},
				{R.string.lblModuleGuide, R.string.lblModuleGuideIntruction}};
		assertEquals(4, adapter.getCount());
		for (int i = 0; i < texts.length; i++) {
			// A null recycled view asks the adapter for a newly built row each time.
			android.view.View row = adapter.getView(i, null, list);
			assertEquals(landing.getString(texts[i][0]), ((TextView) row.findViewById(R.id.itemName)).getText().toString());
			assertEquals(landing.getString(texts[i][1]), ((TextView) row.findViewById(R.id.itemDescription)).getText().toString());
		}
	}
}

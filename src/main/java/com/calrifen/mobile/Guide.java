/*
 * Shows the guide screen with the app's version label and wires three clickable views to
 * listeners, each given this activity; back navigation returns to Landing instead of following the
 * default back stack.
 */
package com.calrifen.mobile;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririvo.core.Logger;

public class Guide extends BaseActivity{

	@Override
	public void onBackPressed(){

		// With CLEAR_TOP, a Landing already in the task is brought forward and the activities
		// above it are closed; finish then ends this screen.
		final Intent intent = new Intent(Guide.this, Landing.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		//Set layout
		setContentView(R.layout.guide);

		try {

			final String strMethodName = "onCreate";
			Logger.log("[Guide]" + strMethodName, " START .......");

			// Set Strategic model
			((TextView)findViewById(R.id.lblStrategicModel)).setOnClickListener(new GuideMatrixListener(this));

			// Set Back
			((RelativeLayout)findViewById(R.id.btnBack)).setOnClickListener(new GuideHomeListener(this));

			findViewById(R.id.lblLogout).setOnClickListener(new GuidePrivacyListener(this));

			// The versionName is read from the package manager for this app's own package, for
			// example "2.1" is shown as "Version 2.1"; a lookup failure is caught below, and the
			// label keeps its layout text.
			final PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			String strVersionName = pInfo.versionName;
			String strVersion = "Version " + strVersionName;
			((TextView)findViewById(R.id.lblVersion)).setText(strVersion);

			Logger.log("[Guide]" + strMethodName, " END .......");
		}
		catch(Exception e){

			Logger.logException("[Guide]" + "onCreate", e);
		}
	}
}

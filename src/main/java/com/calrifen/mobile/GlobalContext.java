/*
 * Sets up process-wide state once when the app starts. It initializes preferences, a static map
 * and the global cache, then the database and the job, task and friend managers, in that order. It
 * then applies any saved language code to the resources and the default locale. It also resets the
 * IS_AUTHENTICATED and IS_ADS_SHOWED flags, which JobListing and Landing read to decide on the
 * passcode dialog and the interstitial ad.
 */
package com.calrifen.mobile;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.calrifen.mobile.database.DatabaseHolder;
import com.calrifen.mobile.database.FriendManager;
import com.calrifen.mobile.database.JobManager;
import com.calrifen.mobile.database.TaskManager;
import com.pririvo.core.AppPrefs;
import com.pririvo.core.GlobalCache;
import com.pririvo.core.Logger;
import com.pririvo.core.StringUtils;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

public class GlobalContext extends Application {
	
	/**
	 * Static, so it belongs to the process rather than the instance; it is created only while
	 * null, so another onCreate in the same process keeps its contents.
	 */
	private static Map cache;
	
	@Override
	public void onTrimMemory(int level) {
		
		super.onTrimMemory(level);
		// TRIM_MEMORY_UI_HIDDEN
		if(level == 20) {
			// Finalizers run first, then collection is requested through both Runtime and System;
			// any other trim level only reaches the superclass.
			System.runFinalization();
		    Runtime.getRuntime().gc();
		    System.gc();
		}
	}
	
	@Override
	public void onCreate() {
		
		super.onCreate();
		try {
			
			String strMethodName	= "initApplication";
			Logger.log("[GlobalContext]" + strMethodName, " START .......");
			
			Context context = (Context) getApplicationContext();
			
			//Initialize the Application Preferences
			AppPrefs.init(context);
			
			//Initialize cache reference
			if(cache == null) cache = new Hashtable();
			
			//Initialize application cache
			GlobalCache.initialize();
			//Reset Authentication flag
			GlobalCache.put("IS_AUTHENTICATED", false);
			
			//Initialize all managers
			DatabaseHolder.initialize(context);
			JobManager.init();
			TaskManager.init();
			FriendManager.init();
			
			//set language
			boolean bUpdateResource = false;
			final String strLanguageCode = AppPrefs.getPref("DEFAULT_LANGUAGE_CODE");
			// Only a code that StringUtils.isNotEmpty accepts changes the locale; otherwise the
			// device locale stays and UPDATE_RESOURCE is stored as false.
			if(StringUtils.isNotEmpty(strLanguageCode, false)){
				
				bUpdateResource = true;
				final DisplayMetrics dm = getResources().getDisplayMetrics();
				final Configuration conf = getResources().getConfiguration();
				// The resources configuration and the JVM default locale get the same code, for
				// example "fr" gives Locale("fr") in both, so getString and locale-aware
				// formatting agree.
				conf.locale = new Locale(strLanguageCode);
				getResources().updateConfiguration(conf, dm);
				Locale.setDefault(new Locale(strLanguageCode));
			}
			GlobalCache.put("UPDATE_RESOURCE", bUpdateResource);
			GlobalCache.put("IS_ADS_SHOWED", false);
			
			Logger.deleteOldLogs();
			Logger.log("[GlobalContext]" + strMethodName, " END .......");
		}
		catch(Exception e){
			// An exception stops the remaining steps: flags put before it stay in the cache, and
			// the later ones are never put.
			Logger.logException("[GlobalContext]" + "initApplication", e);
		}
	}
}

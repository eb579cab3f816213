/*
 * Lists jobs and lets the user add, search, open and delete them, behind an optional passcode.
 * onCreate loads a banner ad and reads an optional jobId extra. When the session is authenticated
 * or no passcode is active, it starts JobLoadTask and wires the add, all-tasks, search and back
 * actions; otherwise it shows only the passcode dialog. Row taps go through selectJob, which may
 * show a loaded interstitial instead of opening the job's tasks. The listeners that receive this
 * activity share jobs, selectedPosition and jobId.
 */
package com.calrifen.mobile;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.calrifen.mobile.adapter.JobAdapter;
import com.calrifen.mobile.adapter.PrioritySpinnerAdapter;
import com.calrifen.mobile.database.JobManager;
import com.calrifen.mobile.localdb.Job;
import com.pririvo.component.CustomSpinner;
import com.pririvo.core.AppPrefs;
import com.pririvo.core.GlobalCache;
import com.pririvo.core.Logger;

import java.util.List;

public class JobListing
  extends BaseActivity
{
  /**
   * Job id from the launching intent, 0 when absent; it is handed to every JobAdapter and set back
   * to 0 by resetJobForm.
   */
  long jobId = 0L;
  InterstitialAd interstitialAd;
  ListView jobListView;
  /**
   * Set on every selectJob call, even when the interstitial is shown and no tasks are opened;
   * resetJobForm puts it back to 0.
   */
  int selectedPosition;
  TextView noRecordLabel;
  /**
   * Jobs currently shown; row positions index into it, so code that replaces the adapter must
   * replace this list in step, as searchJobs does.
   */
  List jobs;
  
  /**
   * Static and given the activity; it builds and shows the add-job dialog, and logs any failure
   * instead of throwing.
   */
  static void showJobDialog(JobListing listing)
  {
    try
    {
      Logger.log("[JobListing]showJobDialog", " START .......");
      
      Dialog dialog = new Dialog(listing, R.style.DialogCorners);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(R.layout.job_input);
      // Back and outside touches do not dismiss it; the save and cancel listeners each receive the
      // dialog.
      dialog.setCancelable(false);
      
      // Dialog takes 80% of the screen width
      Window window = dialog.getWindow();
      // The width is truncated to whole pixels, for example a 1080 px screen gives (int)(1080 *
      // 0.8) = 864 px; the height wraps the content.
      int width = (int)(listing.getScreenWidth() * 0.8D);
      window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
      
      ((TextView)dialog.findViewById(R.id.lblHeader)).setText(listing.getString(R.string.lblAddNewJob));
      // The delete label is hidden because this dialog only adds a new job.
      dialog.findViewById(R.id.lblDelete).setVisibility(View.GONE);
      
      EditText dueDateText = (EditText)dialog.findViewById(R.id.jobDueDate);
      // A null key listener blocks typing, so the due date is set only through TextPickerListener
      // on click.
      dueDateText.setKeyListener(null);
      dueDateText.setOnClickListener(new TextPickerListener(listing, dueDateText));
      
      // Five priority values, 0 to 4, are paired by position in the adapter with the names from
      // jobPriorityArray.
      int[] priorities = { 0, 1, 2, 3, 4 };
      String[] priorityNames = listing.resources.getStringArray(R.array.jobPriorityArray);
      PrioritySpinnerAdapter priorityAdapter = new PrioritySpinnerAdapter(listing, priorityNames, priorities);
      CustomSpinner prioritySpinner = (CustomSpinner)dialog.findViewById(R.id.prioritySpinner);
      prioritySpinner.setAdapter(priorityAdapter);
      
      // Save gets the spinner and the due-date field so it can read the priority and date when
      // clicked.
      dialog.findViewById(R.id.lblSave).setOnClickListener(new JobDialogSaveListener(listing, dialog, prioritySpinner, dueDateText));
      dialog.findViewById(R.id.lblCancel).setOnClickListener(new JobDialogCancelListener(listing, dialog));
      
      dialog.show();
    }
    catch (Exception e)
    {
      Logger.logException("[JobListing]showJobDialog", e);
    }
  }
  
  final void openTasks(int position)
  {
    // position indexes jobs. jobs must already be filled, and the index must be within its size.
    Job job = (Job)this.jobs.get(position);
    Intent intent = new Intent(this, TaskListing.class);
    intent.putExtra("job", job);
    startActivity(intent);
    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
  }
  
  public final void selectJob(int position)
  {
    this.selectedPosition = position;
    
    // IS_ADS_SHOWED must already be in the cache as a Boolean, as GlobalContext puts false at
    // start-up; unboxing a missing entry throws NullPointerException.
    Boolean adsShowed = (Boolean)GlobalCache.get("IS_ADS_SHOWED");
    if (!adsShowed.booleanValue()) {
      // If interstitialAd is set and isLoaded() returns true, show() is called and tasks are not
      // opened in this call.
      if ((this.interstitialAd != null) && (this.interstitialAd.isLoaded()))
      {
        this.interstitialAd.show();
        return;
      }
    }
    // Reached when ads were already shown, or when no interstitial is set or loaded.
    openTasks(position);
  }
  
  public final void confirmDelete(int position)
  {
    hideKeyboard();
    
    // The job is looked up now, so the delete listener holds this job even if jobs is replaced
    // before the user confirms.
    Job job = (Job)this.jobs.get(position);
    showConfirmDialog(getString(R.string.lblConfirmDelete), new JobDeleteListener(this, job));
  }
  
  /*
   * Clear the selection that the list keeps, after a refused save
   */
  final void resetJobForm()
  {
    this.selectedPosition = 0;
    this.jobId = 0L;
  }
  
  /*
   * Show the jobs whose name contains the text of the field, in any case; jobs then holds them, so
   * a tapped row opens or deletes the job it shows
   */
  final void searchJobs(EditText textField)
  {
    // Both sides are lower-cased, so the match ignores case, for example "BUY" matches "Buy milk";
    // an empty field matches every job.
    String text = textField.getText().toString().toLowerCase();
    List<Job> found = new java.util.ArrayList<Job>();
    // It filters JobManager's sorted list, so the results keep that order.
    for (Object job : JobManager.listSorted()) {
      if (((Job)job).getName().toLowerCase().contains(text)) {
        found.add((Job)job);
      }
    }
    this.jobs = found;
    // A new adapter gets the filtered list and jobId; noRecordLabel shows only when nothing
    // matched.
    this.jobListView.setAdapter(new JobAdapter(this, found, this.jobId));
    this.noRecordLabel.setVisibility(found.isEmpty() ? View.VISIBLE : View.GONE);
  }
  
  public void onBackPressed()
  {
    // Back goes to Landing with CLEAR_TOP and finishes this screen rather than popping the default
    // back stack.
    Intent intent = new Intent(this, Landing.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    finish();
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.job_listing);
    try
    {
      Logger.log("[JobListing]onCreate", " START .......");
      
      AdRequest adRequest = new AdRequest.Builder().b("").build();
      
      final AdView adView = (AdView)findViewById(R.id.jobListingBannerView);
      adView.loadAd(adRequest);
      adView.setAdListener(new JobListingAdListener(this, adView));
      
      this.jobId = getIntent().getLongExtra("jobId", 0L);
      
      // The list is shown when authenticated or when IS_ACTIVE is anything but "Y"; equals is
      // called on the literal, so a missing preference counts as inactive.
      boolean authenticated = ((Boolean)GlobalCache.get("IS_AUTHENTICATED")).booleanValue();
      String passcodeActive = AppPrefs.getPref("IS_ACTIVE");
      if ((authenticated) || (!"Y".equals(passcodeActive)))
      {
        new JobLoadTask(this).execute();
        
        this.jobListView = ((ListView)findViewById(android.R.id.list));
        this.noRecordLabel = ((TextView)findViewById(R.id.lblJobNoRecord));
        
        findViewById(R.id.lblAddJob).setOnClickListener(new JobListingActionListener(this));
        findViewById(R.id.lblAllTasks).setOnClickListener(new JobListingTasksListener(this));
        findViewById(R.id.lblSearch).setOnClickListener(new JobListingSearchListener(this, (EditText)findViewById(R.id.filterJob)));
        findViewById(R.id.btnBack).setOnClickListener(new JobListingHomeListener(this));
      }
      else
      {
        // While locked, the list views are not looked up and no button gets a listener; the dialog
        // gets position 0 and null.
        showPasscodeDialog(this, 0, null);
      }
      Logger.log("[JobListing]onCreate", " END .......");
    }
    catch (Exception e)
    {
      Logger.logException("[JobListing]onCreate", e);
    }
  }
}

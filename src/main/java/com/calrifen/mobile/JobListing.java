package com.calrifen.mobile;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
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

/**
 * Lists jobs. From here the user can open a job's tasks, add a job or delete one, behind the
 * passcode and ad checks.
 */
public class JobListing
  extends BaseActivity
{
  long jobId = 0L;
  InterstitialAd interstitialAd;
  ListView jobListView;
  int selectedPosition;
  TextView noRecordLabel;
  List jobs;
  
  /**
   * Static and given the activity explicitly. The dialog is not cancelable, so only the Save and
   * Cancel listeners close it.
   */
  static void showJobDialog(JobListing paramJobListing)
  {
    try
    {
      Logger.log("[JobListing]showJobDialog", " START .......");
      
      Dialog localDialog = new Dialog(paramJobListing, R.style.DialogCorners);
      localDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      localDialog.setContentView(R.layout.job_input);
      localDialog.setCancelable(false);
      
      // Dialog takes 80% of the screen width
      Window localWindow = localDialog.getWindow();
      // Dialog width is 80% of the screen, for example 1080 px gives 864 px. Height follows the
      // content.
      int width = (int)(paramJobListing.getScreenWidth() * 0.8D);
      localWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
      
      ((TextView)localDialog.findViewById(R.id.lblHeader)).setText(paramJobListing.getString(R.string.lblAddNewJob));
      ((TextView)localDialog.findViewById(R.id.lblDelete)).setVisibility(View.GONE);
      
      EditText dueDateText = (EditText)localDialog.findViewById(R.id.jobDueDate);
      // A null key listener blocks typing, so the due date is set only through JobDueDateListener
      // on click.
      dueDateText.setKeyListener(null);
      dueDateText.setOnClickListener(new TextPickerListener(paramJobListing, dueDateText));
      
      // Priority values 0 to 4 go to the adapter together with the names from jobPriorityArray.
      int[] priorities = { 0, 1, 2, 3, 4 };
      String[] priorityNames = paramJobListing.resources.getStringArray(R.array.jobPriorityArray);
      PrioritySpinnerAdapter priorityAdapter = new PrioritySpinnerAdapter(paramJobListing, priorityNames, priorities);
      CustomSpinner prioritySpinner = (CustomSpinner)localDialog.findViewById(R.id.prioritySpinner);
      prioritySpinner.setAdapter(priorityAdapter);
      
      ((TextView)localDialog.findViewById(R.id.lblSave)).setOnClickListener(new JobDialogSaveListener(paramJobListing, localDialog, prioritySpinner, dueDateText));
      ((TextView)localDialog.findViewById(R.id.lblCancel)).setOnClickListener(new JobDialogCancelListener(paramJobListing, localDialog));
      
      localDialog.show();
    }
    catch (Exception localException)
    {
      Logger.logException("[JobListing]showJobDialog", localException);
    }
  }
  
  final void openTasks(int paramInt)
  {
    // paramInt indexes jobs. jobs must already be filled, and the index must be within its size.
    Job localJob = (Job)this.jobs.get(paramInt);
    Intent localIntent = new Intent(this, TaskListing.class);
    localIntent.putExtra("job", localJob);
    startActivity(localIntent);
    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
  }
  
  public final void selectJob(int paramInt)
  {
    // The position is stored before the possible early return, so it is kept even when tasks are
    // not opened here.
    this.selectedPosition = paramInt;
    
    // IS_ADS_SHOWED must hold a Boolean. A missing entry throws when unboxed.
    Boolean bool1 = (Boolean)GlobalCache.get("IS_ADS_SHOWED");
    if (!bool1.booleanValue()) {
      // If interstitialAd is set and isLoaded() returns true, show() is called and tasks are not
      // opened in this call.
      if ((this.interstitialAd != null) && (this.interstitialAd.isLoaded()))
      {
        this.interstitialAd.show();
        return;
      }
    }
    openTasks(paramInt);
  }
  
  public final void confirmDelete(int paramInt)
  {
    hideKeyboard();
    
    Job localJob = (Job)this.jobs.get(paramInt);
    // Nothing is deleted until the user confirms. JobDeleteListener receives the job object
    // itself, not its position.
    showConfirmDialog(getString(R.string.lblConfirmDelete), new JobDeleteListener(this, localJob));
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
    String text = textField.getText().toString().toLowerCase();
    List<Job> found = new java.util.ArrayList<Job>();
    for (Object job : JobManager.listSorted()) {
      if (((Job)job).getName().toLowerCase().contains(text)) {
        found.add((Job)job);
      }
    }
    this.jobs = found;
    this.jobListView.setAdapter(new JobAdapter(this, found, this.jobId));
    this.noRecordLabel.setVisibility(found.isEmpty() ? View.VISIBLE : View.GONE);
  }
  
  public void onBackPressed()
  {
    Intent localIntent = new Intent(this, Landing.class);
    localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(localIntent);
    finish();
  }
  
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.job_listing);
    try
    {
      String str = "onCreate";
      Logger.log(new StringBuilder().append("[JobListing]").append(str).toString(), " START .......");
      
      AdRequest.Builder e = new AdRequest.Builder();
      AdRequest localD = e.b("").build();
      
      final AdView adView = (AdView)findViewById(R.id.jobListingBannerView);
      adView.loadAd(localD);
      adView.setAdListener(new JobListingAdListener(this, adView));
      
      // Falls back to 0 when the extra is absent.
      this.jobId = getIntent().getLongExtra("jobId", 0L);
      
      boolean bool1 = ((Boolean)GlobalCache.get("IS_AUTHENTICATED")).booleanValue();
      String str1 = AppPrefs.getPref("IS_ACTIVE");
      // Content loads when the session is authenticated or the passcode is not active, including
      // when IS_ACTIVE is unset. Otherwise only the passcode dialog appears, and the list fields
      // and listeners stay unset.
      if ((bool1) || (!"Y".equals(str1)))
      {
        new JobLoadTask(this).execute(new Void[0]);
        
        this.jobListView = ((ListView)findViewById(android.R.id.list));
        this.noRecordLabel = ((TextView)findViewById(R.id.lblJobNoRecord));
        
        ((TextView)findViewById(R.id.lblAddJob)).setOnClickListener(new JobListingActionListener(this));
        ((TextView)findViewById(R.id.lblAllTasks)).setOnClickListener(new JobListingTasksListener(this));
        ((TextView)findViewById(R.id.lblSearch)).setOnClickListener(new JobListingSearchListener(this, (EditText)findViewById(R.id.filterJob)));
        ((RelativeLayout)findViewById(R.id.btnBack)).setOnClickListener(new JobListingHomeListener(this));
      }
      else
      {
        showPasscodeDialog(this, 0, null);
      }
      Logger.log(new StringBuilder().append("[JobListing]").append(str).toString(), " END .......");
    }
    catch (Exception localException)
    {
      Logger.logException(new StringBuilder().append("[JobListing]").append("onCreate").toString(), localException);
    }
  }
}

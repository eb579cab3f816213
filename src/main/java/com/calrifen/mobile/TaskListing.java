/*
 * Activity for a single job. It shows the job's name, progress and due date in a header tinted by
 * priority, lists the job's tasks, and offers dialogs to edit the job, to add or edit tasks, and
 * to move or copy a task to another job. onCreate reads the Job and a task id from the Intent. If
 * the cached authentication flag is false and the IS_ACTIVE preference is "Y", it shows the
 * passcode dialog and skips all view setup. Otherwise it starts TaskListLoadTask with the job id
 * and builds the header and dialogs. Row positions index the tasks list directly, and
 * buildDelegateAdapter must have run before a task form opens.
 */
package com.calrifen.mobile;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.calrifen.mobile.adapter.PrioritySpinnerAdapter;
import com.calrifen.mobile.database.JobManager;
import com.calrifen.mobile.localdb.Friend;
import com.calrifen.mobile.localdb.Job;
import com.calrifen.mobile.localdb.Task;
import com.pririvo.component.CustomSpinner;
import com.pririvo.core.AppPrefs;
import com.pririvo.core.GlobalCache;
import com.pririvo.core.Logger;
import com.pririvo.core.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TaskListing  extends BaseActivity {
	
	/**
	 * Both dialogs are rebuilt each time they are opened; the instances from onCreate are only the
	 * first ones.
	 */
	Dialog taskDialog, jobDialog;
	/**
	 * Friend entries; must be set before buildDelegateAdapter runs, which casts each element to
	 * Friend.
	 */
	List delegates;
	/**
	 * editTask and moveOrCopyTask index into this list, so its order must match the rows shown.
	 */
	List tasks;
	
	CustomSpinner taskTypeSpinner, delegateToSpinner, progressSpinner;
	/**
	 * Refreshed from JobManager on every showMoveToDialog call.
	 */
	List allJobs;
	ListView taskListView;
	TextView noRecordLabel;
	EditText taskNameInput, dueDateInput;
	
	String allDelegateLabel;
	
	ArrayAdapter delegateAdapter;
	
	/**
	 * Read from the "job" Intent extra; getSerializableExtra returns null when the extra is
	 * absent, and dereferencing it then throws into the catch.
	 */
	Job job;
	
	/**
	 * Defaults to 0 when the Intent carries no taskId extra.
	 */
	long taskId = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.task_listing);
		
		try {
        	final String methodName = "onCreate";
        	
        	Logger.log("[TaskListing]"+methodName, " START .......");
        	
        	job = (Job) getIntent().getSerializableExtra("job");
        	taskId = getIntent().getLongExtra("taskId", 0);
        	
        	Boolean authenticated = (Boolean) GlobalCache.get("IS_AUTHENTICATED");
    		String active = AppPrefs.getPref("IS_ACTIVE");
    		
    		// In the passcode branch none of the views or dialogs below are set up, so those
    		// fields stay null here.
    		if (!authenticated && "Y".equals(active)) {
    			showPasscodeDialog(this, 0, job);
    		} else {
				Long jobId = job.getId();
	        	String jobName = job.getName();
	        	
	        	// The header is filled and loading starts only for a saved job with a non-empty
	        	// name; the dialogs below are built either way.
	        	if (jobId != null && StringUtils.isNotEmpty(jobName, false)) {
	        		new TaskListLoadTask(this).execute(new Long[] { jobId });
	        		
	        		TableLayout jobDetail = (TableLayout) findViewById(R.id.jobDetail);
	            	jobDetail.setOnClickListener(new EditJobClickListener(this));
	        		
	        		// A finished job, with progress exactly 100, uses the logo colour; any other
	        		// job takes the colour of its priority.
	        		int backgroundColor = (job.getProgress() == 100f) ? resources.getColor(R.color.logoColor) : priorityColor(job.getPriority());
	            	jobDetail.setBackgroundColor(backgroundColor);
	            	
	            	TextView name = (TextView) findViewById(R.id.jobName);
	            	name.setText(job.getName());
	            	
	            	TextView progress = (TextView) findViewById(R.id.jobProgress);
	            	float jobProgress = job.getProgress();
	            	
	            	// Progress is a float: 0 shows pending, 100 shows done, and any other value is
	            	// shown with an approximately-equal sign, so 37.5 becomes "≈37.5 %" and 50
	            	// becomes "≈50.0 %".
	            	if (jobProgress == 0) {
	            		progress.setText(getString(R.string.lblStatusPending));
	            	} else if (jobProgress == 100f) {
	            		progress.setText(getString(R.string.lblStatusDone));
	            	} else {
	            		progress.setText("\u2248" + String.valueOf(jobProgress) + " %");
	            	}
	        		
	            	if (job.getDueDate() != null) {
	            		TextView dueDate = (TextView) findViewById(R.id.jobDueDate);
	                	dueDate.setText(dateFormat.format(job.getDueDate()));
	            	} else {
	            		// Without a due date, both the label and the value are made INVISIBLE, so
	            		// they keep their space in the layout.
	            		View lblDueDate = findViewById(R.id.lblDueDate);
	            		lblDueDate.setVisibility(View.INVISIBLE);
	            		
	            		View dueDate = findViewById(R.id.jobDueDate);
	                	dueDate.setVisibility(View.INVISIBLE);
	            	}
	        	}
	        	
	        	taskDialog = new Dialog(this, R.style.DialogCorners);
				taskDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				taskDialog.setContentView(R.layout.task_input);
				taskDialog.setCancelable(false);
				
	            Window window = taskDialog.getWindow();
	            // 90% of the screen width for the task form, so a 1080-pixel screen gives 972.
	            int width = (int)(getScreenWidth() * 0.90);
	            
	            window.setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
	            
	            jobDialog = new Dialog(this, R.style.DialogCorners);
				jobDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				jobDialog.setContentView(R.layout.job_input);
				jobDialog.setCancelable(false);
				
	            window = jobDialog.getWindow();
	            // 80% for the job form, so the same screen gives 864.
	            width = (int)(getScreenWidth() * 0.80);
	            
	            window.setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
	            
	        	// These lookups run only in the non-passcode branch, after the load task above has
	        	// been started.
	        	taskListView = (ListView) findViewById(android.R.id.list);
	        	noRecordLabel = (TextView) findViewById(R.id.lblTaskNoRecord);
	        	allDelegateLabel = getString(R.string.lblTaskDelegateTo);
	        	
	        	TextView btnAddTask = (TextView) findViewById(R.id.lblAddTask);
	            btnAddTask.setOnClickListener(new AddTaskListener(this));
	            
	            RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
	    		btnBack.setOnClickListener(new TaskListingBackListener(this));
    		}
    		
        	Logger.log("[TaskListing]"+methodName, " END .......");
    	} catch (Exception e) {
    		final String methodName = "onCreate";
    		
    		Logger.logException("[TaskListing]"+methodName, e);
    	}
	}
	
	/**
	 * Builds a fresh job form prefilled from job, with Delete shown because the job already
	 * exists. The same Job object goes to the delete and save listeners, and any failure is only
	 * logged.
	 */
	void showEditJobDialog(Job job) {
		try {
			jobDialog = new Dialog(this, R.style.DialogCorners);
			jobDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			jobDialog.setContentView(R.layout.job_input);
			jobDialog.setCancelable(false);
			
	        Window window = jobDialog.getWindow();
	        
	        int width = (int)(getScreenWidth() * 0.80);
	        
	        window.setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
	        
	        TextView lblHeader = (TextView) jobDialog.findViewById(R.id.lblHeader);
	        lblHeader.setText(getString(R.string.lblEditJob));
	        
	        TextView lblDelete = (TextView) jobDialog.findViewById(R.id.lblDelete);
	        lblDelete.setVisibility(View.VISIBLE);
	        lblDelete.setOnClickListener(new DeleteEntryListener(this, job));
	        
	        EditText jobDueDateInput = (EditText) jobDialog.findViewById(R.id.jobDueDate);
	        // Typing is blocked; TextPickerListener gets the field so that it can write the picked
	        // date into it.
	        jobDueDateInput.setKeyListener(null);
	        jobDueDateInput.setOnClickListener(new TextPickerListener(this, jobDueDateInput));
	        
	        // Job dates use dateFormat, without a time, while task dates use dateTimeFormat.
	        if (job.getDueDate() != null) jobDueDateInput.setText(dateFormat.format(job.getDueDate()));
	        
	        EditText jobNameInput = (EditText) jobDialog.findViewById(R.id.jobName);
	        jobNameInput.setText(job.getName());
	        
	        // Priorities 0 to 4 are paired with the jobPriorityArray labels by index. The
	        // selection goes through priorityLabel, so its output must match one entry exactly.
	        int[] priorityItemIds = new int[] {0, 1, 2, 3, 4};
	        String[] priorityItemLabels = resources.getStringArray(R.array.jobPriorityArray);
	        PrioritySpinnerAdapter priorityAdapter = new PrioritySpinnerAdapter(this, priorityItemLabels, priorityItemIds);
	        
	        CustomSpinner prioritySpinner = (CustomSpinner) jobDialog.findViewById(R.id.prioritySpinner);
	        prioritySpinner.setAdapter(priorityAdapter);
	        prioritySpinner.setSelection(priorityAdapter.getPosition(priorityLabel(job.getPriority())));
	        
	        TextView lblSave = (TextView) jobDialog.findViewById(R.id.lblSave);
	        // The listener gets the widgets rather than their values, so it reads the inputs at
	        // click time.
	        lblSave.setOnClickListener(new ListingSaveListener(this, jobNameInput, job, prioritySpinner, jobDueDateInput));
	        
	        TextView btnCancel = (TextView) jobDialog.findViewById(R.id.lblCancel);
	        btnCancel.setOnClickListener(new DismissListener(this));
	        
	        jobDialog.show();
		} catch (Exception e) {
			final String methodName = "showEditJobDialog";
			
			Logger.logException("[TaskListing]"+methodName, e);
		}
	}
	
	// Reuses the language picker layout to let the user choose the target job
	void showMoveToDialog(Task task) {
		Dialog dialog = new Dialog(this, R.style.DialogCorners);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.language_dialog);
		dialog.setCancelable(false);
		
		Window window = dialog.getWindow();
		int width = (int)(getScreenWidth() * 0.80);
		
		window.setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		TextView lblTitle = (TextView) dialog.findViewById(R.id.lblSelectLanguage);
		lblTitle.setText(getString(R.string.lblMoveTo));
		
		// Reloaded on every opening, so jobs added since the last call appear.
		allJobs = JobManager.listAll();
		long currentJobId = task.getJobId();
		
		List jobPriorities = new ArrayList();
		List jobNames = new ArrayList();
		
		// Every job except the one the task already belongs to
		for (int i = 0; i < allJobs.size(); i++) {
			Job otherJob = (Job) allJobs.get(i);
			
			// Both sides are compared as primitive longs, so equal ids match even when their Long
			// objects differ.
			if (currentJobId != otherJob.getId().longValue()) {
				jobPriorities.add(Integer.valueOf(otherJob.getPriority()));
				jobNames.add(otherJob.getName());
			}
		}
		
		// Priorities, not job ids, become the numbers paired with each name, and two jobs may
		// share one.
		int[] jobItemIds = toIntArray(jobPriorities);
		String[] jobItemLabels = (String[]) jobNames.toArray(new String[jobNames.size()]);
		// If this job is the only one, both arrays are empty and the spinner offers nothing.
		PrioritySpinnerAdapter jobAdapter = new PrioritySpinnerAdapter(this, jobItemLabels, jobItemIds);
		
		CustomSpinner jobSpinner = (CustomSpinner) dialog.findViewById(R.id.languageSpinner);
		jobSpinner.setAdapter(jobAdapter);
		
		TextView btnOk = (TextView) dialog.findViewById(R.id.lblOk);
		// The listener gets the spinner and the dialog, reading the choice and closing the dialog
		// from there. This method has no catch.
		btnOk.setOnClickListener(new TransferTaskClickListener(this, task, jobSpinner, dialog));
		
		TextView btnCancel = (TextView) dialog.findViewById(R.id.lblCancel);
		btnCancel.setOnClickListener(new DismissListingDialogListener(this, dialog));
		
		dialog.show();
	}
	
	/**
	 * Builds a fresh task form on every call and fills it from task. moveCopyTask relabels Save as
	 * copy and Delete as move. Selections come from label lookups, so stored values must map to
	 * labels that match the arrays exactly.
	 */
	void showTaskDialog(Task task, boolean moveCopyTask) {
		try {
			taskDialog = new Dialog(this, R.style.DialogCorners);
			taskDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			taskDialog.setContentView(R.layout.task_input);
			taskDialog.setCancelable(false);
			
	        Window window = taskDialog.getWindow();
	        
	        int width = (int)(getScreenWidth() * 0.90);
	        
	        window.setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
	        
	        TextView btnSend = (TextView) taskDialog.findViewById(R.id.lblSend);
	        // DelegateSpinnerItemListener below also gets btnSend, so delegate choices can act on
	        // this button.
	        btnSend.setOnClickListener(new DelegateSelectClickListener(this));
	        
	        taskNameInput = (EditText) taskDialog.findViewById(R.id.taskName);
	        
	        progressSpinner = (CustomSpinner) taskDialog.findViewById(R.id.taskProgressSpinner);
	        delegateToSpinner = (CustomSpinner) taskDialog.findViewById(R.id.taskDelegateToSpinner);
	        // The same delegateAdapter instance is shared by every form, so buildDelegateAdapter
	        // must have run before this point.
	        delegateToSpinner.setAdapter(delegateAdapter);
	        delegateToSpinner.setOnItemSelectedListener(new DelegateSpinnerItemListener(this, btnSend));
	        
	        // Ids 1 to 4 are paired with the taskTypeArray labels by index.
	        int[] taskTypeItemIds = new int[] {1, 2, 3, 4};
	        String[] taskTypeItemLabels = resources.getStringArray(R.array.taskTypeArray);
	        PrioritySpinnerAdapter taskTypeAdapter = new PrioritySpinnerAdapter(this, taskTypeItemLabels, taskTypeItemIds);
	        
	        taskTypeSpinner = (CustomSpinner) taskDialog.findViewById(R.id.taskTypeSpinner);
	        taskTypeSpinner.setAdapter(taskTypeAdapter);
	        taskTypeSpinner.setOnItemSelectedListener(new TaskTypeSpinnerItemListener(this));
	        
	        dueDateInput = (EditText) taskDialog.findViewById(R.id.taskDueDate);
	        // Typing is blocked, so the field changes only through SubmitClickListener on click.
	        dueDateInput.setKeyListener(null);
	        dueDateInput.setOnClickListener(new SubmitClickListener(this));
	        
	        TextView lblHeader = (TextView) taskDialog.findViewById(R.id.lblHeader);
	        TextView lblDelete = (TextView) taskDialog.findViewById(R.id.lblDelete);
	        TextView lblSave = (TextView) taskDialog.findViewById(R.id.lblSave);
			
			Long taskId  = task.getId();
			String taskName = task.getName(); 
			
			// The form counts as new only when there is no id and the name is empty; a task with a
			// name but no id takes the edit or move/copy branch.
			if (taskId == null && !StringUtils.isNotEmpty(taskName, false)) {
		    	lblHeader.setText(getString(R.string.lblAddNewTask));
		    	lblDelete.setVisibility(View.GONE);
		    } else {
		    	if (moveCopyTask) {
		    		lblHeader.setText(getString(R.string.lblMoveCopyTask));
		    		lblSave.setText(getString(R.string.lblCopy));
		    		lblDelete.setVisibility(View.VISIBLE);
		    		lblDelete.setText(getString(R.string.lblMove));
		    	} else {
		    		lblHeader.setText(getString(R.string.lblEditTask));
		    		lblDelete.setVisibility(View.VISIBLE);
		    	}
		    	
		    	taskNameInput.setText(task.getName());
		    	
		    	if (task.getDueDate() != null) dueDateInput.setText(dateTimeFormat.format(task.getDueDate()));
		    	
		    	// ArrayAdapter.getPosition gives -1 when the type label is not among the entries.
		    	int typePriority = taskTypeAdapter.getPosition(taskTypeLabel(task.getType()));
		        taskTypeSpinner.setSelection(typePriority);
		    	
		    	// Used only to find the status label's index; it is never attached to
		    	// progressSpinner.
		    	ArrayAdapter taskStatusAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, resources.getStringArray(R.array.taskStatusArray));
		    	
		    	int progress =  taskStatusAdapter.getPosition(statusLabel(task.getProgress()));
		    	progressSpinner.setSelection(progress);
		    	
		    	// Matched by delegate name; the placeholder row takes index 0, so friends start at
		    	// 1.
		    	int delegatePos = delegateAdapter.getPosition(task.getDelegateTo());
		    	delegateToSpinner.setSelection(delegatePos);
		    }
			
			// Both listeners get the same Task and flag, and each picks between delete and move,
			// or between save and copy.
			lblDelete.setOnClickListener(new TaskListingDeleteListener(this, moveCopyTask, task));
			lblSave.setOnClickListener(new TaskListingCreateListener(this, task, moveCopyTask));
			
			TextView btnCancel = (TextView) taskDialog.findViewById(R.id.lblCancel);
			btnCancel.setOnClickListener(new CancelClickListener(this));
			
			taskDialog.show();
    	} catch (Exception e) {
    		final String methodName = "showTaskDialog";
    		
    		Logger.logException("[TaskListing]"+methodName, e);
    	}
	}
	
	// First entry is the placeholder label, followed by the friends' names
	void buildDelegateAdapter() {
		List delegateNames = new ArrayList();
		delegateNames.add(allDelegateLabel);
		
		for (int i = 0; i < delegates.size(); i++) {
			delegateNames.add(((Friend) delegates.get(i)).getName());
		}
		
		// Replaces the previous adapter; forms that are already built keep their old one.
		delegateAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, delegateNames);
	}
	
	/**
	 * Position indexes tasks directly; an index outside its size throws, and this method has no
	 * catch.
	 */
	public final void moveOrCopyTask(int position) {
		this.hideKeyboard();
		
		Task task = (Task) tasks.get(position);
		showConfirmDialog(getString(R.string.lblConfirmMoveCopy), new ConfirmMoveCopyClickListener(this, task));
	}
	
	public final void editTask(int position) {
		// Same indexing rule as moveOrCopyTask; the form opens in plain edit mode.
		Task task = (Task) tasks.get(position);
		showTaskDialog(task, false);
	}
	
	// Empties the task inputs after a refused save; a refused job save may come before any task dialog.
	final void resetForm() {
		if (taskNameInput != null) taskNameInput.setText("");
		if (dueDateInput != null) dueDateInput.setText("");
	}
	
	@Override
	public void onBackPressed() {
		// CLEAR_TOP returns to an existing JobListing and drops the activities above it. The slide
		// animation is set after startActivity so that it applies to this transition, and finish
		// then closes this one.
		Intent intent = new Intent(this, JobListing.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		this.finish();
	}

	/**
	 * Unboxes each element in order, so every element must be a non-null Integer. An empty list
	 * gives an empty array.
	 */
	private static int[] toIntArray(List items) { 
	    int[] result = new int[items.size()]; 
	    int i = 0; 
	    for (Iterator k = items.iterator(); k.hasNext(); ) { 
	        result[i++] = ((Integer) k.next()); 
	    } 
	    return result; 
	} 
}

/*
 * Activity that lists tasks through a TaskListAdapter and shows a banner ad and a filter box. It
 * also offers dialogs to add, edit, move or copy a task. onCreate starts TaskLoadTask and prepares
 * the views. Row actions resolve a position through helper and then open the task form or a
 * confirm step, passing the chosen Task to separate listener classes. The form's widget fields are
 * reassigned each time the form is rebuilt, and buildDelegateAdapter must have run before the form
 * opens.
 */
package com.calrifen.mobile;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.calrifen.mobile.adapter.PrioritySpinnerAdapter;
import com.calrifen.mobile.adapter.TaskListAdapter;
import com.calrifen.mobile.database.JobManager;
import com.calrifen.mobile.localdb.Friend;
import com.calrifen.mobile.localdb.Job;
import com.calrifen.mobile.localdb.Task;
import com.pririvo.component.CustomSpinner;
import com.pririvo.core.Logger;
import com.pririvo.core.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TaskAllListing  extends BaseActivity {
	
	/**
	 * Reassigned by each showTaskDialog call, so it refers to the most recently built task form.
	 */
	Dialog taskDialog;
	/**
	 * Friend entries; must be set before buildDelegateAdapter runs, which casts each element to
	 * Friend.
	 */
	List delegates;
	List tasks;
	
	/**
	 * These point at the widgets of the latest task form and are replaced each time it is rebuilt.
	 */
	CustomSpinner taskTypeSpinner, delegateToSpinner, progressSpinner;
	/**
	 * Refreshed from JobManager on every showMoveToDialog call.
	 */
	List<Job> allJobs;
	ListView taskListView;
	EditText taskNameInput, filterInput, dueDateInput;
	
	/**
	 * Text for the first delegate spinner row; it is read from resources in onCreate.
	 */
	String allDelegateLabel;
	
	/**
	 * Built by buildDelegateAdapter; showTaskDialog attaches it and looks up positions in it, so
	 * it must not be null by then.
	 */
	ArrayAdapter delegateAdapter;
	
	/**
	 * Adapter that editTask and moveOrCopyTask resolve row positions against.
	 */
	TaskListAdapter helper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.task_all_listing);
		
		AdRequest adRequest = (new AdRequest.Builder()).b("").build();
	    
		AdView adView = (AdView) findViewById(R.id.allTaskBannerView);
		adView.loadAd(adRequest);
		adView.setAdListener(new AllTaskAdListener(this, adView));
        
		// Any exception from the setup below is only logged, and the activity stays up with
		// whatever was set before the failure.
		try {
        	final String methodName = "onCreate";
        	
        	Logger.log("[TaskAllListing]"+methodName, " START .......");
        	
        	// Started first; taskListView and allDelegateLabel are assigned only after this call
        	// returns.
        	new TaskLoadTask(this).execute();
        	
        	taskListView = (ListView) findViewById(android.R.id.list);
        	allDelegateLabel = getString(R.string.lblTaskDelegateTo);
        	
        	// Loaded from the app's assets on each onCreate; a missing font file throws and ends
        	// in the catch below.
        	Typeface fontLight = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
            
            filterInput = (EditText) findViewById(R.id.filterTask);
            filterInput.setTypeface(fontLight);
            
            // A prebuilt form; showTaskDialog replaces it with a fresh instance before anything is
            // shown.
            taskDialog = new Dialog(this, R.style.DialogCorners);
    		taskDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    		taskDialog.setContentView(R.layout.task_input);
    		taskDialog.setCancelable(false);
    		
            Window window = taskDialog.getWindow();
            // 90% of the screen width, truncated, so a 1080-pixel screen gives 972.
            int width = (int)(getScreenWidth() * 0.90);
            
            window.setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            
            RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
            btnBack.setOnClickListener(new OpenJobListingListener(this));
            
        	Logger.log("[TaskAllListing]"+methodName, " END .......");
    	} catch (Exception e) {
    		final String methodName = "onCreate";
    		
    		Logger.logException("[TaskAllListing]"+methodName, e);
    	}
	}
	
	/**
	 * Builds a fresh task form on every call and fills it from task. moveCopyTask relabels Save as
	 * copy and Delete as move. Spinner selections come from label lookups, so stored values must
	 * turn into labels that match the resource arrays exactly.
	 */
	private void showTaskDialog(Task task, boolean moveCopyTask) {
		try {
			taskDialog = new Dialog(this, R.style.DialogCorners);
			taskDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			taskDialog.setContentView(R.layout.task_input);
			taskDialog.setCancelable(false);
			
	        Window window = taskDialog.getWindow();
	        
	        int width = (int)(getScreenWidth() * 0.90);
	        
	        window.setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
	        
	        TextView btnSend = (TextView) taskDialog.findViewById(R.id.lblSend);
	        // SpinnerEnableListener is given btnSend so that changes to the delegate choice can
	        // act on that button.
	        btnSend.setOnClickListener(new DelegateSubmitListener(this));
	        
	        taskNameInput = (EditText) taskDialog.findViewById(R.id.taskName);
	        
	        progressSpinner = (CustomSpinner) taskDialog.findViewById(R.id.taskProgressSpinner);
	        delegateToSpinner = (CustomSpinner) taskDialog.findViewById(R.id.taskDelegateToSpinner);
	        // The same delegateAdapter instance is shared by every form built from it.
	        delegateToSpinner.setAdapter(delegateAdapter);
	        delegateToSpinner.setOnItemSelectedListener(new SpinnerEnableListener(this, btnSend));
	        
	        // Ids 1 to 4 are paired with the taskTypeArray labels by index.
	        int[] taskTypeItemIds = new int[] {1, 2, 3, 4};
	        String[] taskTypeItemLabels = resources.getStringArray(R.array.taskTypeArray);
	        PrioritySpinnerAdapter taskTypeAdapter = new PrioritySpinnerAdapter(this, taskTypeItemLabels, taskTypeItemIds);
	        
	        taskTypeSpinner = (CustomSpinner) taskDialog.findViewById(R.id.taskTypeSpinner);
	        taskTypeSpinner.setAdapter(taskTypeAdapter);
	        taskTypeSpinner.setOnItemSelectedListener(new TaskTypeSelectedListener(this));
	        
	        dueDateInput = (EditText) taskDialog.findViewById(R.id.taskDueDate);
	        // A null key listener blocks typing, so the date changes only through the click
	        // handler below.
	        dueDateInput.setKeyListener(null);
	        dueDateInput.setOnClickListener(new PickerOpenListener(this));
	        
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
		    	
		    	// Task dates are shown with dateTimeFormat, which includes the time.
		    	if (task.getDueDate() != null) dueDateInput.setText(dateTimeFormat.format(task.getDueDate()));
		    	
		    	// The stored type is turned into its label, and that label's index is then looked
		    	// up; ArrayAdapter.getPosition gives -1 when no label matches.
		    	int typePriority = taskTypeAdapter.getPosition(taskTypeLabel(task.getType()));
		        taskTypeSpinner.setSelection(typePriority);
		    	
		    	// This adapter is only used to find the status label's index and is never attached
		    	// to progressSpinner.
		    	ArrayAdapter taskStatusAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, resources.getStringArray(R.array.taskStatusArray));
		    	
		    	int progress =  taskStatusAdapter.getPosition(statusLabel(task.getProgress()));
		    	progressSpinner.setSelection(progress);
		    	
		    	// Matched by delegate name; the placeholder row takes index 0, so the first friend
		    	// sits at 1.
		    	int delegatePos = delegateAdapter.getPosition(task.getDelegateTo());
		    	delegateToSpinner.setSelection(delegatePos);
		    }
			
			// Both listeners get the same Task and flag, so each one decides between delete and
			// move, or between save and copy.
			lblDelete.setOnClickListener(new AllTaskDeleteListener(this, moveCopyTask, task));
			lblSave.setOnClickListener(new TaskSaveClickListener(this, task, moveCopyTask));
			
			TextView btnCancel = (TextView) taskDialog.findViewById(R.id.lblCancel);
			btnCancel.setOnClickListener(new TaskAllDismissListener(this, taskDialog));
			
			taskDialog.show();
    	} catch (Exception e) {
    		final String methodName = "showTaskDialog";
    		
    		Logger.logException("[TaskAllListing]"+methodName, e);
    	}
	}
	
	/**
	 * Opens the task form in move/copy mode for an existing task.
	 */
	void showMoveCopyTaskDialog(Task task) {
		showTaskDialog(task, true);
	}
	
	// Reuses the language picker layout to let the user choose the target job
	void showMoveToDialog(Task task) {
		Dialog dialog = new Dialog(this, R.style.DialogCorners);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.language_dialog);
		dialog.setCancelable(false);
		
		Window window = dialog.getWindow();
		// 80% of the screen width, truncated, so a 1080-pixel screen gives 864.
		int width = (int)(getScreenWidth() * 0.80);
		
		window.setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		TextView lblTitle = (TextView) dialog.findViewById(R.id.lblSelectLanguage);
		lblTitle.setText(getString(R.string.lblMoveTo));
		
		// The job list is reloaded from JobManager each time the dialog opens.
		allJobs = JobManager.listAll();
		long currentJobId = task.getJobId();
		
		List jobPriorities = new ArrayList();
		List jobNames = new ArrayList();
		
		// Every job except the one the task already belongs to
		for (int i = 0; i < allJobs.size(); i++) {
			Job job = (Job) allJobs.get(i);
			
			// Both sides are compared as primitive longs, so equal ids match even when their Long
			// objects differ.
			if (currentJobId != job.getId().longValue()) {
				jobPriorities.add(Integer.valueOf(job.getPriority()));
				jobNames.add(job.getName());
			}
		}
		
		// The adapter gets job priorities, not job ids, as the numbers paired with each name, and
		// two jobs may share a priority.
		int[] jobItemIds = toIntArray(jobPriorities);
		String[] jobItemLabels = (String[]) jobNames.toArray(new String[jobNames.size()]);
		// When the task's job is the only one, both arrays are empty and the spinner has no
		// entries.
		PrioritySpinnerAdapter jobAdapter = new PrioritySpinnerAdapter(this, jobItemLabels, jobItemIds);
		
		CustomSpinner jobSpinner = (CustomSpinner) dialog.findViewById(R.id.languageSpinner);
		jobSpinner.setAdapter(jobAdapter);
		
		TextView btnOk = (TextView) dialog.findViewById(R.id.lblOk);
		// The listener receives the spinner itself and reads its selection at click time. This
		// method has no catch, so failures propagate to the caller.
		btnOk.setOnClickListener(new DelegateChooseListener(this, task, jobSpinner, dialog));
		
		TextView btnCancel = (TextView) dialog.findViewById(R.id.lblCancel);
		btnCancel.setOnClickListener(new TaskAllDismissListener(this, dialog));
		
		dialog.show();
	}
	
	// First entry is the placeholder label, followed by the friends' names
	void buildDelegateAdapter() {
		List delegateNames = new ArrayList();
		delegateNames.add(allDelegateLabel);
		
		for (int i = 0; i < delegates.size(); i++) {
			delegateNames.add(((Friend) delegates.get(i)).getName());
		}
		
		// Replaces the previous adapter; forms that are already built keep the one they were
		// given.
		delegateAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, delegateNames);
	}
	
	/**
	 * position indexes the rows shown, which the filter may narrow. An out-of-range value throws
	 * here, outside any catch.
	 */
	public final void moveOrCopyTask(int position) {
		// The keyboard is hidden before the confirm dialog opens.
		this.hideKeyboard();
		
		Task task = (Task) helper.getItem(position);
		showConfirmDialog(getString(R.string.lblConfirmMoveCopy), new MoveCopyConfirmListener(this, task));
	}
	
	/**
	 * Uses the same position rule as moveOrCopyTask and opens the form in plain edit mode.
	 */
	public final void editTask(int position) {
		Task task = (Task) helper.getItem(position);
		showTaskDialog(task, false);
	}
	
	/**
	 * Empties the task form after a refused save.
	 */
	final void resetState() {
		// Assumes showTaskDialog has already run, because only it assigns these two fields.
		taskNameInput.setText("");
		dueDateInput.setText("");
	}
	
	@Override
	public void onBackPressed() {
		// CLEAR_TOP reuses a JobListing that is already in the back stack and drops the activities
		// above it, and finish then closes this one.
		Intent intent = new Intent(this, JobListing.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		this.finish();
	}

	/**
	 * Unboxes each element in iteration order, so every element must be a non-null Integer. An
	 * empty list gives an empty array.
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

package com.calrifen.mobile.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.calrifen.mobile.R;
import com.calrifen.mobile.database.JobManager;
import com.calrifen.mobile.database.TaskManager;
import com.calrifen.mobile.localdb.Job;
import com.calrifen.mobile.localdb.Task;
import com.pririvo.core.AppPrefs;
import com.pririvo.core.Logger;
import com.pririvo.core.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Builds widget rows: upcoming tasks first, then upcoming jobs.
 */
public final class WidgetFactory
  implements RemoteViewsService.RemoteViewsFactory
{
  private Context context;
  private List items;
  private SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
  private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault());
  private Resources resources;
  
  public WidgetFactory(Context paramContext)
  {
    this.context = paramContext;
    this.resources = paramContext.getResources();
  }
  
  public final int getCount()
  {
    return this.items.size();
  }
  
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  public final RemoteViews getLoadingView()
  {
    return null;
  }
  
  public final RemoteViews getViewAt(int paramInt)
  {
    RemoteViews localRemoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_row);
    WidgetNotification objVwNotify = (WidgetNotification)items.get(paramInt);
    localRemoteViews.setTextViewText(R.id.txtName, objVwNotify.getName());
    localRemoteViews.setTextViewText(R.id.txtDueDate, objVwNotify.getStatusLabel());
    int status = objVwNotify.getStatus();
    int i;
    if (status == 1) {
      i = R.color.taskRed;
    } else if (status == 2) {
      i = R.color.taskYellow;
    } else if (status == 3) {
      i = R.color.taskGreen;
    } else {
      i = R.color.textColor;
    }
    localRemoteViews.setTextColor(R.id.txtName, resources.getColor(i));
    localRemoteViews.setTextColor(R.id.txtDueDate, resources.getColor(i));
    localRemoteViews.setInt(R.id.txtPriority, "setBackgroundResource", i);
    Intent localIntent = new Intent();
    localIntent.putExtra("WidgetNotify", objVwNotify);
    // The whole row travels with the click so WidgetProvider can route it.
    localRemoteViews.setOnClickFillInIntent(R.id.widgetCell, localIntent);
    return localRemoteViews;
  }
  
  public final int getViewTypeCount()
  {
    return 1;
  }
  
  public final boolean hasStableIds()
  {
    return false;
  }
  
  public final void onCreate() {}
  
  /**
   * Runs on every notifyAppWidgetViewDataChanged. It rereads the language preference so dates
   * follow it.
   */
  public final void onDataSetChanged()
  {
    try
    {
      String str = AppPrefs.getPref("DEFAULT_LANGUAGE_CODE");
      if (StringUtils.isValid(str, false))
      {
        Locale localLocale = new Locale(str);
        dateFormat = new SimpleDateFormat("dd MMM yyyy", localLocale);
        dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm", localLocale);
      }
      // If a lookup throws, the exception is logged and the list keeps only the rows added before
      // it.
      items = new ArrayList();
      List localListTask = TaskManager.listUpcoming();
      List localListJob = JobManager.listUpcoming();
      WidgetNotification localVwNotification;
      // When both lists are empty, one placeholder row is added with status 4, which falls to the
      // default colour. Its ids stay 0, so a click opens the job list.
      if ((localListTask.size() == 0) && (localListJob.size() == 0))
      {
        localVwNotification = new WidgetNotification();
        localVwNotification.setId(1);
        localVwNotification.setName(resources.getString(R.string.lblNoRecordFound));
        localVwNotification.setStatus(4);
        items.add(localVwNotification);
      }
      if (localListTask.size() > 0)
      {
        Task localTask;
        for (int i = 0; i < localListTask.size(); i++)
        {
          localVwNotification = new WidgetNotification();
          localTask = (Task)localListTask.get(i);
          localVwNotification.setId(localTask.getId().intValue() + 1000);
          localVwNotification.setJobId(localTask.getJobId());
          localVwNotification.setTaskId(localTask.getId().longValue());
          localVwNotification.setName(localTask.getName());
          // Task type goes straight into status, so tasks use the same 1–3 colour codes.
          localVwNotification.setStatus(localTask.getType());
          if (localTask.getDueDate() != null) {
            // Task rows show date and time. A task without a due date leaves the label null.
            localVwNotification.setStatusLabel(this.dateTimeFormat.format(localTask.getDueDate()));
          }
          items.add(localVwNotification);
        }
      }
      if (localListJob.size() > 0)
      {
        Job localJob;
        for (int i = 0; i < localListJob.size(); i++)
        {
          localVwNotification = new WidgetNotification();
          localJob = (Job)localListJob.get(i);
          // Uses the same id offsets as the alarm receivers: job id + 1 and task id + 1000.
          localVwNotification.setId(localJob.getId().intValue() + 1);
          localVwNotification.setName(localJob.getName());
          localVwNotification.setJobId(localJob.getId().longValue());
          localVwNotification.setTaskId(0L);
          if (localJob.getDueDate() != null) {
            localVwNotification.setStatusLabel(dateFormat.format(localJob.getDueDate()));
          }
          // Priority maps inversely: 4 is red, 3 yellow, 2 green, and 1 becomes status 4 (default
          // colour). Other priorities leave status 0, which is also the default.
          int i2= localJob.getPriority();
          if (i2 == 4) {
            localVwNotification.setStatus(1);
          } else if (i2 == 3) {
            localVwNotification.setStatus(2);
          } else if (i2 == 2) {
            localVwNotification.setStatus(3);
          } else if (i2 == 1) {
            localVwNotification.setStatus(4);
          }
          items.add(localVwNotification);
        }
      }
    }
    catch (Exception exContext)
    {
      Logger.logException("[WidgetFactory]onDataSetChanged", exContext);
    }
  }
  
  public final void onDestroy() {}
}

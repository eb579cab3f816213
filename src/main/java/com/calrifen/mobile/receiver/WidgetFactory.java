/*
 * Supplies the rows of the widget's due-date list. onDataSetChanged rebuilds the list of
 * WidgetNotification items from upcoming tasks, then upcoming jobs, or adds one placeholder row
 * when both are empty. getCount and getViewAt then read that list. Each row is colored by the
 * item's status code, and its click fill-in carries the whole item to the provider's cell handler.
 */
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

public final class WidgetFactory
  implements RemoteViewsService.RemoteViewsFactory
{
  private Context context;
  /**
   * This list is assigned only in onDataSetChanged, which must run before getCount or getViewAt
   * reads it.
   */
  private List items;
  private SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
  private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault());
  private Resources resources;
  
  public WidgetFactory(Context context)
  {
    this.context = context;
    this.resources = context.getResources();
  }
  
  public final int getCount()
  {
    return this.items.size();
  }
  
  public final long getItemId(int position)
  {
    // Positions serve as ids, and hasStableIds returns false to match.
    return position;
  }
  
  public final RemoteViews getLoadingView()
  {
    // Returning null lets the host show its default loading row.
    return null;
  }
  
  public final RemoteViews getViewAt(int position)
  {
    RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.widget_row);
    WidgetNotification notification = (WidgetNotification)items.get(position);
    row.setTextViewText(R.id.txtName, notification.getName());
    // For real rows the status-label slot holds the formatted due date, set in onDataSetChanged.
    row.setTextViewText(R.id.txtDueDate, notification.getStatusLabel());
    int status = notification.getStatus();
    int color;
    // Status 1, 2 and 3 map to red, yellow and green; any other value, such as the placeholder's
    // 4, uses the normal text color.
    if (status == 1) {
      color = R.color.taskRed;
    } else if (status == 2) {
      color = R.color.taskYellow;
    } else if (status == 3) {
      color = R.color.taskGreen;
    } else {
      color = R.color.textColor;
    }
    row.setTextColor(R.id.txtName, resources.getColor(color));
    row.setTextColor(R.id.txtDueDate, resources.getColor(color));
    // The priority view takes the color resource itself as its background.
    row.setInt(R.id.txtPriority, "setBackgroundResource", color);
    Intent fillInIntent = new Intent();
    // This is merged into the template set by WidgetProvider, so a tap delivers this item to its
    // cell handler.
    fillInIntent.putExtra("WidgetNotify", notification);
    row.setOnClickFillInIntent(R.id.widgetCell, fillInIntent);
    return row;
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
  
  public final void onDataSetChanged()
  {
    try
    {
      // Rebuilding the formatters here means a language change shows on the next list refresh.
      String languageCode = AppPrefs.getPref("DEFAULT_LANGUAGE_CODE");
      if (StringUtils.isValid(languageCode, false))
      {
        Locale locale = new Locale(languageCode);
        dateFormat = new SimpleDateFormat("dd MMM yyyy", locale);
        dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm", locale);
      }
      items = new ArrayList();
      List tasks = TaskManager.listUpcoming();
      List jobs = JobManager.listUpcoming();
      WidgetNotification notification;
      // With nothing upcoming, one placeholder row is shown and the two loops below add nothing.
      if ((tasks.size() == 0) && (jobs.size() == 0))
      {
        notification = new WidgetNotification();
        notification.setId(1);
        notification.setName(resources.getString(R.string.lblNoRecordFound));
        notification.setStatus(4);
        items.add(notification);
      }
      if (tasks.size() > 0)
      {
        Task task;
        for (int i = 0; i < tasks.size(); i++)
        {
          notification = new WidgetNotification();
          task = (Task)tasks.get(i);
          // The offsets, 1000 for tasks and 1 for jobs, match the notification ids the alarm
          // receivers use.
          notification.setId(task.getId().intValue() + 1000);
          notification.setJobId(task.getJobId());
          notification.setTaskId(task.getId().longValue());
          notification.setName(task.getName());
          // A task's type is used directly as its color status.
          notification.setStatus(task.getType());
          if (task.getDueDate() != null) {
            notification.setStatusLabel(this.dateTimeFormat.format(task.getDueDate()));
          }
          items.add(notification);
        }
      }
      if (jobs.size() > 0)
      {
        Job job;
        for (int i = 0; i < jobs.size(); i++)
        {
          notification = new WidgetNotification();
          job = (Job)jobs.get(i);
          notification.setId(job.getId().intValue() + 1);
          notification.setName(job.getName());
          notification.setJobId(job.getId().longValue());
          notification.setTaskId(0L);
          if (job.getDueDate() != null) {
            notification.setStatusLabel(dateFormat.format(job.getDueDate()));
          }
          // Priorities 4, 3, 2 and 1 map to statuses 1, 2, 3 and 4, so 4 is red and 1 uses the
          // text color; any other priority leaves status 0, also the text color.
          int priority= job.getPriority();
          if (priority == 4) {
            notification.setStatus(1);
          } else if (priority == 3) {
            notification.setStatus(2);
          } else if (priority == 2) {
            notification.setStatus(3);
          } else if (priority == 1) {
            notification.setStatus(4);
          }
          items.add(notification);
        }
      }
    }
    catch (Exception e)
    {
      // Rows added before a failure stay in items.
      Logger.logException("[WidgetFactory]onDataSetChanged", e);
    }
  }
  
  public final void onDestroy() {}
}

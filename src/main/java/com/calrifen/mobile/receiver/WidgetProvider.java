/*
 * Drives the home-screen widget. onUpdate builds its layout, wires the reload button, header and
 * list clicks, points the list at WidgetService and sets a repeating refresh alarm. onReceive
 * handles the custom broadcasts sent by those clicks and by the alarm: it either tells the list to
 * reload through WidgetFactory or opens a job or task screen. onDisabled cancels the refresh
 * alarm.
 */
package com.calrifen.mobile.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.calrifen.mobile.JobListing;
import com.calrifen.mobile.R;
import com.calrifen.mobile.TaskListing;
import com.calrifen.mobile.database.JobManager;

import java.util.Calendar;

public class WidgetProvider
  extends AppWidgetProvider
{
  private static PendingIntent createActionIntent(Context context, String action)
  {
    Intent intent = null;
    if (action.equals("JM_UPDATE_WIDGET"))
    {
      intent = new Intent(context, WidgetProvider.class);
      intent.setAction("JM_UPDATE_WIDGET");
    }
    else if (action.equals("JM_WIDGET_ALARM"))
    {
      intent = new Intent(context, WidgetProvider.class);
      intent.setAction("JM_WIDGET_ALARM");
    }
    else if (action.equals("JM_OPEN"))
    {
      intent = new Intent(context, WidgetProvider.class);
      intent.setAction("JM_OPEN");
    }
    else if(action.equals("JM_WIDGET_CELL"))
    {
      intent = new Intent(context, WidgetProvider.class);
      intent.setAction("JM_WIDGET_CELL");
    }
    // All actions share request code 10000, but their actions differ, so each gets its own
    // PendingIntent; the cancel in onDisabled matches the one onUpdate scheduled.
    return PendingIntent.getBroadcast(context, 10000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
  }
  
  public void onDeleted(Context context, int[] appWidgetIds)
  {
    super.onDeleted(context, appWidgetIds);
  }
  
  public void onDisabled(Context context)
  {
    super.onDisabled(context);
    AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
    alarmManager.cancel(createActionIntent(context, "JM_WIDGET_ALARM"));
  }
  
  public void onEnabled(Context context)
  {
    super.onEnabled(context);
  }
  
  public void onReceive(Context context, Intent intentObj)
  {
    // The superclass still routes the standard widget broadcasts, such as updates to onUpdate,
    // before the custom actions are checked.
    super.onReceive(context, intentObj);
    String action = intentObj.getAction();
    if ((action.equals("JM_UPDATE_WIDGET")) || (action.equals("JM_WIDGET_ALARM")))
    {
      AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
      ComponentName componentName = new ComponentName(context, WidgetProvider.class);
      // Marking the list's data as changed makes the host call WidgetFactory.onDataSetChanged for
      // every widget instance.
      appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetManager.getAppWidgetIds(componentName), R.id.dueDateListView);
    }else if (action.equals("JM_OPEN"))
    {
      Intent intent = new Intent(context, JobListing.class);
      // A time-based action makes every open request a distinct intent.
      intent.setAction("jobId" + System.currentTimeMillis());
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // NEW_TASK is needed to start an activity from a receiver context; with CLEAR_TASK, the
      // app's task restarts on the job list.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }else if (action.equals("JM_WIDGET_CELL"))
    {
      // The item comes from the row's fill-in intent, merged into the list's click template.
      WidgetNotification notification = (WidgetNotification)intentObj.getSerializableExtra("WidgetNotify");
      Intent intent;
      // This uses the same routing as a notification tap: both ids nonzero opens the task,
      // otherwise the job list opens.
      if ((notification.getJobId() != 0L) && (notification.getTaskId() != 0L))
      {
        intent = new Intent(context, TaskListing.class);
        intent.putExtra("job", JobManager.findById(Long.valueOf(notification.getJobId())));
        intent.putExtra("taskId", notification.getTaskId());
      }
      else
      {
        intent = new Intent(context, JobListing.class);
        intent.putExtra("jobId", notification.getJobId());
      }
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }
  }

    @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
  {
    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_job_manager);
    views.setTextViewText(R.id.lblWidgetHeader, context.getString(R.string.lblAppName));
    views.setOnClickPendingIntent(R.id.lblWidgetReLoad, createActionIntent(context, "JM_UPDATE_WIDGET"));
    views.setOnClickPendingIntent(R.id.lblWidgetHeader, createActionIntent(context, "JM_OPEN"));
    AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
    PendingIntent intentObj = createActionIntent(context, "JM_WIDGET_ALARM");
    Calendar calendar = Calendar.getInstance();
    // The first trigger is the top of the current hour, which has already passed, so the alarm
    // fires at once. At 14:37 it fires immediately, then at 20:00, 02:00 and every six hours
    // after; setting it again with the same PendingIntent replaces the earlier alarm.
    calendar.setLenient(false);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_HOUR * 6, intentObj);
    Intent serviceIntent = new Intent(context, WidgetService.class);
    views.setRemoteAdapter(R.id.dueDateListView, serviceIntent);
    views.setPendingIntentTemplate(R.id.dueDateListView, createActionIntent(context, "JM_WIDGET_CELL"));
    ComponentName componentName = new ComponentName(context, WidgetProvider.class);
    // Updating by component name applies the same views to every instance, not just to
    // appWidgetIds.
    AppWidgetManager.getInstance(context).updateAppWidget(componentName, views);
  }
}

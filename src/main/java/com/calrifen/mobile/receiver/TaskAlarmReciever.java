package com.calrifen.mobile.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.calrifen.mobile.R;
import com.calrifen.mobile.database.TaskManager;
import com.calrifen.mobile.localdb.Task;

/**
 * Fires at a task's due date. The notification opens the task inside its job.
 */
public class TaskAlarmReciever
  extends BaseAlarmReciever
{
  public static void scheduleAlarm(Context context, Task obj)
  {
    if (obj.getDueDate() != null)
    {
      AlarmManager localAlarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
      localAlarmManager.set(AlarmManager.RTC_WAKEUP, obj.getDueDate().getTime(), createPendingIntent(context, obj));
    }
  }
  
  public static void cancelAlarm(Context context, Task paramTask)
  {
    AlarmManager localAlarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
    localAlarmManager.cancel(createPendingIntent(context, paramTask));
  }
  
  /**
   * The request code is 1000 + task id, so task 7 gets 1007. This stays apart from job alarm codes
   * while job ids are below 1000. The job id rides along because the notification needs the job to
   * open the task.
   */
  private static PendingIntent createPendingIntent(Context context, Task paramTask)
  {
    long lJobId = paramTask.getJobId();
    long lTaksId = paramTask.getId();
    Intent localIntent = new Intent(context, TaskAlarmReciever.class);
    localIntent.putExtra("JobId", lJobId);
    localIntent.putExtra("TaskId", lTaksId);
    return PendingIntent.getBroadcast(context, (int)(1000L + lTaksId), localIntent, PendingIntent.FLAG_UPDATE_CURRENT);
  }
  
  public void onReceive(Context context, Intent intent)
  {
    super.onReceive(context, intent);
    PowerManager localPowerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
    PowerManager.WakeLock localWakeLock = localPowerManager.newWakeLock( PowerManager.PARTIAL_WAKE_LOCK, "com.calrifen.mobile:" + TaskAlarmReciever.class.getSimpleName());
    localWakeLock.acquire(5000L);
    try
    {
      long lJobId = intent.getLongExtra("JobId", 0L);
      long lTaskId = intent.getLongExtra("TaskId", 0L);
      Task localTask = TaskManager.findById(Long.valueOf(lTaskId));
      WidgetNotification localWidgetNotification = new WidgetNotification();
      // Uses the same offset as the request code, so task 7 gets notification 1007.
      localWidgetNotification.setId((int)lTaskId + 1000);
      localWidgetNotification.setName(localTask.getName());
      int i = localTask.getProgress();
      // The array must hold at least five labels. Progress 0 maps to [0], 1–30 to [1], 31–60 to
      // [2], 61–90 to [3] and 91–100 to [4]. Anything outside 0–100 falls back to [0].
      String[] arrayOfString = context.getResources().getStringArray(R.array.taskStatusArray);
      String name;
      if (i == 0) {
        name = arrayOfString[0];
      } else if ((i > 0) && (i <= 30)) {
        name = arrayOfString[1];
      } else if ((i > 30) && (i <= 60)) {
        name = arrayOfString[2];
      } else if ((i > 60) && (i <= 90)) {
        name = arrayOfString[3];
      } else if ((i > 90) && (i <= 100)) {
        name = arrayOfString[4];
      } else {
        name = arrayOfString[0];
      }
      localWidgetNotification.setStatusLabel(name);
      // Tasks show date and time, while jobs show the date only.
      localWidgetNotification.setDueDate(this.dateTimeFormat.format(localTask.getDueDate()));
      localWidgetNotification.setJobId(lJobId);
      localWidgetNotification.setTaskId(lTaskId);
      showNotification(context, localWidgetNotification);
    }
    finally
    {
      localWakeLock.release();
    }
  }
}

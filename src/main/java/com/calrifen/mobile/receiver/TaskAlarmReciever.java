/*
 * Sets a one-shot wake-up alarm at a task's due date and, when it fires, builds a notification
 * with a progress-band label and the due date and time, shown through the base class. The alarm
 * carries both the job id and the task id, so a tap can open that task inside its job.
 */
package com.calrifen.mobile.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.calrifen.mobile.R;
import com.calrifen.mobile.database.TaskManager;
import com.calrifen.mobile.localdb.Task;

public class TaskAlarmReciever
  extends BaseAlarmReciever
{
  public static void scheduleAlarm(Context context, Task task)
  {
    if (task.getDueDate() != null)
    {
      AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
      alarmManager.set(AlarmManager.RTC_WAKEUP, task.getDueDate().getTime(), createPendingIntent(context, task));
    }
  }
  
  public static void cancelAlarm(Context context, Task task)
  {
    AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
    alarmManager.cancel(createPendingIntent(context, task));
  }
  
  private static PendingIntent createPendingIntent(Context context, Task task)
  {
    long jobId = task.getJobId();
    long taskId = task.getId();
    Intent alarmIntent = new Intent(context, TaskAlarmReciever.class);
    alarmIntent.putExtra("JobId", jobId);
    alarmIntent.putExtra("TaskId", taskId);
    // The request code is 1000 + task id, so task 7 gets 1007; cancelAlarm rebuilds the same
    // intent to match it.
    return PendingIntent.getBroadcast(context, (int)(1000L + taskId), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
  }
  
  public void onReceive(Context context, Intent intent)
  {
    super.onReceive(context, intent);
    PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
    PowerManager.WakeLock wakeLock = powerManager.newWakeLock( PowerManager.PARTIAL_WAKE_LOCK, "com.calrifen.mobile:" + TaskAlarmReciever.class.getSimpleName());
    // The 5-second timeout frees the lock even if the release below is never reached.
    wakeLock.acquire(5000L);
    try
    {
      long jobId = intent.getLongExtra("JobId", 0L);
      long taskId = intent.getLongExtra("TaskId", 0L);
      Task task = TaskManager.findById(Long.valueOf(taskId));
      WidgetNotification notification = new WidgetNotification();
      // This uses the same 1000 offset as the request code and the widget's task rows, so task 7
      // gets notification 1007.
      notification.setId((int)taskId + 1000);
      notification.setName(task.getName());
      int progress = task.getProgress();
      // The array needs at least five labels, one for each progress band below.
      String[] statusLabels = context.getResources().getStringArray(R.array.taskStatusArray);
      String statusLabel;
      // Progress 0 gives label 0, 1–30 label 1, 31–60 label 2, 61–90 label 3 and 91–100 label 4;
      // values outside 0–100 fall back to label 0. For example, progress 45 gives label 2.
      if (progress == 0) {
        statusLabel = statusLabels[0];
      } else if ((progress > 0) && (progress <= 30)) {
        statusLabel = statusLabels[1];
      } else if ((progress > 30) && (progress <= 60)) {
        statusLabel = statusLabels[2];
      } else if ((progress > 60) && (progress <= 90)) {
        statusLabel = statusLabels[3];
      } else if ((progress > 90) && (progress <= 100)) {
        statusLabel = statusLabels[4];
      } else {
        statusLabel = statusLabels[0];
      }
      notification.setStatusLabel(statusLabel);
      notification.setDueDate(this.dateTimeFormat.format(task.getDueDate()));
      notification.setJobId(jobId);
      notification.setTaskId(taskId);
      showNotification(context, notification);
    }
    finally
    {
      wakeLock.release();
    }
  }
}

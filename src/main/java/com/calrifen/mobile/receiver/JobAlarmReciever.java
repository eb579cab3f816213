/*
 * Sets a one-shot wake-up alarm at a job's due date and, when it fires, turns the job into a
 * notification shown through the base class. Scheduling and cancelling build the same
 * PendingIntent, so a cancel matches the alarm set earlier.
 */
package com.calrifen.mobile.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.calrifen.mobile.R;
import com.calrifen.mobile.database.JobManager;
import com.calrifen.mobile.localdb.Job;

public class JobAlarmReciever
  extends BaseAlarmReciever
{
  public static void scheduleAlarm(Context context, Job job)
  {
    // Jobs without a due date get no alarm.
    if (job.getDueDate() != null)
    {
      AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
      alarmManager.set(AlarmManager.RTC_WAKEUP, job.getDueDate().getTime(), createPendingIntent(context, job));
    }
  }
  
  public static void cancelAlarm(Context context, Job job)
  {
    AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
    alarmManager.cancel(createPendingIntent(context, job));
  }
  
  private static PendingIntent createPendingIntent(Context context, Job job)
  {
    long jobId = job.getId().longValue();
    Intent alarmIntent = new Intent(context, JobAlarmReciever.class);
    alarmIntent.putExtra("JobId", jobId);
    // The job id, cast to int, is the request code, so each job has its own alarm and rescheduling
    // the job replaces it.
    return PendingIntent.getBroadcast(context, (int)jobId, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
  }
  
  public void onReceive(Context context, Intent intent)
  {
    super.onReceive(context, intent);
    PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
    PowerManager.WakeLock wakeLock = powerManager.newWakeLock( PowerManager.PARTIAL_WAKE_LOCK, "com.calrifen.mobile:" + JobAlarmReciever.class.getSimpleName());
    // The 5-second timeout frees the lock even if the release below is never reached.
    wakeLock.acquire(5000L);
    try
    {
      long jobId = intent.getLongExtra("JobId", 0L);
      Job job = JobManager.findById(Long.valueOf(jobId));
      WidgetNotification notification = new WidgetNotification();
      // Job notifications use id + 1, the same id the widget gives job rows; task notifications
      // use id + 1000.
      notification.setId((int)jobId + 1);
      notification.setName(job.getName());
      float progress = job.getProgress();
      String statusLabel;
      // Exactly 0 or 100 get fixed labels; any other value shows as a raw number, so 42.5 becomes
      // ≈42.5 %.
      if (progress == 0.0F) {
        statusLabel = context.getResources().getString(R.string.lblStatusPending);
      } else if (progress == 100.0F) {
        statusLabel = context.getResources().getString(R.string.lblStatusDone);
      } else {
        statusLabel = "≈" + progress + " %";
      }
      notification.setStatusLabel(statusLabel);
      notification.setDueDate(this.dateFormat.format(job.getDueDate()));
      notification.setJobId(jobId);
      notification.setTaskId(0L);
      showNotification(context, notification);
    }
    finally
    {
      wakeLock.release();
    }
  }
}

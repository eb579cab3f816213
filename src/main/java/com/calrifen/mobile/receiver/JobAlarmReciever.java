package com.calrifen.mobile.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.calrifen.mobile.R;
import com.calrifen.mobile.database.JobManager;
import com.calrifen.mobile.localdb.Job;

/**
 * Fires at a job's due date and posts a notification showing the job's progress.
 */
public class JobAlarmReciever
  extends BaseAlarmReciever
{
  /**
   * Jobs without a due date get no alarm. Scheduling again for the same job replaces the earlier
   * alarm, because the PendingIntent matches.
   */
  public static void scheduleAlarm(Context context, Job obj)
  {
    if (obj.getDueDate() != null)
    {
      AlarmManager localAlarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
      localAlarmManager.set(AlarmManager.RTC_WAKEUP, obj.getDueDate().getTime(), createPendingIntent(context, obj));
    }
  }
  
  /**
   * Cancelling works only because createPendingIntent rebuilds an equal intent with the same
   * request code.
   */
  public static void cancelAlarm(Context context, Job paramJob)
  {
    AlarmManager localAlarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
    localAlarmManager.cancel(createPendingIntent(context, paramJob));
  }
  
  private static PendingIntent createPendingIntent(Context context, Job paramJob)
  {
    long lid = paramJob.getId().longValue();
    Intent localIntent = new Intent(context, JobAlarmReciever.class);
    localIntent.putExtra("JobId", lid);
    // The request code is the job id. Task alarms add 1000 to the task id instead.
    return PendingIntent.getBroadcast(context, (int)lid, localIntent, PendingIntent.FLAG_UPDATE_CURRENT);
  }
  
  public void onReceive(Context context, Intent intent)
  {
    super.onReceive(context, intent);
    PowerManager localPowerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
    PowerManager.WakeLock localWakeLock = localPowerManager.newWakeLock( PowerManager.PARTIAL_WAKE_LOCK, "com.calrifen.mobile:" + JobAlarmReciever.class.getSimpleName());
    // Timed acquire, so the lock also drops after 5 s if release is never reached.
    localWakeLock.acquire(5000L);
    try
    {
      long lid = intent.getLongExtra("JobId", 0L);
      Job localTask = JobManager.findById(Long.valueOf(lid));
      WidgetNotification localWidgetNotification = new WidgetNotification();
      // Job id + 1 matches the id the widget gives this job. For example, job 7 gets notification
      // 8.
      localWidgetNotification.setId((int)lid + 1);
      localWidgetNotification.setName(localTask.getName());
      float f = localTask.getProgress();
      String str;
      if (f == 0.0F) {
        str = context.getResources().getString(R.string.lblStatusPending);
      } else if (f == 100.0F) {
        str = context.getResources().getString(R.string.lblStatusDone);
      } else {
        // For example, progress 42.5 gives "≈42.5 %".
        str = "≈" + f + " %";
      }
      localWidgetNotification.setStatusLabel(str);
      localWidgetNotification.setDueDate(this.dateFormat.format(localTask.getDueDate()));
      localWidgetNotification.setJobId(lid);
      localWidgetNotification.setTaskId(0L);
      showNotification(context, localWidgetNotification);
    }
    finally
    {
      localWakeLock.release();
    }
  }
}

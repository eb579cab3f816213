package com.calrifen.mobile.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;

import com.calrifen.mobile.JobListing;
import com.calrifen.mobile.R;
import com.calrifen.mobile.TaskListing;
import com.calrifen.mobile.database.JobManager;
import com.pririvo.core.AppPrefs;
import com.pririvo.core.Logger;
import com.pririvo.core.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Base receiver for due-date alarms. It holds the date formatters and builds the notification that
 * both job and task alarms post.
 */
public class BaseAlarmReciever
  extends BroadcastReceiver
{
  /**
   * These start with the device locale. onReceive replaces both formatters when a language
   * preference is stored.
   */
  protected SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
  protected SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault());
  
  /**
   * Posts one notification for obj, using obj.getId() as the notification id, so a repeat alarm
   * for the same item replaces the earlier notification instead of stacking. Any exception is
   * logged and dropped.
   */
  protected static void showNotification(Context context, WidgetNotification obj)
  {
    try
    {
      Notification.Builder localBuilder = new Notification.Builder(context);
      localBuilder.setSmallIcon(R.drawable.ic_rectangle_done);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
      {
        localBuilder.setSmallIcon(R.drawable.ic_rectangle_done);
        localBuilder.setColor(context.getResources().getColor(R.color.logoColor));
        localBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_rectangle_done));
      }else
      {
        localBuilder.setSmallIcon(R.drawable.ic_rectangle_done);
      }
      localBuilder.setContentTitle(obj.getName());
      localBuilder.setContentText(obj.getDueDate() + " (" + obj.getStatusLabel() + ")");
      Intent localIntent;
      // A task screen needs both ids to be non-zero. Job alarms set taskId to 0, so they open the
      // job list.
      if ((obj.getJobId() != 0L) && (obj.getTaskId() != 0L))
      {
        localIntent = new Intent(context, TaskListing.class);
        localIntent.putExtra("job", JobManager.findById(Long.valueOf(obj.getJobId())));
        localIntent.putExtra("taskId", obj.getTaskId());
      }else
      {
        localIntent = new Intent(context, JobListing.class);
        localIntent.putExtra("jobId", obj.getJobId());
      }
      localIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
      localBuilder.setContentIntent(PendingIntent.getActivity(context, obj.getId(), localIntent, PendingIntent.FLAG_UPDATE_CURRENT));
      NotificationManager localNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
      // On API 26 and up a notification without a channel is not shown, so the channel is created
      // on every call. Creating an existing channel again keeps the user's settings for it. On
      // those versions sound and vibration live on the channel, not on the builder.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
      {
        String str1 = context.getString(R.string.lblAppName);
        localBuilder.setChannelId("com.calrifen.mobile");
        localBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_rectangle_done));
        NotificationChannel localNotificationChannel = new NotificationChannel("com.calrifen.mobile", str1, NotificationManager.IMPORTANCE_HIGH);
        localNotificationChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), null);
        localNotificationChannel.enableVibration(true);
        localNotificationChannel.setVibrationPattern(new long[] { 100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L });
        localNotificationManager.createNotificationChannel(localNotificationChannel);
      }
      else
      {
        localBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        localBuilder.setVibrate(new long[] { 500L, 500L, 500L, 500L, 500L, 500L, 500L, 500L, 500L });
      }
      localNotificationManager.notify(obj.getId(), localBuilder.build());
      return;
    }catch (Exception e)
    {
      Logger.logException("[BaseAlarmReciever]sendNotification", e);
    }
  }
  
  /**
   * Subclasses must call this before formatting any date, so the stored language takes effect.
   */
  public void onReceive(Context context, Intent intent)
  {
    String str = AppPrefs.getPref("DEFAULT_LANGUAGE_CODE");
    if (StringUtils.isValid(str, false))
    {
      Locale localLocale = new Locale(str);
      this.dateFormat = new SimpleDateFormat("dd MMM yyyy", localLocale);
      this.dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm", localLocale);
    }
  }
}

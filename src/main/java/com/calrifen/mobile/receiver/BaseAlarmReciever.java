/*
 * Shared base for the alarm receivers: it holds the date formatters they use for due dates and
 * posts the notification they build. A subclass's onReceive calls this onReceive first, so the
 * formatters follow the saved language before the subclass formats anything. The subclass then
 * fills a WidgetNotification and passes it to showNotification. The notification's job and task
 * ids choose which screen a tap opens, and its id is both the notification id and the
 * PendingIntent request code.
 */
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

public class BaseAlarmReciever
  extends BroadcastReceiver
{
  /**
   * These two formatters use the default locale; onReceive replaces both when a language
   * preference is saved, so subclasses must read them only after calling super.
   */
  protected SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
  protected SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault());
  
  /**
   * Posts one notification for the given item, using its getId() as the notification id, so a
   * repeat alarm for the same item replaces the earlier notification instead of stacking. Any
   * exception is logged and dropped.
   */
  protected static void showNotification(Context context, WidgetNotification notification)
  {
    try
    {
      Notification.Builder builder = new Notification.Builder(context);
      builder.setSmallIcon(R.drawable.ic_rectangle_done);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
      {
        builder.setSmallIcon(R.drawable.ic_rectangle_done);
        builder.setColor(context.getResources().getColor(R.color.logoColor));
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_rectangle_done));
      }else
      {
        builder.setSmallIcon(R.drawable.ic_rectangle_done);
      }
      builder.setContentTitle(notification.getName());
      builder.setContentText(notification.getDueDate() + " (" + notification.getStatusLabel() + ")");
      Intent intent;
      // Both ids nonzero means a task alert, which opens the task screen with the whole job
      // loaded; job alerts pass a task id of 0 and open the job list instead.
      if ((notification.getJobId() != 0L) && (notification.getTaskId() != 0L))
      {
        intent = new Intent(context, TaskListing.class);
        intent.putExtra("job", JobManager.findById(Long.valueOf(notification.getJobId())));
        intent.putExtra("taskId", notification.getTaskId());
      }else
      {
        intent = new Intent(context, JobListing.class);
        intent.putExtra("jobId", notification.getJobId());
      }
      intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
      // Using the notification id as request code keeps one PendingIntent per item, and
      // FLAG_UPDATE_CURRENT refreshes its extras if that item alerts again.
      builder.setContentIntent(PendingIntent.getActivity(context, notification.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT));
      NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
      // From Android O a notification needs a channel, so sound and vibration are set on the
      // channel here; older releases take them from the builder below.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
      {
        String channelName = context.getString(R.string.lblAppName);
        builder.setChannelId("com.calrifen.mobile");
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_rectangle_done));
        NotificationChannel channel = new NotificationChannel("com.calrifen.mobile", channelName, NotificationManager.IMPORTANCE_HIGH);
        channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), null);
        channel.enableVibration(true);
        channel.setVibrationPattern(new long[] { 100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L });
        notificationManager.createNotificationChannel(channel);
      }
      else
      {
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setVibrate(new long[] { 500L, 500L, 500L, 500L, 500L, 500L, 500L, 500L, 500L });
      }
      notificationManager.notify(notification.getId(), builder.build());
      return;
    }catch (Exception e)
    {
      Logger.logException("[BaseAlarmReciever]sendNotification", e);
    }
  }
  
  /**
   * Rebuilds both formatters for the saved language code, so a code of "de" gives German month
   * names; with no valid code the default-locale formatters stay in place.
   */
  public void onReceive(Context context, Intent intent)
  {
    String languageCode = AppPrefs.getPref("DEFAULT_LANGUAGE_CODE");
    if (StringUtils.isValid(languageCode, false))
    {
      Locale locale = new Locale(languageCode);
      this.dateFormat = new SimpleDateFormat("dd MMM yyyy", locale);
      this.dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm", locale);
    }
  }
}

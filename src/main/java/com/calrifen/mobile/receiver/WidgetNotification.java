/*
 * Serializable holder for one alert or widget row, so it can travel in intent extras from the list
 * to the provider. Its id is both the notification id and the PendingIntent request code, jobId
 * and taskId choose the screen a tap opens, and status is the color code the widget rows read.
 */
package com.calrifen.mobile.receiver;

import java.io.Serializable;

public final class WidgetNotification
  implements Serializable
{
  private int id;
  private String name;
  private String statusLabel;
  private String dueDate;
  private long jobId;
  private long taskId;
  /**
   * Values 1 to 3 color a widget row; other values keep the default color.
   */
  private int status;
  
  public final int getId()
  {
    return this.id;
  }
  
  public final void setId(int id)
  {
    this.id = id;
  }
  
  public final void setJobId(long jobId)
  {
    this.jobId = jobId;
  }
  
  public final void setName(String name)
  {
    this.name = name;
  }
  
  public final String getName()
  {
    return this.name;
  }
  
  public final void setStatus(int status)
  {
    this.status = status;
  }
  
  public final void setTaskId(long taskId)
  {
    this.taskId = taskId;
  }
  
  public final void setStatusLabel(String statusLabel)
  {
    this.statusLabel = statusLabel;
  }
  
  public final String getStatusLabel()
  {
    return this.statusLabel;
  }
  
  public final void setDueDate(String dueDate)
  {
    this.dueDate = dueDate;
  }
  
  public final String getDueDate()
  {
    return this.dueDate;
  }
  
  public final long getJobId()
  {
    return this.jobId;
  }
  
  public final long getTaskId()
  {
    return this.taskId;
  }
  
  public final int getStatus()
  {
    return this.status;
  }
}

/*
 * Gives each list-adapter request a new WidgetFactory built on the application context.
 */
package com.calrifen.mobile.receiver;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class WidgetService
  extends RemoteViewsService
{
  public RemoteViewsService.RemoteViewsFactory onGetViewFactory(Intent intent)
  {
    return new WidgetFactory(getApplicationContext());
  }
}

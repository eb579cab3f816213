/*
 * Deprecated callback that receives the intent a click would launch.
 */
package com.google.android.gms.plus;

import android.content.Intent;

@Deprecated
public abstract interface b_2
{
  @Deprecated
  public abstract void a(Intent intent);
}

/*
 * Calling-side proxy bound to the bitmap-descriptor-factory descriptor, declaring no calls of its
 * own.
 */
package com.google.android.gms.maps.model.a;

import android.os.IBinder;

import com.google.android.gms.internal.bqg;

public final class e extends bqg
  implements a_2
{
  e(IBinder binder)
  {
    super(binder, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
  }
}

/*
 * Binder plumbing for the bitmap-descriptor-factory descriptor. a wraps a binder as a local a_2 or
 * as an e proxy, but this base serves no incoming calls.
 */
package com.google.android.gms.maps.model.a;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.bqh;

public abstract class d extends bqh
  implements a_2
{
  public static a_2 a(IBinder binder)
  {
    if (binder == null)
      return null;
    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    if ((localInterface instanceof a_2))
      return (a_2)localInterface;
    return new e(binder);
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
  {
    // Every incoming transaction throws, including codes the base class might otherwise handle.
    throw new NoSuchMethodError();
  }
}

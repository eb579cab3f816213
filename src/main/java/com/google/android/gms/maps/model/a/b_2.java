/*
 * Receiving side of the tile-provider binder interface. a turns a binder into an f, and onTransact
 * unpacks incoming calls and passes them to the abstract three-int tile method.
 */
package com.google.android.gms.maps.model.a;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.bqh;
import com.google.android.gms.internal.bqi;
import com.google.android.gms.maps.model.Tile;

public abstract class b_2 extends bqh
  implements f
{
  /**
   * Returns null for a null binder, the local object when the binder is in-process and already an
   * f, otherwise a c proxy wrapping the remote binder.
   */
  public static f a(IBinder binder)
  {
    if (binder == null)
      return null;
    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
    if ((localInterface instanceof f))
      return (f)localInterface;
    return new c(binder);
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    // Base handling runs first; if it consumes the code, no arguments are read.
    if (a(code, data, reply, flags))
      return true;
    // only transaction 1 (fetch a tile) is handled here
    switch (code)
    {
    default:
      return false;
    case 1:
    }
    // Java evaluates arguments left to right, so x, y and zoom are read in the order the c proxy
    // writes them.
    Tile tile = a(data.readInt(), data.readInt(), data.readInt());
    reply.writeNoException();
    bqi.b(reply, tile);
    return true;
  }
}

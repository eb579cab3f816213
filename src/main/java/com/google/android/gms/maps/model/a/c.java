/*
 * Calling side of the tile-provider interface: it marshals x, y and zoom into a parcel, sends
 * transaction 1 and reads the Tile back.
 */
package com.google.android.gms.maps.model.a;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.bqg;
import com.google.android.gms.internal.bqi;
import com.google.android.gms.maps.model.Tile;

public final class c extends bqg
  implements f
{
  c(IBinder binder)
  {
    super(binder, "com.google.android.gms.maps.model.internal.ITileProviderDelegate");
  }

  @Override
  public final Tile a(int x, int y, int zoom)
  {
    Parcel data = t();
    data.writeInt(x);
    data.writeInt(y);
    data.writeInt(zoom);
    // Code 1 is the one case b_2.onTransact handles.
    Parcel reply = a(1, data);
    Tile tile = (Tile)bqi.a(reply, Tile.CREATOR);
    // The reply is recycled only after the Tile has been read out of it.
    reply.recycle();
    return tile;
  }
}

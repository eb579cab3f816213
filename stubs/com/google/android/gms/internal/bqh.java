// Stand-in for the Play Services binder stub base: answers the framework's own transactions and checks
// the interface token of the others before a subclass serves them.
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class bqh extends Binder
  implements IInterface
{

  @Override
  public IBinder asBinder()
  {
    return this;
  }

  /**
   * True when the code was one of Binder's own and has been answered; otherwise enforces the
   * interface token (when a descriptor is attached) and returns false for the subclass to serve.
   */
  protected final boolean a(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    if (code > LAST_CALL_TRANSACTION)
      return super.onTransact(code, data, reply, flags);
    String descriptor = getInterfaceDescriptor();
    if (descriptor != null)
      data.enforceInterface(descriptor);
    return false;
  }
}

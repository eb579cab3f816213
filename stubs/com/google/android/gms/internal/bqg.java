// Stand-in for the Play Services binder proxy base: writes the interface token and transacts over the
// given IBinder.
package com.google.android.gms.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class bqg
  implements IInterface
{

  private final IBinder a;

  private final String b;

  protected bqg(IBinder binder, String descriptor)
  {
    this.a = binder;
    this.b = descriptor;
  }

  @Override
  public IBinder asBinder()
  {
    return this.a;
  }

  /**
   * A data Parcel that starts with the interface token.
   */
  protected final Parcel t()
  {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(this.b);
    return data;
  }

  /**
   * Sends data as transaction code, recycles data, and returns the reply positioned after its
   * exception header (an exception the other side wrote is thrown here); the caller recycles the reply.
   */
  protected final Parcel a(int code, Parcel data)
  {
    Parcel reply = Parcel.obtain();
    try
    {
      this.a.transact(code, data, reply, 0);
      reply.readException();
    }
    catch (RemoteException e)
    {
      throw e.rethrowAsRuntimeException();
    }
    finally
    {
      data.recycle();
    }
    return reply;
  }
}

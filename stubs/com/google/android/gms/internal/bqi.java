// Stand-in for the Play Services Parcel helpers: a nullable Parcelable is a 0/1 flag, then its contents.
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class bqi
{

  private bqi()
  {
  }

  public static <T extends Parcelable> T a(Parcel parcel, Parcelable.Creator<T> creator)
  {
    if (parcel.readInt() == 0)
      return null;
    return creator.createFromParcel(parcel);
  }

  public static void b(Parcel parcel, Parcelable value)
  {
    if (value == null)
    {
      parcel.writeInt(0);
      return;
    }
    parcel.writeInt(1);
    value.writeToParcel(parcel, 0);
  }
}

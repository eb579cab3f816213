// Stand-in for the Maps Tile: an image tile's width, height and encoded bytes, carried in a Parcel.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class Tile
  implements Parcelable
{

  public static final Parcelable.Creator<Tile> CREATOR = new Parcelable.Creator<Tile>()
  {
    @Override
    public Tile createFromParcel(Parcel source)
    {
      int width = source.readInt();
      int height = source.readInt();
      return new Tile(width, height, source.createByteArray());
    }

    @Override
    public Tile[] newArray(int size)
    {
      return new Tile[size];
    }
  };

  public final int width;

  public final int height;

  public final byte[] data;

  public Tile(int width, int height, byte[] data)
  {
    this.width = width;
    this.height = height;
    this.data = data;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  /**
   * Bare width, height and bytes, as createFromParcel reads them; the public Tile writes a
   * SafeParcelable header and field ids.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeInt(this.width);
    dest.writeInt(this.height);
    dest.writeByteArray(this.data);
  }
}

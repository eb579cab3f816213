// Stand-in for the Maps tile provider delegate interface (ITileProviderDelegate).
package com.google.android.gms.maps.model.a;

import android.os.IInterface;

import com.google.android.gms.maps.model.Tile;

public interface f extends IInterface
{

  /**
   * The tile at x, y for the zoom level, or null when there is none.
   */
  Tile a(int x, int y, int zoom);
}

// Stand-in for the Maps bitmap descriptor factory delegate interface (IBitmapDescriptorFactoryDelegate);
// its callers use no methods of it.
package com.google.android.gms.maps.model.a;

import android.os.IInterface;

public interface a_2 extends IInterface
{
}

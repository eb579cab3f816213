// Stand-in for the Google+ button drawable source that takes the +1 drawables from the installed
// Google Play services package; unusable when that package is absent.
package com.google.android.gms.plus;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

final class e
  implements g
{

  private static final String a = "com.google.android.gms";

  private final Resources b;

  e(Context context, byte unused)
  {
    Resources resources = null;
    try
    {
      resources = context.getPackageManager().getResourcesForApplication(a);
    }
    catch (PackageManager.NameNotFoundException ignored)
    {
    }
    this.b = resources;
  }

  @Override
  public boolean a()
  {
    return this.b != null;
  }

  @Override
  public Drawable a(int size)
  {
    String name;
    switch (size)
    {
    case 0:
      name = "ic_plusone_small_off_client";
      break;
    case 1:
      name = "ic_plusone_medium_off_client";
      break;
    case 2:
      name = "ic_plusone_tall_off_client";
      break;
    default:
      name = "ic_plusone_standard_off_client";
      break;
    }
    return this.b.getDrawable(this.b.getIdentifier(name, "drawable", a));
  }
}

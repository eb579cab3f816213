// Stand-in for the Google+ button's fallback drawable source: always usable, a plain solid drawable
// sized in dp from the size code.
package com.google.android.gms.plus;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

final class d
  implements g
{

  private final float a;

  d(Context context, byte unused)
  {
    this.a = context.getResources().getDisplayMetrics().density;
  }

  @Override
  public boolean a()
  {
    return true;
  }

  @Override
  public Drawable a(int size)
  {
    // Same dp sizes as c: 0 is 24×14, 1 is 32×20, 2 is 50×20, any other value 38×24.
    int width = size == 0 ? 24 : size == 1 ? 32 : size == 2 ? 50 : 38;
    int height = size == 0 ? 14 : size == 1 || size == 2 ? 20 : 24;
    GradientDrawable drawable = new GradientDrawable();
    drawable.setColor(Color.LTGRAY);
    drawable.setSize((int)(width * this.a + 0.5F), (int)(height * this.a + 0.5F));
    return drawable;
  }
}

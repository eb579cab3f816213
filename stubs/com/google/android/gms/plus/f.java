// Stand-in for the Google+ button drawable source that uses the framework's default button drawable;
// unusable when the framework has none.
package com.google.android.gms.plus;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

final class f
  implements g
{

  private final Resources a;

  private final int b;

  f(Context context, byte unused)
  {
    this.a = context.getResources();
    this.b = this.a.getIdentifier("btn_default", "drawable", "android");
  }

  @Override
  public boolean a()
  {
    return this.b != 0;
  }

  @Override
  public Drawable a(int size)
  {
    return this.a.getDrawable(this.b);
  }
}

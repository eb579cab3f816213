// Stand-in for the Google+ button drawable source base: a() says whether the source can give drawables.
package com.google.android.gms.plus;

import android.graphics.drawable.Drawable;

interface g
{

  boolean a();

  /**
   * The button background for a size code (0 small, 1 medium, 2 tall, other standard).
   */
  Drawable a(int size);
}

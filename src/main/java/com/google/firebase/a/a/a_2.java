/*
 * Final subclass of e that only forwards its string to the superclass constructor.
 */
package com.google.firebase.a.a;

import com.google.firebase.e;

public final class a_2 extends e
{

  public a_2(String name)
  {
    super(name);
  }
}

/*
 * Implementation of c whose a(int) ignores the code it receives.
 */
package com.google.firebase.a;

public final class b_2
  implements com.google.firebase.c
{

  @Override
  public final void a(int code)
  {
  }
}

// Stand-in for the named Firebase base class that com.google.firebase.a.a.a_2 extends: it keeps the name.
package com.google.firebase;

public class e
{

  private final String a;

  public e(String name)
  {
    this.a = name;
  }
}

// Stand-in for the Firebase interface that com.google.firebase.a.b_2 implements: a receiver of int codes.
package com.google.firebase;

public interface c
{

  void a(int code);
}

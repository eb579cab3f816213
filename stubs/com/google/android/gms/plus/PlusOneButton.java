// Stand-in for the Google+ +1 button: a frame holding the button view a, whose tag is the intent a
// click launches, and the request code e it is launched with.
package com.google.android.gms.plus;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class PlusOneButton extends FrameLayout
{

  final View a;

  int e;

  public PlusOneButton(Context context)
  {
    super(context);
    // Size code 3 is the standard size.
    this.a = new c(context, 3);
    addView(this.a);
  }
}

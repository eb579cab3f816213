/*
 * Deprecated click handler for a PlusOneButton. A click reads the Intent stored as the tag of the
 * button's a field. It hands that Intent to the given callback, or launches it itself when the
 * callback is null.
 */
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

@Deprecated
public final class a_2
  implements View.OnClickListener, b_2
{

  private final b_2 a;

  private PlusOneButton b;

  @Deprecated
  public a_2(PlusOneButton button, b_2 callback)
  {
    this.b = button;
    this.a = callback;
  }

  @Override
  @Deprecated
  public final void onClick(View view)
  {
    // The cast throws if the tag holds anything other than an Intent or null.
    Intent intent = (Intent)this.b.a.getTag();
    if (this.a != null)
    {
      this.a.a(intent);
      return;
    }
    a(intent);
  }

  @Override
  @Deprecated
  public final void a(Intent intent)
  {
    Context context = this.b.getContext();
    // It launches only inside an Activity and only when an intent exists, using the button's e
    // field as request code; otherwise nothing happens.
    if ((context instanceof Activity))
    {
      if (intent == null)
        return;
      ((Activity)context).startActivityForResult(intent, this.b.e);
    }
  }
}

/*
 * Builds a disabled button centred in a frame layout. Its background comes from the first drawable
 * source, tried in the order e, f, d, whose a() returns true. Its size in dp is chosen by the size
 * code, then converted to whole pixels.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.FrameLayout;

@Deprecated
public final class c extends FrameLayout
{

  @Deprecated
  public c(Context context, int size)
  {
    super(context);
    Button localButton = new Button(context);
    localButton.setEnabled(false);
    g localButtonDrawableSource = new e(getContext(), (byte)0);
    // d is kept even when its own check fails, so a background is always set.
    if (!localButtonDrawableSource.a())
      localButtonDrawableSource = new f(getContext(), (byte)0);
    if (!localButtonDrawableSource.a())
      localButtonDrawableSource = new d(getContext(), (byte)0);
    localButton.setBackgroundDrawable(localButtonDrawableSource.a(size));
    Point localPoint = new Point();
    // button width and height in dp for the given size
    int width = 24;
    int height = 20;
    // For example, size 0 gives 24x14 dp, 1 gives 32x20, 2 gives 50x20 and any other value 38x24.
    switch (size)
    {
    case 0:
      height = 14;
      break;
    case 1:
      width = 32;
      break;
    case 2:
      width = 50;
      break;
    default:
      height = 24;
      width = 38;
      break;
    }
    DisplayMetrics localDisplayMetrics = getResources().getDisplayMetrics();
    // Unit 1 is dip, so the size scales with screen density.
    float widthPx = TypedValue.applyDimension(1, width, localDisplayMetrics);
    float heightPx = TypedValue.applyDimension(1, height, localDisplayMetrics);
    // Adding 0.5 before truncating rounds to the nearest pixel; 14 dp at density 1.5 gives 21.0,
    // kept as 21.
    localPoint.x = ((int)(widthPx + 0.5D));
    localPoint.y = ((int)(heightPx + 0.5D));
    // Gravity 17 centres the button within the frame.
    addView(localButton, new FrameLayout.LayoutParams(localPoint.x, localPoint.y, 17));
  }
}

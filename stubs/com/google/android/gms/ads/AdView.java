// Stand-in for the Google Mobile Ads AdView: no network; a load reports loaded on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View
{

  private AdListener listener;

  public AdView(Context context)
  {
    super(context);
  }

  public AdView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  /**
   * Posts the loaded report; the listener is read when the report runs, so one set right after
   * this call still gets it.
   */
  public void loadAd(AdRequest request)
  {
    // Always reports loaded and fetches nothing; the real AdView loads over the network and can
    // fail.
    new Handler(Looper.getMainLooper()).post(new Runnable()
    {
      @Override
      public void run()
      {
        AdListener listener = AdView.this.listener;
        if (listener != null)
          listener.onAdLoaded();
      }
    });
  }

  public void setAdListener(AdListener listener)
  {
    this.listener = listener;
  }
}

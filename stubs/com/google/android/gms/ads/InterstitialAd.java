// Stand-in for the Google Mobile Ads InterstitialAd: no network and nothing drawn; a load marks it
// loaded and reports loaded, a show clears that and reports closed, both on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd
{

  private final Handler a = new Handler(Looper.getMainLooper());

  private AdListener b;

  private String c;

  private boolean d;

  public InterstitialAd(Context context)
  {
  }

  public void setAdUnitId(String adUnitId)
  {
    this.c = adUnitId;
  }

  public void setAdListener(AdListener listener)
  {
    this.b = listener;
  }

  public void loadAd(AdRequest request)
  {
    this.a.post(new Runnable()
    {
      @Override
      public void run()
      {
        InterstitialAd.this.d = true;
        if (InterstitialAd.this.b != null)
          InterstitialAd.this.b.a();
      }
    });
  }

  /**
   * Whether a load has completed and the ad has not been shown since.
   */
  public boolean a()
  {
    return this.d;
  }

  /**
   * Shows the ad: it is no longer loaded, and closing is reported to the listener.
   */
  public void b()
  {
    this.d = false;
    this.a.post(new Runnable()
    {
      @Override
      public void run()
      {
        if (InterstitialAd.this.b != null)
          InterstitialAd.this.b.c();
      }
    });
  }
}

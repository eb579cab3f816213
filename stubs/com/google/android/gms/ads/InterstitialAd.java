// Stand-in for the Google Mobile Ads InterstitialAd: no network and nothing drawn; a load marks it
// loaded and reports loaded, a show clears that and reports closed, both on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd
{

  private final Handler handler = new Handler(Looper.getMainLooper());

  private AdListener listener;

  private String adUnitId;

  private boolean loaded;

  public InterstitialAd(Context context)
  {
  }

  public void setAdUnitId(String adUnitId)
  {
    this.adUnitId = adUnitId;
  }

  public void setAdListener(AdListener listener)
  {
    this.listener = listener;
  }

  public void loadAd(AdRequest request)
  {
    this.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        InterstitialAd.this.loaded = true;
        if (InterstitialAd.this.listener != null)
          InterstitialAd.this.listener.onAdLoaded();
      }
    });
  }

  /**
   * Whether a load has completed and the ad has not been shown since.
   */
  public boolean isLoaded()
  {
    return this.loaded;
  }

  /**
   * Shows the ad: it is no longer loaded, and closing is reported to the listener.
   */
  public void show()
  {
    this.loaded = false;
    // Nothing shows, and closing is reported at once; the real one shows a full-screen ad and
    // reports closed when the user dismisses it.
    this.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        if (InterstitialAd.this.listener != null)
          InterstitialAd.this.listener.onAdClosed();
      }
    });
  }
}

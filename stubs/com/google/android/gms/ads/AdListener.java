// Stand-in for the Google Mobile Ads AdListener: the callback base a listener overrides; each callback
// does nothing unless overridden, as in the real library.
package com.google.android.gms.ads;

public abstract class AdListener
{

  /**
   * An ad has loaded.
   */
  public void onAdLoaded()
  {
  }

  /**
   * A shown ad has been closed.
   */
  public void onAdClosed()
  {
  }

  public void onAdFailedToLoad(int errorCode)
  {
  }
}

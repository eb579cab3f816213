// Stand-in for the Google Mobile Ads AdRequest: a plain value object that keeps the test device id.
package com.google.android.gms.ads;

public class AdRequest
{

  private final String a;

  AdRequest(String testDevice)
  {
    this.a = testDevice;
  }

  public static class Builder
  {

    private String a;

    /**
     * Records the test device id the request is built with.
     */
    public Builder b(String testDevice)
    {
      this.a = testDevice;
      return this;
    }

    public AdRequest build()
    {
      return new AdRequest(this.a);
    }
  }
}

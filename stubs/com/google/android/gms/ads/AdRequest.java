// Stand-in for the Google Mobile Ads AdRequest: a plain value object that keeps the test device id.
package com.google.android.gms.ads;

public class AdRequest
{

  private final String testDevice;

  AdRequest(String testDevice)
  {
    this.testDevice = testDevice;
  }

  public static class Builder
  {

    private String testDevice;

    /**
     * Records the test device id the request is built with.
     */
    public Builder b(String testDevice)
    {
      this.testDevice = testDevice;
      return this;
    }

    public AdRequest build()
    {
      return new AdRequest(this.testDevice);
    }
  }
}

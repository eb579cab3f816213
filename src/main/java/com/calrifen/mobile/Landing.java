package com.calrifen.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.calrifen.mobile.adapter.LandingAdapter;
import com.calrifen.mobile.adapter.LandingItem;
import com.pririvo.core.AppPrefs;
import com.pririvo.core.GlobalCache;
import com.pririvo.core.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen listing the four modules. Every module opens through the passcode and ad checks in
 * selectModule.
 */
public class Landing
  extends BaseActivity
{
  InterstitialAd interstitialAd;
  int selectedPosition;
  private List modules = new ArrayList();
  
  public final void selectModule(int paramInt)
  {
    // The position is stored first, so it is available after the passcode dialog or the ad.
    this.selectedPosition = paramInt;
    
    boolean bool1 = ((Boolean)GlobalCache.get("IS_AUTHENTICATED")).booleanValue();
    String str = AppPrefs.getPref("IS_ACTIVE");
    // Passcode comes before the ad. An unauthenticated user with IS_ACTIVE set to "Y" gets the
    // dialog, and nothing opens.
    if ((!bool1) && ("Y".equals(str)))
    {
      showPasscodeDialog(this, paramInt, null);
      return;
    }
    Boolean bool2 = (Boolean)GlobalCache.get("IS_ADS_SHOWED");
    if (!bool2.booleanValue()) {
      // If interstitialAd is set and isLoaded() returns true, show() is called and the module is
      // not opened in this call.
      if ((this.interstitialAd != null) && (this.interstitialAd.isLoaded()))
      {
        this.interstitialAd.show();
        return;
      }
    }
    openModule(paramInt);
  }
  
  public final void openModule(int paramInt)
  {
    // paramInt indexes modules in the order they are added in onCreate: 0 jobs, 1 friends, 2
    // settings, 3 guide.
    LandingItem localLandingItem = (LandingItem)this.modules.get(paramInt);
    String str = localLandingItem.getCode();
    if (str.equals("JOB_LIST"))
    {
      startActivity(new Intent(this, JobListing.class));
      return;
    }
    if (str.equals("FRIENDS"))
    {
      startActivity(new Intent(this, FriendListing.class));
      return;
    }
    if (str.equals("SETTING"))
    {
      startActivity(new Intent(this, SettingListing.class));
      return;
    }
    if (str.equals("GUIDE"))
    {
      startActivity(new Intent(this, Guide.class));
      return;
    }
    // An unmatched code shows an alert with the code text instead of opening a screen.
    showAlertDialog(localLandingItem.getCode());
  }
  
  public void onBackPressed()
  {
    // Finishes without starting anything. Other screens come back here through their own back
    // handling.
    finish();
  }
  
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.landing);
    try
    {
      String str = "onCreate";
      Logger.log(new StringBuilder().append("[LandingActivity]").append(str).toString(), " START .......");
      
      AdRequest.Builder e = new AdRequest.Builder();
      AdRequest localD = e.b("").build();
      
      final AdView adView = (AdView)findViewById(R.id.landingBannerView);
      adView.loadAd(localD);
      adView.setAdListener(new LandingAdListener(this, adView));
      
      // The order of the add calls sets the list positions that selectModule and openModule rely
      // on. Reordering them changes which screen each row opens.
      LandingItem localLandingItem = new LandingItem();
      localLandingItem.setCode("JOB_LIST");
      localLandingItem.setName(getString(R.string.lblModuleJobs));
      localLandingItem.setDescription(getString(R.string.lblModuleJobsTasks));
      localLandingItem.setPictureResource(R.drawable.ic_grid);
      
      this.modules.add(localLandingItem);
      
      LandingItem localLandingItem2 = new LandingItem();
      localLandingItem2.setCode("FRIENDS");
      localLandingItem2.setName(getString(R.string.lblModuleFriend));
      localLandingItem2.setDescription(getString(R.string.lblModuleFriendDelegation));
      localLandingItem2.setPictureResource(R.drawable.ic_group);
      
      this.modules.add(localLandingItem2);
      
      LandingItem localLandingItem3 = new LandingItem();
      localLandingItem3.setCode("SETTING");
      localLandingItem3.setName(getString(R.string.lblModuleSetting));
      localLandingItem3.setDescription(getString(R.string.lblModuleSettingApplication));
      localLandingItem3.setPictureResource(R.drawable.ic_settings);
      
      this.modules.add(localLandingItem3);
      
      LandingItem localLandingItem4 = new LandingItem();
      localLandingItem4.setCode("GUIDE");
      localLandingItem4.setName(getString(R.string.lblModuleGuide));
      localLandingItem4.setDescription(getString(R.string.lblModuleGuideIntruction));
      localLandingItem4.setPictureResource(R.drawable.ic_about);
      
      this.modules.add(localLandingItem4);
      
      ListView localListView = (ListView)findViewById(android.R.id.list);
      localListView.setAdapter(new LandingAdapter(this, this.modules));
      
      ((TextView)findViewById(R.id.lblContactUs)).setOnClickListener(new LandingFeedbackListener(this));
      
      TextView localTextView = (TextView)findViewById(R.id.lblRateUs);
      // Visibility is set from code here, whatever the layout declares.
      localTextView.setVisibility(View.VISIBLE);
      localTextView.setOnClickListener(new LandingRateUsListener(this));
      
      Logger.log(new StringBuilder().append("[LandingActivity]").append(str).toString(), " END .......");
    }
    catch (Exception localException)
    {
      Logger.logException(new StringBuilder().append("[LandingActivity]").append("onCreate").toString(), localException);
    }
  }
}

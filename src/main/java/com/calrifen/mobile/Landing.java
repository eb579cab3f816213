/*
 * Home screen offering four modules, built in onCreate along with a banner ad and the contact and
 * rate-us actions. A tapped row goes to selectModule. It first asks for the passcode when one is
 * active and the session is not authenticated. It then shows a loaded interstitial if ads have not
 * yet been shown. Otherwise it calls openModule, which starts the activity matching the item's
 * code.
 */
package com.calrifen.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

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

public class Landing
  extends BaseActivity
{
  InterstitialAd interstitialAd;
  /**
   * Set before the passcode and ad checks, so it holds the tapped row even when the module was not
   * opened.
   */
  int selectedPosition;
  /**
   * Filled in onCreate in a fixed order; positions coming from the adapter index into it.
   */
  private List modules = new ArrayList();
  
  public final void selectModule(int position)
  {
    this.selectedPosition = position;
    
    boolean authenticated = ((Boolean)GlobalCache.get("IS_AUTHENTICATED")).booleanValue();
    String passcodeActive = AppPrefs.getPref("IS_ACTIVE");
    // For example, authenticated false with IS_ACTIVE "Y" opens the passcode dialog for this
    // position; authenticated true, or IS_ACTIVE missing or any other value, goes on to the ad
    // check.
    if ((!authenticated) && ("Y".equals(passcodeActive)))
    {
      showPasscodeDialog(this, position, null);
      return;
    }
    Boolean adsShowed = (Boolean)GlobalCache.get("IS_ADS_SHOWED");
    if (!adsShowed.booleanValue()) {
      // If interstitialAd is set and isLoaded() returns true, show() is called and the module is
      // not opened in this call.
      if ((this.interstitialAd != null) && (this.interstitialAd.isLoaded()))
      {
        this.interstitialAd.show();
        return;
      }
    }
    openModule(position);
  }
  
  public final void openModule(int position)
  {
    // position indexes modules in the order they are added in onCreate: 0 jobs, 1 friends, 2
    // settings, 3 guide.
    LandingItem module = (LandingItem)this.modules.get(position);
    String code = module.getCode();
    // Codes are compared exactly; each match starts its activity and returns.
    if (code.equals("JOB_LIST"))
    {
      startActivity(new Intent(this, JobListing.class));
      return;
    }
    if (code.equals("FRIENDS"))
    {
      startActivity(new Intent(this, FriendListing.class));
      return;
    }
    if (code.equals("SETTING"))
    {
      startActivity(new Intent(this, SettingListing.class));
      return;
    }
    if (code.equals("GUIDE"))
    {
      startActivity(new Intent(this, Guide.class));
      return;
    }
    // A code matching none of the four is shown as the alert's text.
    showAlertDialog(module.getCode());
  }
  
  public void onBackPressed()
  {
    // Back only finishes Landing; no other screen is started.
    finish();
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.landing);
    try
    {
      Logger.log("[LandingActivity]onCreate", " START .......");
      
      AdRequest adRequest = new AdRequest.Builder().b("").build();
      
      final AdView adView = (AdView)findViewById(R.id.landingBannerView);
      adView.loadAd(adRequest);
      adView.setAdListener(new LandingAdListener(this, adView));
      
      // Each item gets the code that openModule dispatches on, plus a name, a description and an
      // icon.
      LandingItem jobs = new LandingItem();
      jobs.setCode("JOB_LIST");
      jobs.setName(getString(R.string.lblModuleJobs));
      jobs.setDescription(getString(R.string.lblModuleJobsTasks));
      jobs.setPictureResource(R.drawable.ic_grid);
      
      this.modules.add(jobs);
      
      LandingItem friends = new LandingItem();
      friends.setCode("FRIENDS");
      friends.setName(getString(R.string.lblModuleFriend));
      friends.setDescription(getString(R.string.lblModuleFriendDelegation));
      friends.setPictureResource(R.drawable.ic_group);
      
      this.modules.add(friends);
      
      LandingItem settings = new LandingItem();
      settings.setCode("SETTING");
      settings.setName(getString(R.string.lblModuleSetting));
      settings.setDescription(getString(R.string.lblModuleSettingApplication));
      settings.setPictureResource(R.drawable.ic_settings);
      
      this.modules.add(settings);
      
      LandingItem guide = new LandingItem();
      guide.setCode("GUIDE");
      guide.setName(getString(R.string.lblModuleGuide));
      guide.setDescription(getString(R.string.lblModuleGuideIntruction));
      guide.setPictureResource(R.drawable.ic_about);
      
      this.modules.add(guide);
      
      ListView moduleList = (ListView)findViewById(android.R.id.list);
      // The adapter gets this same list, so row positions line up with modules indexes.
      moduleList.setAdapter(new LandingAdapter(this, this.modules));
      
      findViewById(R.id.lblContactUs).setOnClickListener(new LandingFeedbackListener(this));
      
      View rateUs = findViewById(R.id.lblRateUs);
      // Made visible here, whatever visibility the layout gives it.
      rateUs.setVisibility(View.VISIBLE);
      rateUs.setOnClickListener(new LandingRateUsListener(this));
      
      Logger.log("[LandingActivity]onCreate", " END .......");
    }
    catch (Exception e)
    {
      // An exception stops the build; items already added stay in modules, and later views get no
      // listener.
      Logger.logException("[LandingActivity]onCreate", e);
    }
  }
}

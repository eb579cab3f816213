/*
 * Shows a web page in a WebView below a header label. The URL and header text come from the
 * launching intent's "WebContentURL" and "Header" extras. A missing or empty URL falls back to a
 * bundled asset page. Any exception during setup is logged and swallowed, so the screen can stay
 * partly set up.
 */
package com.calrifen.mobile;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririvo.core.Logger;

public class AppBrowser extends BaseActivity {
	String webUrl;
	String headerTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browser);
		try {
			Logger.log("[AppBrowser]" + "onCreate", " START .......");

			WebView mWebView;
			webUrl = getIntent().getStringExtra(
					"WebContentURL");
			headerTitle = getIntent().getStringExtra("Header");
			// The fallback replaces both URL and title, so a header passed without a URL is
			// discarded.
			if (webUrl == null || "".equals(webUrl)) {
				webUrl = "file:///android_asset/html/eisenhower.html";
				headerTitle = "EISENHOWER Matrix Model";
			}
			
			TextView txtHeader = (TextView) findViewById(R.id.lblHeader);
			txtHeader.setText(headerTitle);
			
			mWebView = (WebView) findViewById(R.id.webView);
			// Wide viewport plus overview mode start the page zoomed out to fit the screen width,
			// and the built-in controls let the user zoom back in.
			mWebView.getSettings().setBuiltInZoomControls(true);
			mWebView.getSettings().setLoadWithOverviewMode(true);
			mWebView.getSettings().setUseWideViewPort(true);
			mWebView.setWebViewClient(new BrowserWebViewClient(this));
			mWebView.loadUrl(webUrl);


			RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
			btnBack.setOnClickListener(new AppBrowserHomeListener(this));
			Logger.log("[AppBrowser]" + "onCreate", " END .......");
		} catch (Exception e) {
			Logger.logException("[AppBrowser]" + "onCreate", e);
		}

	}

}

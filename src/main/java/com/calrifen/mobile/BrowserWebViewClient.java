/*
 * WebView callbacks for an AppBrowser. Page start and page finish show and hide its loading
 * indicator, and link clicks load in the same view. A load error swaps in a bundled asset page and
 * a matching header title.
 */
package com.calrifen.mobile;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

final class BrowserWebViewClient extends WebViewClient {
	
	final AppBrowser browser;
	
	BrowserWebViewClient(AppBrowser browser) {
		this.browser = browser;
	}
	
	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		browser.hideLoading();
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);

		browser.showLoading();
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);

		// Fall back to the bundled page when the remote one cannot be loaded
		browser.webUrl = "file:///android_asset/html/eisenhower.html";
		browser.headerTitle = "EISENHOWER Matrix Model";

		// The header is updated by hand because headerTitle was just reassigned, and nothing else
		// here refreshes the label.
		TextView header = (TextView) browser.findViewById(R.id.lblHeader);
		header.setText(browser.headerTitle);

		view.loadUrl(browser.webUrl);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true tells the WebView that this client handled the URL, so navigation stays
		// inside this view.
		view.loadUrl(url);

		return true;
	}
}

package com.fennovex.sybelia2015;

import android.webkit.WebViewClient;

/**
 * Web view client of a news popup page.
 */
class NewsWebViewClient extends WebViewClient {
	final NewsPopupFragment fragment;

	NewsWebViewClient(NewsPopupFragment fragment) {
		this.fragment = fragment;
	}
}

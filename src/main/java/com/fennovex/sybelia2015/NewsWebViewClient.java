package com.fennovex.sybelia2015;

import android.support.v4.app.Fragment;
import android.webkit.WebViewClient;

/**
 * Web view client of a news popup page: links open in the popup's own web view.
 */
class NewsWebViewClient extends WebViewClient {
	NewsWebViewClient(Fragment fragment) {
	}
}

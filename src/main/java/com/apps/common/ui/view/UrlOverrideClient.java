package com.apps.common.ui.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class UrlOverrideClient extends WebViewClient {
  final PlayingWebView.MyWebChromeClient client;

    UrlOverrideClient(PlayingWebView.MyWebChromeClient client) {
      this.client = client;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        client.playingWebView.loadUrlCompat(url);
        // Returning true tells WebView the URL was handled, so every navigation goes through
        // loadUrlCompat instead of the default load.
        return true;
    }
}

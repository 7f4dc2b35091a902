/*
 * WebView client for YoutubeWebviewActivity. shouldOverrideUrlLoading returns false for every URL,
 * so the WebView itself loads each link instead of passing it elsewhere.
 */
package com.daldavik.onliner1.activitys;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class YoutubeWebViewClient extends WebViewClient {
    final YoutubeWebviewActivity activity;

    YoutubeWebViewClient(YoutubeWebviewActivity youtubeWebviewActivity) {
        activity = youtubeWebviewActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return false;
    }
}

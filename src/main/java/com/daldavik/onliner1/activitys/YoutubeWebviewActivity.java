/*
 * Shows a WebView with JavaScript enabled and a YoutubeWebViewClient bound to this activity, then
 * loads the stored link once.
 */
package com.daldavik.onliner1.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.daldavik.onliner1.R;
import com.daldavik.onliner1.utils.mApp;

/**
 * Opens the link stored by YoutubeShareCallback (mApp.getShareYoutube) inside this app.
 */
public class YoutubeWebviewActivity extends AppCompatActivity {

    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_webview);

        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new YoutubeWebViewClient(this));
        // The URL is read only here in onCreate, so a link stored later appears only when the
        // activity is created again.
        webView.loadUrl(mApp.getShareYoutube());
    }
}

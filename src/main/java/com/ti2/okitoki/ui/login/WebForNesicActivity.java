/*
 * Shows a fixed web page in a WebView under a custom action bar that has a logo and a back button.
 * onCreate stores the activity as `context` before calling initActionBar, because the Glide logo
 * load reads that field. It then configures the WebView and loads the URL. The hardware back key
 * first steps back through the WebView's own history and reaches the activity only when there is
 * no page to go back to. The action-bar button leaves the screen straight away.
 */
package com.ti2.okitoki.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ti2.okitoki.common.ALog;
import com.ti2.okitoki.ui.base.BaseActivity;
import com.ti2.realtalk.R;

public class WebForNesicActivity extends BaseActivity {
    public Context context;
    public WebView webView;
    public WebSettings webSettings;
    public ImageView backButton;
    public ImageView logoImage;
    public TextView titleText;

    /**
     * Swaps the text title for the image logo: the title view is hidden and emptied, and the logo
     * and back button are made visible.
     */
    public final void initActionBar() {
        this.titleText = (TextView) findViewById(R.id.actionbar_a_title_txt);
        this.backButton = (ImageView) findViewById(R.id.actionbar_a_back_btn);
        this.logoImage = findViewById(R.id.iv_option_title_logo);
        this.logoImage.setVisibility(View.VISIBLE);
        // Needs `context` to be set already; onCreate assigns it just before calling this method.
        Glide.with(this.context)
                .load(R.drawable.main_title_logo)
                .into(this.logoImage);
        this.titleText.setVisibility(View.GONE);
        this.backButton.setOnClickListener(back_click_listener);
        this.backButton.setVisibility(View.VISIBLE);
        this.titleText.setText("");
    }

    public View.OnClickListener back_click_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ALog.debug(this, "onClick() v=[%s]", v);
            // The listener checks the view id, so it acts only when it is attached to the back
            // button.
            if (v.getId() == R.id.actionbar_a_back_btn) {
                // finish() follows onBackPressed(), so the activity closes even if onBackPressed
                // is overridden higher up and does not finish.
                onBackPressed();
                finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_for_nesic);
        context = this;
        initActionBar();
        webView = (WebView) findViewById(R.id.webView);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing the
        // URL to another app.
        webView.setWebViewClient(new WebViewClient());
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Pop-up windows are refused both here and for script-driven window opening on the next
        // line.
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Every load goes to the network and ignores the cache, so the page is always fetched
        // fresh.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);

        String url = "https://partner.example/";
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This returns true only while the WebView has history, which consumes the key. Otherwise
        // the default back handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}

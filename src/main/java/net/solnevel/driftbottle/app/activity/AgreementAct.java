package net.solnevel.driftbottle.app.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.solnevel.driftbottle.R;
import net.solnevel.driftbottle.app.MyApplication;
import net.solnevel.driftbottle.app.base.BaseActivity;
import net.solnevel.driftbottle.app.base.TitleBarHelper;
import net.solnevel.driftbottle.app.module.StatusBarUtil;

/**
 * Shows the agreement page from the configured server in a WebView with JavaScript enabled.
 */
public class AgreementAct extends BaseActivity {

    private WebView webView;

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The content view is set here, so webView is ready before initListener uses it.
        setContentView(R.layout.activity_web);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.app_theme_color));
        TitleBarHelper.setupTitleBar(this, true, R.string.agreement_title);
        webView = (WebView) findViewById(R.id.layout_web);
    }

    @Override
    public void initListener() {
        // 获取webview的相关设置
        WebSettings webSetting = webView.getSettings();
        // 设置可以执行Js
        webSetting.setJavaScriptEnabled(true);
        // 设置支持通过JS打开新的窗口
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebChromeClient(new WebChromeClient() {
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                // 如果返回值为true，表示拦截 false表示放行
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }
        });
        // 服务端地址
        String baseUrl = MyApplication.getInstance().getAppConfig().getUrl();
        // The page path is appended to baseUrl, so baseUrl must not end with a slash.
        webView.loadUrl(baseUrl + "/agreement.html");

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish after super is redundant when super already closed the activity, and harmless.
        finish();
    }
}

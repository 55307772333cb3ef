package com.app.tpdd.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

//广告页: 显示 "web" 传来的地址
public class MyADWebActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("web"));
    }
}

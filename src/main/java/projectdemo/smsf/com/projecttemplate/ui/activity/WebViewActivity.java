/*
 * Opens the pay page given in payUri, with payType and orderId joined by a space as the window
 * title.
 */
package projectdemo.smsf.com.projecttemplate.ui.activity;

import android.webkit.WebView;

import com.snmi.baselibrary.activity.BaseActivity;

import projectdemo.smsf.com.projecttemplate.R;

/**
 * H5 支付页：payType 与 orderId 作标题，打开 payUri
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        // A missing extra appears as the word null in the title, since string joining turns null
        // into "null".
        setTitle(getIntent().getStringExtra("payType") + " " + getIntent().getStringExtra("orderId"));
        WebView webView = findViewById(R.id.web_view);
        // JavaScript is turned on before loadUrl, so the page's scripts run from its first load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("payUri"));
    }
}

/*
 * Opens one screen whose layout holds a web view, and loads into it the address stored as the
 * privacy-policy string resource; it keeps no state of its own.
 */
package device.master.cooler.theappsstorm.com.theappstromcooler;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the privacy policy page.
 */
public class PrivacyWebView extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_web_view);
        WebView webView = (WebView) findViewById(R.id.privacyWebView);
        webView.loadUrl(getString(R.string.privacyPolicyLink));
    }
}

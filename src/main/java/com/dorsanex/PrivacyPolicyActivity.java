/*
 * Shows the privacy policy by loading a fixed web page into a WebView, with JavaScript and file
 * access turned off. The up arrow simply closes the screen.
 */
package com.dorsanex;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

public class PrivacyPolicyActivity extends GenericAppCompatActivity {

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy);
        Toolbar toolbar = (Toolbar) findViewById(R.id.ab_toolbar);
        toolbar.setTitle(R.string.privacy_policy);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        WebView view = (WebView) this.findViewById(R.id.WebView01);
        view.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        view.setVerticalScrollBarEnabled(true);
        // JavaScript stays off, so the page is shown as static content.
        view.getSettings().setJavaScriptEnabled(false);
        view.getSettings().setAllowFileAccess(false);
        view.loadUrl("https://www.cycletracker.example/privacy_policy");

    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

}

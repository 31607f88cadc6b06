/*
 * Fills the help screen. The toolbar and version line show the app name, and a fixed list of free
 * and pro feature lines is written through setLineText, which formats each one. Pro lines carry a
 * suffix and are hidden when the account's purchase tier is RESTRICTED. The screen also wires an
 * FAQ button, picks banner drawables by screen width and shows a hint.
 */
package com.dorsanex;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorsanex.util.AccountProvider;
import com.dorsanex.util.AppNameProvider;
import com.dorsanex.util.AppVersionProvider;
import com.dorsanex.view.PatternDrawable;
import core.app.config.PurchaseTier;

public class HelpActivity extends GenericAppCompatActivity {

    /**
     * Shows the string stringId in the TextView viewId.
     */
    private void setLineItem(int viewId, int stringId, boolean pro) {
        setLineItemWithCount(viewId, stringId, pro, 0);
    }

    private void setLineItemWithCount(int viewId, int stringId, boolean pro, int n) {
        String text = getString(stringId);
        setLineText(viewId, text, pro, n);
    }

    private void setLineItemText(int viewId, String text, boolean pro) {
        setLineText(viewId, text, pro, 0);
    }

    /**
     * Builds "- " plus the text with every hyphen removed, then an optional count and an optional
     * pro suffix. For example, "Multi-user" with n = 10 and pro false becomes "- Multiuser (10)".
     * Pro lines are still filled in even when they are then hidden.
     */
    private void setLineText(int viewId, String text, boolean pro, int n) {
        TextView tv = (TextView) findViewById(viewId);
        String cleanText = "- " + text.replace("-", "");
        // An n of zero or less adds no count; setLineItem and setLineItemText always pass 0.
        if (n > 0) {
            cleanText += " (" + n + ")";
        }
        if (pro) {
            cleanText += " (WomanLog Pro)";
        }
        tv.setText(cleanText);
        if (pro) {
            if (AccountProvider.getPurchaseTier(this) == PurchaseTier.RESTRICTED) {
                tv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
    	finish();
    	return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.app_toolbar);
        toolbar.setTitle(AppNameProvider.getAppName(this) + " - " + getString(R.string.help));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView version = (TextView) findViewById(R.id.version);
        version.setText(AppNameProvider.getAppName(this) + " " + AppVersionProvider.getVersionName(this));

        setLineItem(R.id.line_item_1, R.string.feature_1, false);
        setLineItem(R.id.line_item_2, R.string.feature_2, false);
        setLineItem(R.id.line_item_3, R.string.feature_3, false);
        setLineItem(R.id.line_item_4, R.string.feature_4, false);
        setLineItem(R.id.line_item_5, R.string.feature_5, false);
        setLineItem(R.id.line_item_6, R.string.feature_6, false);
        setLineItem(R.id.line_item_7, R.string.feature_7, false);
        setLineItem(R.id.line_item_8, R.string.feature_8, false);
        setLineItem(R.id.line_item_9, R.string.feature_9, false);
        setLineItem(R.id.line_item_10, R.string.feature_10, false);
        // Among the free lines, only items 11 and 12 carry counts, 10 and 1.
        setLineItemWithCount(R.id.line_item_11, R.string.feature_11, false, 10);
        setLineItemWithCount(R.id.line_item_12, R.string.feature_12, false, 1);
        setLineItem(R.id.line_item_13, R.string.feature_13, false);
        setLineItem(R.id.line_item_14, R.string.feature_14, false);
        setLineItem(R.id.line_item_15, R.string.feature_15, false);

        setLineItem(R.id.pro_line_item_1, R.string.pro_feature_1, true);
        setLineItem(R.id.pro_line_item_2, R.string.pro_feature_2, true);
        // pro_line_item_3 reuses the free feature_12 string with a count of 2. Item 5 then joins
        // three strings with " + "; the hyphen stripping in setLineText leaves the pluses intact.
        setLineItemWithCount(R.id.pro_line_item_3, R.string.feature_12, true, 2);
        setLineItem(R.id.pro_line_item_4, R.string.pro_feature_3, true);
        setLineItemText(R.id.pro_line_item_5,
                getString(R.string.feature_15) + " + " +
                        getString(R.string.pro_feature_4) + " + " + getString(R.string.pro_feature_5),
                true);
        setLineItem(R.id.pro_line_item_6, R.string.pro_feature_6, true);
        setLineItem(R.id.pro_line_item_7, R.string.pro_feature_7, true);
        setLineItem(R.id.pro_line_item_8, R.string.pro_feature_8, true);
        setLineItem(R.id.pro_line_item_9, R.string.pro_feature_9, true);
        setLineItemWithCount(R.id.pro_line_item_10, R.string.pro_feature_10, true, 30);

        findViewById(R.id.buttonFaq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the FAQ page in whichever app handles ACTION_VIEW for that web address.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.diary-app.example/faq"));
                startActivity(intent);
            }
        });

        ImageView bannerImage = (ImageView) findViewById(R.id.bannerImage);
        Configuration configuration = getResources().getConfiguration();
        // Screens whose smallest width is at least 600 dp get the two-argument PatternDrawable
        // with true, and smaller screens get the one-argument form. The same choice is repeated
        // below for the FAQ banner.
        if (configuration.smallestScreenWidthDp >= 600) {
            bannerImage.setBackgroundDrawable(new PatternDrawable(this, true));
        } else {
            bannerImage.setBackgroundDrawable(new PatternDrawable(this));
        }

        ImageView faqBannerImage = (ImageView) findViewById(R.id.bannerImageFaq);
        if (configuration.smallestScreenWidthDp >= 600) {
            faqBannerImage.setBackgroundDrawable(new PatternDrawable(this, true));
        } else {
            faqBannerImage.setBackgroundDrawable(new PatternDrawable(this));
        }

        // The hint is shown last, after the whole layout has been filled in.
        showHint(getString(R.string.hint_title),
                getString(R.string.hint_text));
    }

}

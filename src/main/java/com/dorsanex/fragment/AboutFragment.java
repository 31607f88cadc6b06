/*
 * Fills a static about screen with the toolbar title, a line of app name plus version, and a fixed
 * set of feature rows. Every row goes through setRowTextWithCount, which finds its TextView in
 * rootView; rootView is assigned in onCreateView, so the row helpers only work once that has run.
 * Rows flagged as premium get a suffix and are hidden when the account's market type is
 * MarketType.PRO_UNAVAILABLE. The view also gets one click target that opens a web page and two
 * patterned image backgrounds before finishViewSetup is called.
 */
package com.dorsanex.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorsanex.ColorRes;
import com.dorsanex.DetailIds;
import com.dorsanex.IdRes;
import com.dorsanex.LayoutRes;
import com.dorsanex.util.AccountProvider;
import com.dorsanex.view.PatternDrawable;

import common.app.market.MarketType;

public class AboutFragment extends BaseFragment {
    /**
     * A count of 0 means no count suffix, because setRowTextWithCount only appends counts above
     * zero.
     */
    private void setRowRes(int viewId, int stringId, boolean isPremium) {
        setRowResWithCount(viewId, stringId, isPremium, 0);
    }

    /**
     * Resolves the string resource here so that the resource and plain-text paths share one
     * formatter.
     */
    private void setRowResWithCount(int viewId, int stringId, boolean isPremium, int num) {
        setRowTextWithCount(viewId, getString(stringId), isPremium, num);
    }

    /**
     * Used where the label is built from several strings at run time rather than from one
     * resource.
     */
    private void setRowText(int viewId, String text, boolean isPremium) {
        setRowTextWithCount(viewId, text, isPremium, 0);
    }

    /**
     * viewId must name a TextView inside rootView; a missing id gives null and setText then
     * throws.
     */
    private void setRowTextWithCount(int viewId, String text, boolean isPremium, int num) {
        TextView tv = (TextView) rootView.findViewById(viewId);

        // Every hyphen in the text is dropped, not only a leading one. With text "Pre-cycle", num
        // 10 and isPremium false, the result is "- Precycle (10)". A negative num adds nothing.
        String val = "- " + text.replace("-", "");
        if (num > 0) {
            val = val + " (" + num + ")";
        }

        if (isPremium) {
            // The premium suffix always comes after any count, for example "- Label (2)" followed
            // by the suffix.
            val = val + " (WomanLog Pro)";
        }

        tv.setText(val);

        // The text is set before this check. GONE is the only visibility this method ever sets, so
        // other rows keep whatever the layout declares.
        if (isPremium) {
            if (AccountProvider.getMarketType(getContext()) == MarketType.PRO_UNAVAILABLE) {
                tv.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored in BaseFragment's rootView, which every row helper reads.
        rootView = inflater.inflate(LayoutRes.c0, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(IdRes.w0).setBackgroundColor(getResources().getColor(ColorRes.c));

        Toolbar toolbar = (Toolbar) view.findViewById(IdRes.D9);
        // Title is the app name, " - ", then the string resource.
        toolbar.setTitle(com.dorsanex.util.AppNameProvider.getAppName(getContext()) + " - " + getString(DetailIds.H4));

        getBaseActivity().setSupportActionBar(toolbar);
        getBaseActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView tv = (TextView) view.findViewById(IdRes.p0);
        tv.setText(com.dorsanex.util.AppNameProvider.getAppName(getContext()) + " " + com.dorsanex.util.AppVersionProvider.getVersionName(getContext()));

        // features
        // free
        setRowRes(IdRes.r3, DetailIds.z7, false);
        setRowRes(IdRes.s3, DetailIds.N8, false);
        setRowRes(IdRes.t3, DetailIds.t7, false);
        setRowRes(IdRes.u3, DetailIds.v4, false);
        setRowRes(IdRes.v3, DetailIds.Lc, false);
        setRowRes(IdRes.w3, DetailIds.h9, false);
        setRowRes(IdRes.x3, DetailIds.P0, false);
        setRowRes(IdRes.y3, DetailIds.sb, false);
        setRowRes(IdRes.z3, DetailIds.Jb, false);
        setRowRes(IdRes.A3, DetailIds.T7, false);
        // Shown with "(10)" after the label. The next row shows "(1)".
        setRowResWithCount(IdRes.B3, DetailIds.ma, false, 10);
        setRowResWithCount(IdRes.C3, DetailIds.Pc, false, 1);
        setRowRes(IdRes.D3, DetailIds.M9, false);
        setRowRes(IdRes.E3, DetailIds.ac, false);
        setRowRes(IdRes.F3, DetailIds.C8, false);

        // pro
        setRowRes(IdRes.G3, DetailIds.e8, true);
        setRowRes(IdRes.H3, DetailIds.B1, true);
        // Uses the same label resource as the C3 row, but with count 2 and the premium flag.
        setRowResWithCount(IdRes.I3, DetailIds.Pc, true, 2);
        setRowRes(IdRes.J3, DetailIds.Ha, true);

        // The three resolved strings are joined with " + " before formatting, so hyphens are
        // stripped from all three parts.
        setRowText(IdRes.K3, getString(DetailIds.C8) + " + " + getString(DetailIds.H3) + " + " + getString(DetailIds.ka), true);
        setRowRes(IdRes.L3, DetailIds.W8, true);
        setRowRes(IdRes.M3, DetailIds.P9, true);
        setRowRes(IdRes.N3, DetailIds.f1, true);
        setRowRes(IdRes.O3, DetailIds.q8, true);
        setRowResWithCount(IdRes.P3, DetailIds.Za, true, 30);

        // The click hands the web address to whichever app handles ACTION_VIEW.
        view.findViewById(IdRes.i2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://www.product-site.example/faq"));
                startActivity(i);
            }
        });

        ImageView pregnancyProBg = (ImageView) view.findViewById(IdRes.J8);
        // Each background gets its own PatternDrawable instance, built with the same arguments.
        Drawable pregnancyDrawableBg = new PatternDrawable(getContext(), true);
        pregnancyProBg.setBackgroundDrawable(pregnancyDrawableBg);

        ImageView priroNixBg = (ImageView) view.findViewById(IdRes.c2);
        Drawable womanlogDrawableBg = new PatternDrawable(getContext(), true);
        priroNixBg.setBackgroundDrawable(womanlogDrawableBg);

        // Called last, after every row and background has been set.
        finishViewSetup();
    }
}

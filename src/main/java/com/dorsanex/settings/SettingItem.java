/*
 * Defines the settings menu entries and builds the ordered menu for an account type and purchase
 * tier. Each constant resolves its own title, optional subtitle and theme-dependent icon. The menu
 * builder adds items in display order and includes some only when the account type and tier allow.
 * Titles come from a private label lookup, except SHOW_HIDE and REVIEW, which getTitle composes at
 * runtime from several strings.
 */
package com.dorsanex.settings;

import android.content.Context;

import com.dorsanex.DetailIds;
import com.dorsanex.util.AccountProvider;

import core.app.config.AccountType;
import core.app.config.PurchaseTier;

import java.util.ArrayList;
import java.util.List;

/**
 * Setting menu items.
 */
public enum SettingItem {
    
    ABOUT_US, BACKUP, CYCLE_PERIOD, FACEBOOK, INSTAGRAM, LANGUAGE, LUTEAL_PHASE, MEASURE_UNITS,
    NOTIFICATION, PASSWORD, PREGNANCY, RESTORE, REVIEW, SKINS, NEW_SKINS, WEEK_STARTS_WITH,
    OTHER_CALENDARS, MORE_APPS, MOON_PHASE, SHOW_HIDE, LANDSCAPE_MODE, ACCOUNT, PRO, GOOGLE_FIT,
    STATISTICS, CYCLE_OVERVIEW;
    
    /**
     * Maps each constant to its string resource. Every constant except SHOW_HIDE has a case, so
     * only SHOW_HIDE reaches the default. getTitle handles SHOW_HIDE before it calls this method,
     * so a 0 id never reaches getString from there. NEW_SKINS shares the skins label with SKINS.
     */
    private int getLabelResId() {
        switch (this) {
            case ABOUT_US:
                return DetailIds.about_us;
                
            case BACKUP:
                return DetailIds.backup;
                
            case CYCLE_PERIOD:
                return DetailIds.cycle_period;
                
            case FACEBOOK:
                return DetailIds.facebook;
                
            case INSTAGRAM:
                return DetailIds.instagram;
                
            case LANGUAGE:
                return DetailIds.language;
                
            case LUTEAL_PHASE:
                return DetailIds.luteal_phase;
                
            case MEASURE_UNITS:
                return DetailIds.measure_units;
                
            case NOTIFICATION:
                return DetailIds.notification;
                
            case PASSWORD:
                return DetailIds.password;
                
            case PREGNANCY:
                return DetailIds.pregnancy;
                
            case RESTORE:
                return DetailIds.restore;
                
            case REVIEW:
                return DetailIds.review;
                
            case SKINS:
                return DetailIds.skins;
                
            case NEW_SKINS:
                return DetailIds.skins;
                
            case WEEK_STARTS_WITH:
                return DetailIds.week_starts_with;
                
            case OTHER_CALENDARS:
                return DetailIds.other_calendars;
                
            case MORE_APPS:
                return DetailIds.more_apps;
                
            case LANDSCAPE_MODE:
                return DetailIds.landscape_mode;
                
            case MOON_PHASE:
                return DetailIds.moon_phase;
                
            case ACCOUNT:
                return DetailIds.account;
                
            case PRO:
                return DetailIds.pro;
                
            case GOOGLE_FIT:
                return DetailIds.google_fit;

            case STATISTICS:
                return DetailIds.statistics;

            case CYCLE_OVERVIEW:
                return DetailIds.cycle_overview;
                
            // Any constant added without a case lands here, and getTitle would then pass 0 to
            // Context.getString.
            default:
                return 0;
        }
    }
    
    /**
     * Returns 19 to 23 items. BASIC with RESTRICTED gives the minimum of 19, and BASIC or LUNAR
     * with FULL gives the maximum of 23. The array keeps insertion order, so the order of add
     * calls is the menu order. LUTEAL_PHASE and SKINS are never added here, though they keep
     * labels and icons.
     */
    public static SettingItem[] buildMenu(AccountType accountType, PurchaseTier tier, String locale) {
        List<SettingItem> items = new ArrayList<>();

        // PRO appears only for BASIC accounts whose tier is not RESTRICTED. A null tier also
        // passes this check.
        if (accountType == AccountType.BASIC && tier != PurchaseTier.RESTRICTED) {
            items.add(PRO);
        }

        items.add(ACCOUNT);
        items.add(NEW_SKINS);
        // REVIEW is dropped only for the RESTRICTED tier, so a null tier still adds it.
        if (tier != PurchaseTier.RESTRICTED) {
            items.add(REVIEW);
        }
        items.add(FACEBOOK);
        items.add(INSTAGRAM);
        // MORE_APPS needs exactly FULL, so a null, LIMITED or RESTRICTED tier all skip it.
        if (tier == PurchaseTier.FULL) {
            items.add(MORE_APPS);
        }

        items.add(OTHER_CALENDARS);
        items.add(CYCLE_PERIOD);
        items.add(STATISTICS);
        items.add(CYCLE_OVERVIEW);
        items.add(NOTIFICATION);
        items.add(PREGNANCY);
        items.add(LANGUAGE);
        items.add(PASSWORD);
        // GOOGLE_FIT is left out only for BASIC with LIMITED or RESTRICTED. For example, BASIC
        // with FULL or a null tier adds it, and any non-BASIC type always adds it.
        if (!(accountType == AccountType.BASIC && (tier == PurchaseTier.LIMITED || tier == PurchaseTier.RESTRICTED))) {
            items.add(GOOGLE_FIT);
        }
        items.add(BACKUP);
        items.add(RESTORE);
        
        items.add(MEASURE_UNITS);

        items.add(WEEK_STARTS_WITH);
        // MOON_PHASE needs a LUNAR account, so it can never appear together with PRO, which needs
        // BASIC.
        if (accountType == AccountType.LUNAR) {
            items.add(MOON_PHASE);
        }
        items.add(SHOW_HIDE);
        items.add(LANDSCAPE_MODE);
        items.add(ABOUT_US);

        // The sized array is filled in place. It has the same length as the list, with no trailing
        // nulls.
        return items.toArray(new SettingItem[items.size()]);
    }

    
    /**
     * Delegates to the theme so each skin supplies its own icon set. Every constant has a case, so
     * the 0 default is reached only by constants added later without one.
     */
    public int getIcon(CycleType cycleType) {
        switch (this) {
            case ABOUT_US:
                return cycleType.getAboutUsIcon();
                
            case BACKUP:
                return cycleType.getBackupIcon();
                
            case CYCLE_PERIOD:
                return cycleType.getCyclePeriodIcon();
                
            case FACEBOOK:
                return cycleType.getFacebookIcon();
                
            case INSTAGRAM:
                return cycleType.getInstagramIcon();
                
            case LANGUAGE:
                return cycleType.getLanguageIcon();
                
            case LUTEAL_PHASE:
                return cycleType.getLutealPhaseIcon();
                
            case MEASURE_UNITS:
                return cycleType.getMeasureUnitsIcon();
                
            case NOTIFICATION:
                return cycleType.getNotificationIcon();
                
            case PASSWORD:
                return cycleType.getPasswordIcon();
                
            case PREGNANCY:
                return cycleType.getPregnancyIcon();
                
            case RESTORE:
                return cycleType.getRestoreIcon();
                
            case REVIEW:
                return cycleType.getReviewIcon();
                
            case SKINS:
                return cycleType.getSkinsIcon();
                
            case NEW_SKINS:
                return cycleType.getSkinsIcon();
                
            case WEEK_STARTS_WITH:
                return cycleType.getWeekStartsWithIcon();
                
            case OTHER_CALENDARS:
                return cycleType.getOtherCalendarsIcon();
                
            case MORE_APPS:
                return cycleType.getMoreAppsIcon();
                
            case SHOW_HIDE:
                return cycleType.getShowHideIcon();
                
            case LANDSCAPE_MODE:
                return cycleType.getLandscapeModeIcon();
                
            case MOON_PHASE:
                return cycleType.getMoonPhaseIcon();
                
            case ACCOUNT:
                return cycleType.getAccountIcon();
                
            // PRO borrows the more-apps icon, and NEW_SKINS above shares the skins icon with
            // SKINS.
            case PRO:
                return cycleType.getMoreAppsIcon();
                
            case GOOGLE_FIT:
                return cycleType.getGoogleFitIcon();

            case STATISTICS:
                return cycleType.getStatisticsIcon();

            case CYCLE_OVERVIEW:
                return cycleType.getCycleOverviewIcon();
                
            default:
                return 0;
        }
    }
    
    /**
     * SHOW_HIDE joins two strings with a slash, for example "Show/Hide" if those are the resource
     * values. REVIEW appends the current tier's display name in parentheses when a tier is
     * available. All other items use their plain label.
     */
    public String getTitle(Context context) {
        if (this == SHOW_HIDE) {
            return context.getString(DetailIds.show) + "/" + context.getString(DetailIds.hide);
        } else if (this == REVIEW) {
            // A null tier falls back to the bare review text, with no empty parentheses.
            PurchaseTier tier = AccountProvider.getPurchaseTier(context);
            if (tier != null) {
                return context.getString(DetailIds.review_in_store) + " (" + tier.getDisplayName() + ")";
            } else {
                return context.getString(DetailIds.review_in_store);
            }
        }
        return context.getString(getLabelResId());
    }
    
    /**
     * Only ACCOUNT has a subtitle, made of two strings joined with ". ". Every other item returns
     * null, so callers must handle a missing subtitle.
     */
    public String getSubtitle(Context context) {
        if (this == ACCOUNT) {
            return context.getString(DetailIds.account_summary).concat(". ").concat(context.getString(DetailIds.account_summary_extra));
        }
        return null;
    }
}

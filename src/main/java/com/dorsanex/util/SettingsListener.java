package com.dorsanex.util;

/** What the calendars and sharing list reports to its screen. */
public interface SettingsListener {
    /** The cloud sharing switch was turned on or off. */
    void onAllowSharingChanged(boolean allowChecked);

    /** The switch that lets others share with this account was turned. */
    void onShareAllowedChanged(boolean allowShare);

    /** Share the document doc with the account cid (an e-mail). */
    void onShareDocument(String doc, String cid);
}

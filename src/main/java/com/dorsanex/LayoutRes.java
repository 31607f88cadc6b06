/*
 * Exposes the layouts of list rows and items as constants under their resource names. These cover
 * settings rows and section headers, calendar rows, account form and account rows, switch and
 * cloud switch rows, and error and search result rows.
 */
package com.dorsanex;

/** Layout resource ids under the names the code reads them by (see R.layout). */
public final class LayoutRes {
    public static final int setting_list_item = R.layout.setting_list_item;
    public static final int calendar_list_item = R.layout.calendar_list_item;
    public static final int settings_list_item = R.layout.settings_list_item;
    public static final int settings_section_header = R.layout.settings_section_header;
    public static final int account_form_item = R.layout.account_form_item;
    public static final int account_list_item = R.layout.account_list_item;
    public static final int switch_list_item = R.layout.switch_list_item;
    public static final int cloud_switch_list_item = R.layout.cloud_switch_list_item;
    public static final int error_list_item = R.layout.error_list_item;
    public static final int search_result_item = R.layout.search_result_item;
    /**
     * Like the others, b keeps its resource's name unchanged.
     */
    public static final int b = R.layout.b;
}

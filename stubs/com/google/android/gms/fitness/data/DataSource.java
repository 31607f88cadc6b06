// Stand-in for Google Fit's data source (outside code): the app that wrote the data.
package com.google.android.gms.fitness.data;

public final class DataSource {
    private final String appPackageName;

    /** Stand-in constructor (the history client builds sources from its store). */
    public DataSource(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }
}

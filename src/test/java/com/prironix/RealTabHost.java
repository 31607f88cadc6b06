package com.prironix;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Runs the framework's own TabHost under Robolectric (named in robolectric.properties) in place of
 * Robolectric's ShadowTabHost, which keeps tabs without adding their indicators to the TabWidget.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** The framework's own TabSpec, in place of Robolectric's. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}

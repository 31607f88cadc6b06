package com.dorsanex.util;

/** Told the outcome of a licence check. */
public interface LicenseCallback {
    /** The check could not be made; error is a code, or null. */
    void onLcError(String error);

    /** The licence was confirmed. */
    void updateOrientation();

    /** The licence was refused. */
    void clearCurrentActivity();
}

/*
 * Cycle stores these by name, so a renamed constant fails to read back.
 */
package com.dorsanex.settings;

/** Mode of a calendar: standard, or PLUS with the extended features. */
public enum CycleMode {
    STANDARD, PLUS
}

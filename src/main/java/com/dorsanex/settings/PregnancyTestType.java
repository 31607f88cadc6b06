/*
 * Mirrors OvulationTestType with the same two results, but as its own type.
 */
package com.dorsanex.settings;

/** Result of a pregnancy test. */
public enum PregnancyTestType {
    POSITIVE, NEGATIVE
}

/*
 * Only two results; a day without a test has no constant here.
 */
package com.dorsanex.settings;

/** Result of an ovulation test. */
public enum OvulationTestType {
    POSITIVE, NEGATIVE
}

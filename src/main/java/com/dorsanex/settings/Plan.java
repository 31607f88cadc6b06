/*
 * Cycle.setPlan stores the constant's name under "plan".
 */
package com.dorsanex.settings;

/** Plan of a calendar after a subscription (PLUS). */
public enum Plan {
    STANDARD, PLUS
}

/*
 * Kept in events by constant name, which AppModel reads back with valueOf, so a renamed constant
 * no longer matches stored data.
 */
package com.dorsanex.data;

/** Observed cervical mucus of a day, by fertility. */
public enum CervicalMucus {
    INFERTILE, PROBABLY_FERTILE, FERTILE
}

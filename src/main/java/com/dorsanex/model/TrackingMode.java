/*
 * Lists three tracking levels, from none to advanced; their ordinals follow this declaration
 * order.
 */
package com.dorsanex.model;

/** How a cycle is tracked: not at all, standard or advanced. */
public enum TrackingMode {
    NONE, STANDARD, ADVANCED
}

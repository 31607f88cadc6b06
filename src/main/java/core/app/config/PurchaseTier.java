/*
 * Three tiers plus a helper that builds a label.
 */
package core.app.config;

/** What the user's purchases unlock: everything, a limited or a restricted set. */
public enum PurchaseTier {
    FULL, LIMITED, RESTRICTED;

    /** The name for display, e.g. "Limited". */
    public String getDisplayName() {
        // Lowercasing with Locale.ROOT keeps device locale rules out of the label.
        return name().charAt(0) + name().substring(1).toLowerCase(java.util.Locale.ROOT);
    }
}

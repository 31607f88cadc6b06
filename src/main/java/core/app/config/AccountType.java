/*
 * A plain two-constant enum with no data or behaviour.
 */
package core.app.config;

/** Kind of the app account: basic, or lunar (with moon phases). */
public enum AccountType {
    BASIC, LUNAR
}

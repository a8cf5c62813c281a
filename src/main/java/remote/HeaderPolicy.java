/*
 * A fixed, unmodifiable set of five header names; lookups must lowercase names first.
 */
package remote;

import java.util.Set;

public final class HeaderPolicy {
    /** Response headers that are logged, lowercase. */
    public static final Set<String> LOGGED_HEADERS = Set.of(
            "date", "x-google-backends", "x-google-netmon-label", "x-google-service", "x-google-gfe-request-trace");
}

/*
 * A final class with no fields or methods, so every instance carries no data.
 */
package auth;

public final class Empty {
}

/*
 * Declares a final class with no members.
 */
package app.shooting;

public final class EmptyHolder {
}

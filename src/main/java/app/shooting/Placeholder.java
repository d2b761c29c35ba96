/*
 * Empty final class with no members.
 */
package app.shooting;

public final class Placeholder {
}

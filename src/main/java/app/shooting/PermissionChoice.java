/*
 * Two-way answer, cancel or allow, with no attached data.
 */
package app.shooting;

enum PermissionChoice {
	CANCEL, ALLOW
}

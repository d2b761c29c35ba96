/*
 * Holds one integer resource identifier as a compile-time constant.
 */
package app.shooting;

public final class DeviceAdminIds {
	public static final int device_admin = 0x7f040000;
}

/*
 * Holds the permission name strings for this package, grouped as constants in a nested permission
 * class.
 */
package weldelor.sidventas;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "weldelor.sidventas.permission.C2D_MESSAGE";
		public static final String DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION = "weldelor.sidventas.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
	}
}

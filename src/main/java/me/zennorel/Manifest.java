/*
 * Holds the app's own C2D_MESSAGE permission name as a constant.
 */
package me.zennorel;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "me.zennorel.permission.C2D_MESSAGE";
	}
}

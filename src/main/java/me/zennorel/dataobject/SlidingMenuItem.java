/*
 * Abstract menu entry with a display name, an item-or-header type and an optional icon resource.
 * Subclasses supply the click and long-click behaviour.
 */
package me.zennorel.dataobject;

public abstract class SlidingMenuItem {

	public static final int TYPE_ITEM = 1; 
	public static final int TYPE_HEADER = 2; 

	public String name;
	public int type;
	/**
	 * Stays 0 when the two-argument constructor is used.
	 */
	public int iconRes;

	public SlidingMenuItem(String name, int type) {
		this.name = name;
		this.type = type;
	}

	public SlidingMenuItem(String name, int type, int iconRes) {
		this.name = name;
		this.type = type;
		this.iconRes = iconRes;
	}

	public abstract void onClick();

	public abstract void onLongClick();

}

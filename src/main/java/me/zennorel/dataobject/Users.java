/*
 * A list of User objects, given its own named type with a fixed serial id.
 */
package me.zennorel.dataobject;

import java.util.ArrayList;

public class Users extends ArrayList<User>{
	private static final long serialVersionUID = -1387664437364678538L;	
}

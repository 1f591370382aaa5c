/*
 * Plain holder tying a user to a session key and login time.
 */
package me.zennorel.dataobject;

public class Session {
	public long dateLogged;
	public User user;
	public String sessionKey;
}

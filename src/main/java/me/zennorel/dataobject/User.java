/*
 * Plain holder for a user's id and their registration and last-activity times.
 */
package me.zennorel.dataobject;

public class User {
	public long id; 
	public long dateRegistered;
	public long dateLastActivity;
}

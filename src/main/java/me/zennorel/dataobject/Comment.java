/*
 * Plain data holder for one comment: id, timestamp, text and author.
 */
package me.zennorel.dataobject;

public class Comment {
	public long id;
	public long dateCommented;
	public String text;
	
	public User user;
	
	public Comment() {}
}

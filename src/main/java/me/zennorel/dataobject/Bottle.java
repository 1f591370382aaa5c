/*
 * Plain data holder for a bottle: counters, text, sender, optional picture, and a comment list
 * that the constructor creates empty.
 */
package me.zennorel.dataobject;

import java.util.ArrayList;

public class Bottle {
	public long id;
	public long dateSent;
	public long dateReceived;
	public int numRate;
	public int numComments;
	public int numTransactions;
	public String  text;
	
	public User user;
	public Picture picture;
	public ArrayList<Comment> comments;
	
	public Bottle() {
		comments = new ArrayList<Comment>();
	}
}

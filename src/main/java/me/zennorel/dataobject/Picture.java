/*
 * Plain data holder for a picture's id, date and URL.
 */
package me.zennorel.dataobject;

public class Picture {
	public long id;
	public long date;
	public String url;
	
	public Picture() {
	}
}

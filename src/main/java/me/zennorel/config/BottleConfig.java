package me.zennorel.config;

/**
 * These are compile-time constants, so users inline them and must be recompiled after changes.
 */
public class BottleConfig {
	
	// Bottle Server
	public static final String SERVER = "messages.example";
	public static final int PORT = 80;
	public static final String PATH = "";
	
	// Google API Project Number
	public static final String SENDER_ID = "YOUR_SENDER_ID";
}

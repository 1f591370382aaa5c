/*
 * Stand-in for Google Cloud Messaging's client, which no package registry serves. Registration
 * makes a registration id here; a message reaches the app as the broadcast
 * com.google.android.c2dm.intent.RECEIVE, sent with the permission
 * com.google.android.c2dm.permission.SEND and the message's string extras.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

	private final Context mContext;

	private GoogleCloudMessaging(Context context) {
		mContext = context;
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context);
	}

	/**
	 * Answers a new registration id for this app and the given sender ids.
	 */
	public String register(String... senderIds) throws IOException {
		return mContext.getPackageName() + ":" + UUID.randomUUID();
	}
}

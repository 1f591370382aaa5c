/*
 * Declares abstract callbacks, each in a form with and without an argument, that subclasses must
 * implement; one form receives a Picture.
 */
package me.zennorel.picture;

import com.appspot.inspired_rock_495.zennoRelService.model.Picture;

public abstract class PictureHandlerMethods {

	public abstract void onPostExecution(Picture picture);

	public abstract void onPostExecution();

	public abstract void afterDoInBackground(Object result);

	public abstract void afterDoInBackground();

}

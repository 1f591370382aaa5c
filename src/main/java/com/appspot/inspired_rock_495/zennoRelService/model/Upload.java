package com.appspot.inspired_rock_495.zennoRelService.model;

import com.google.api.client.util.Key;

/**
 * Model definition for Upload.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the ZennoRelService.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class Upload extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.lang.String uploadUrl;

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getUploadUrl() {
    // This is null when the response carries no uploadUrl. The uploader returns null when its URL
    // is null.
    return uploadUrl;
  }

  /**
   * @param uploadUrl uploadUrl or {@code null} for none
   */
  public Upload setUploadUrl(java.lang.String uploadUrl) {
    this.uploadUrl = uploadUrl;
    return this;
  }

  /**
   * This only narrows the return type of the GenericJson setter.
   */
  @Override
  public Upload set(String fieldName, Object value) {
    return (Upload) super.set(fieldName, value);
  }

  @Override
  public Upload clone() {
    return (Upload) super.clone();
  }

}

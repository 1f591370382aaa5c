package com.appspot.inspired_rock_495.zennoRelService.model;

import com.google.api.client.util.Key;

/**
 * Model definition for Picture.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the ZennoRelService.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class Picture extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key @com.google.api.client.json.JsonString
  private java.lang.Long date;

  /**
   * The value may be {@code null}.
   */
  @Key @com.google.api.client.json.JsonString
  private java.lang.Long id;

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.lang.String url;

  public java.lang.Long getDate() {
    return date;
  }

  public Picture setDate(java.lang.Long date) {
    this.date = date;
    return this;
  }

  public java.lang.Long getId() {
    return id;
  }

  public Picture setId(java.lang.Long id) {
    this.id = id;
    return this;
  }

  public java.lang.String getUrl() {
    return url;
  }

  public Picture setUrl(java.lang.String url) {
    this.url = url;
    return this;
  }

  @Override
  public Picture set(String fieldName, Object value) {
    return (Picture) super.set(fieldName, value);
  }

  @Override
  public Picture clone() {
    return (Picture) super.clone();
  }

}

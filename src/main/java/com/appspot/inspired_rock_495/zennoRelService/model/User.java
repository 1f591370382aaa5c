package com.appspot.inspired_rock_495.zennoRelService.model;

import com.google.api.client.util.Key;

/**
 * Model definition for User.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the ZennoRelService.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class User extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key @com.google.api.client.json.JsonString
  private java.lang.Long id;

  public java.lang.Long getId() {
    return id;
  }

  public User setId(java.lang.Long id) {
    this.id = id;
    return this;
  }

  @Override
  public User set(String fieldName, Object value) {
    return (User) super.set(fieldName, value);
  }

  @Override
  public User clone() {
    return (User) super.clone();
  }

}

package com.appspot.inspired_rock_495.zennoRelService.model;

import com.google.api.client.util.Key;

/**
 * Model definition for Session.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the ZennoRelService.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class Session extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.lang.String key;

  /**
   * The value may be {@code null}.
   */
  @Key
  private User user;

  public java.lang.String getKey() {
    return key;
  }

  public Session setKey(java.lang.String key) {
    this.key = key;
    return this;
  }

  public User getUser() {
    return user;
  }

  public Session setUser(User user) {
    this.user = user;
    return this;
  }

  @Override
  public Session set(String fieldName, Object value) {
    return (Session) super.set(fieldName, value);
  }

  @Override
  public Session clone() {
    return (Session) super.clone();
  }

}

package com.appspot.inspired_rock_495.zennoRelService.model;

import com.google.api.client.util.Key;

/**
 * Model definition for Bottle.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the ZennoRelService.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class Bottle extends com.google.api.client.json.GenericJson {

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
  private java.lang.Integer numRate;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Bottle parent;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Picture picture;

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.lang.String title;

  /**
   * The value may be {@code null}.
   */
  @Key
  private User user;

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getDate() {
    return date;
  }

  /**
   * @param date date or {@code null} for none
   */
  public Bottle setDate(java.lang.Long date) {
    // With @JsonString, date is written to and read from JSON as a quoted string, not a bare
    // number. Set it as a Long.
    this.date = date;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getId() {
    return id;
  }

  /**
   * @param id id or {@code null} for none
   */
  public Bottle setId(java.lang.Long id) {
    // id is also a Long carried as a JSON string. Compare two ids with equals, not ==.
    this.id = id;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Integer getNumRate() {
    return numRate;
  }

  /**
   * @param numRate numRate or {@code null} for none
   */
  public Bottle setNumRate(java.lang.Integer numRate) {
    this.numRate = numRate;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Bottle getParent() {
    return parent;
  }

  /**
   * @param parent parent or {@code null} for none
   */
  public Bottle setParent(Bottle parent) {
    // parent holds a whole Bottle, so its own fields, and in turn its parent, are serialized with
    // this one.
    this.parent = parent;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Picture getPicture() {
    return picture;
  }

  /**
   * @param picture picture or {@code null} for none
   */
  public Bottle setPicture(Picture picture) {
    this.picture = picture;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getTitle() {
    return title;
  }

  /**
   * @param title title or {@code null} for none
   */
  public Bottle setTitle(java.lang.String title) {
    this.title = title;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public User getUser() {
    return user;
  }

  /**
   * @param user user or {@code null} for none
   */
  public Bottle setUser(User user) {
    this.user = user;
    return this;
  }

  @Override
  public Bottle set(String fieldName, Object value) {
    return (Bottle) super.set(fieldName, value);
  }

  /**
   * The cast is valid because the clone is of this final class.
   */
  @Override
  public Bottle clone() {
    return (Bottle) super.clone();
  }

}

package com.appspot.inspired_rock_495.zennoRelService.model;

import com.google.api.client.util.Key;

/**
 * Model definition for BottleCollection.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the ZennoRelService.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class BottleCollection extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.util.List<Bottle> items;

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<Bottle> getItems() {
    // This is null, not an empty list, when the response has no items field. Check for null before
    // iterating.
    return items;
  }

  /**
   * @param items items or {@code null} for none
   */
  public BottleCollection setItems(java.util.List<Bottle> items) {
    this.items = items;
    return this;
  }

  /**
   * This only narrows the return type of the GenericJson setter.
   */
  @Override
  public BottleCollection set(String fieldName, Object value) {
    return (BottleCollection) super.set(fieldName, value);
  }

  @Override
  public BottleCollection clone() {
    return (BottleCollection) super.clone();
  }

}

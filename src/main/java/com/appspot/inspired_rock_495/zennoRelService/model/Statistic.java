package com.appspot.inspired_rock_495.zennoRelService.model;

import com.google.api.client.util.Key;

/**
 * Model definition for Statistic.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the ZennoRelService.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class Statistic extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.lang.Integer bottleCount;

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.lang.Integer transactionCount;

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Integer getBottleCount() {
    // Both counts are boxed Integers and are null when the field is absent. Unboxing a null one
    // throws NullPointerException.
    return bottleCount;
  }

  /**
   * @param bottleCount bottleCount or {@code null} for none
   */
  public Statistic setBottleCount(java.lang.Integer bottleCount) {
    this.bottleCount = bottleCount;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Integer getTransactionCount() {
    // transactionCount is null when absent, the same as bottleCount.
    return transactionCount;
  }

  /**
   * @param transactionCount transactionCount or {@code null} for none
   */
  public Statistic setTransactionCount(java.lang.Integer transactionCount) {
    this.transactionCount = transactionCount;
    return this;
  }

  /**
   * This narrows the return type. Unknown names are kept as extra JSON entries.
   */
  @Override
  public Statistic set(String fieldName, Object value) {
    return (Statistic) super.set(fieldName, value);
  }

  @Override
  public Statistic clone() {
    return (Statistic) super.clone();
  }

}

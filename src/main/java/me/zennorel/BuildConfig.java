package me.zennorel;

public final class BuildConfig {
  /** Debug mode */
  public static final boolean DEBUG = false;
}

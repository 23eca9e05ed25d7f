package com.jalnotra;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}

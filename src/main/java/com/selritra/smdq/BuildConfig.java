package com.selritra.smdq;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}

package com.telnoto.syjy.baidu;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}

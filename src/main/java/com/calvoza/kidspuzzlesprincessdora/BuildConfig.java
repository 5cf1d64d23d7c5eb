package com.calvoza.kidspuzzlesprincessdora;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}

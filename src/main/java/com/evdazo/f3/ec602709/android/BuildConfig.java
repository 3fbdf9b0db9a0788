package com.evdazo.f3.ec602709.android;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}

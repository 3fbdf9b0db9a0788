/*
 * Declares one permission name string, prefixed with the application package.
 */
package com.evdazo.f3.ec602709.android;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.evdazo.f3.ec602709.android.permission.MIPUSH_RECEIVE";
  }
}

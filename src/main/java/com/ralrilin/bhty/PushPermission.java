/*
 * Holds four permission name strings, each built on the package name that
 * BuildConfig.APPLICATION_ID also holds.
 */
package com.ralrilin.bhty;

public final class PushPermission {
  public static final class Permission {
    public static final String C2D_MESSAGE = "com.ralrilin.bhty.permission.C2D_MESSAGE";

    public static final String MI_PUSH_RECEIVE = "com.ralrilin.bhty.permission.MIPUSH_RECEIVE";

    public static final String PUSH_MESSAGE = "com.ralrilin.bhty.push.permission.MESSAGE";

    public static final String JPUSH_MESSAGE = "com.ralrilin.bhty.permission.JPUSH_MESSAGE";
  }
}

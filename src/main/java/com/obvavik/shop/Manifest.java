/*
 * Holds the custom permission names declared under the app's package, mostly for push delivery and
 * messaging, as string constants for code that checks or requests them.
 */
package com.obvavik.shop;

public final class Manifest { 
  public static final class permission { 
    public static final String C2D_MESSAGE = "com.obvavik.shop.permission.C2D_MESSAGE";
    public static final String MESSAGE = "com.obvavik.shop.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.obvavik.shop.permission.MIPUSH_RECEIVE";
    public static final String PROCESS_PUSH_MSG = "com.obvavik.shop.permission.PROCESS_PUSH_MSG";
    public static final String PUSH_PROVIDER = "com.obvavik.shop.permission.PUSH_PROVIDER";
    public static final String PUSH_WRITE_PROVIDER = "com.obvavik.shop.permission.PUSH_WRITE_PROVIDER";
  }
}

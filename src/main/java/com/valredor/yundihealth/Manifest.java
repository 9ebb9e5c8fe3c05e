/*
 * Exposes one custom permission name as a compile-time string constant.
 */
package com.valredor.yundihealth;

public final class Manifest {
  public static final class permission {
    /**
     * Begins with the same application ID that BuildConfig declares.
     */
    public static final String JPUSH_MESSAGE = "com.lsjk.jieliaistaff.permission.JPUSH_MESSAGE";
  }
}

/*
 * Holds the push-service permission name for this package as a constant usable from code.
 */
package com.norsavik.kbuyer;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String kbuyer="getui.permission.GetuiService.com.norsavik.kbuyer";
  }
}

/*
 * Exposes two custom permission names as string constants in the nested permission class.
 */
package com.dradanor.osportplus;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.dasq.tigersmartapp.permission.C2D_MESSAGE";
    public static final String MAPS_RECEIVE = "com.dasq.tigersmartapp.permission.MAPS_RECEIVE";
  }
}

/*
 * Exposes the app's C2D_MESSAGE permission name as a constant string.
 */
package com.peldano;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.peldano.mcmasterrecreation.permission.C2D_MESSAGE";
  }
}

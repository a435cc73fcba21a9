package system.worldgame.worldgame;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Permission name scoped to this app's package, so no other app's name can clash.
   */
  public static final class permission {
    public static final String C2D_MESSAGE="system.worldgame.worldgame.permission.C2D_MESSAGE";
  }
}

/*
 * Holds the app's custom permission name for push messages.
 */
package cn.branolix.wallet;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="cn.branolix.wallet.permission.JPUSH_MESSAGE";
  }
}

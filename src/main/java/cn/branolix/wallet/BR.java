/*
 * Fixed integer ids, one per bindable variable name. _all is 0 and the rest are numbered from 1 in
 * alphabetical order of the names.
 */
package cn.branolix.wallet;

public class BR {
  public static final int _all = 0;
  public static final int accountInfoBean = 1;
  public static final int appBean = 2;
  public static final int assetsBean = 3;
  public static final int findbean = 4;
  public static final int personMessage = 5;
  public static final int platwalletbean = 6;
  public static final int productRateLineBean = 7;
  public static final int record = 8;
  public static final int tickectbean = 9;
  public static final int view = 10;
  public static final int walletbean = 11;
  public static final int walletinfo = 12;
}

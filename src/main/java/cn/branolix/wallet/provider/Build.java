/*
 * Holds a single version constant, VERSION, set to 1.
 */
package cn.branolix.wallet.provider;

public final class Build {

    public final static int VERSION = 1;

}

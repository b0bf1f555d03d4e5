package cn.branolix.wallet.constant;

/**
 * Constants shared by activities, fragments, dialogs and adapters.
 */
public interface IConstant {
    /**
     * Log tag for classes that declare none of their own.
     */
    String TAG = "StoneWallet";
}

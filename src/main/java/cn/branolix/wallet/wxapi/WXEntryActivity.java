/*
 * Entry activity that takes all its WeChat callback handling from WXCallbackActivity.
 */
package cn.branolix.wallet.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}

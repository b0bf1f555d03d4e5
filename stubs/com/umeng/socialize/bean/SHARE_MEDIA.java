// Stand-in for the Umeng share SDK's SHARE_MEDIA: the share target platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}

package cn.branolix.wallet.extra;

import cn.branolix.wallet.net.task.MD5;

/**
 * 请求签名
 */
public class SignatureUtil {

    /**
     * MD5 (32 uppercase hex digits) of androidId + "&" + versionName + "&" + timestamp, the same
     * values that go into the request as deviceSerialId, version and timestamp.
     */
    public String generateNewSignature(String androidId, String versionName, long timestamp) {
        return MD5.md5(androidId + "&" + versionName + "&" + timestamp);
    }
}

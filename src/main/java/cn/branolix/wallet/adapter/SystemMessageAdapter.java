/*
 * Gives the shared message adapter the message type "system" and tags it for analytics as system
 * messages.
 */
package cn.branolix.wallet.adapter;

import cn.branolix.wallet.extra.MobClickName;

/**
 * 系统消息
 */
@MobClickName("系统消息")
public class SystemMessageAdapter extends AbstractMessageAdapter {

    @Override
    public String getmessageType() {
        return "system";
    }
}

/*
 * Gives the shared message adapter the message type "person" and tags it for analytics as personal
 * messages.
 */
package cn.branolix.wallet.adapter;

import cn.branolix.wallet.extra.MobClickName;

/**
 * 个人消息
 */
@MobClickName("个人消息")
public class PersonalMessageAdapter extends AbstractMessageAdapter {
    @Override
    public String getmessageType() {
        return "person";
    }
}

package cn.branolix.wallet.bean;

/**
 * @功能 消息信息
 */
public class Messageinfo extends BaseBean {

    /**
     * 读取的消息ID
     */
    public int maxMessageId;

    /**
     * 发布的消息个数
     */
    public int messageCount;

}

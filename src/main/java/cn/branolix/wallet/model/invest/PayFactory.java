/*
 * Singleton created lazily by the holder class on the first getInstance. Each call builds a new
 * payment object: getPay gives a LianLianPay for pay way 1 and null for any other value.
 */
package cn.branolix.wallet.model.invest;

/**
 * 支付工厂模式
 * 
 */
public class PayFactory {
    private static class SingletonHolder {
        public static final PayFactory instance = new PayFactory();
    }

    private PayFactory() {
    }

    public static PayFactory getInstance() {
        return SingletonHolder.instance;
    }

    public AbstractPay getPay(int payWay) {
        AbstractPay pay = null;
        if (payWay == 1) {
            pay = new LianLianPay();
        }
        return pay;
    }

    public AbstractPay getDebugPay() {
        return new DebugPay();
    }
}

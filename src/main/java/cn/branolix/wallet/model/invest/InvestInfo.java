/*
 * Holds the payment details as private strings with getters only; PayHandler passes it to a
 * channel's pay method. The constructor takes six strings in a fixed order (money, goods name,
 * name, ID number, card number, phone). Swapped arguments therefore still compile, and LianLianPay
 * reads the values back through the getters.
 */
package cn.branolix.wallet.model.invest;

public class InvestInfo {
    private String mMoney;
    private String mStrGoodName;
    private String mStrName;
    private String mStrIdNo;
    private String mStrCardNo;
    private String mStrPhoneNum;

    public InvestInfo(String strMoney, String strGoodName, String strName, String strIDNo, String strCardNo,
            String strPhoneNum) {
        mMoney = strMoney;
        mStrGoodName = strGoodName;
        mStrName = strName;
        mStrIdNo = strIDNo;
        mStrCardNo = strCardNo;
        mStrPhoneNum = strPhoneNum;
    }

    public String getMoney() {
        return mMoney;
    }

    public String getGoodName() {
        return mStrGoodName;
    }

    public String getUserName() {
        return mStrName;
    }

    public String getIDNo() {
        return mStrIdNo;
    }

    public String getCardNo() {
        return mStrCardNo;
    }

    public String getPhoneNum() {
        return mStrPhoneNum;
    }

}

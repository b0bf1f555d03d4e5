package cn.branolix.wallet.model;

import android.content.Context;

/**
 * Holds the lottery-claim constants and a single login-finished listener.
 */
public class ObtainLotterOperat {

    private final String TAG = "ObtainLotterOperate";

    public interface OnLoginFinishLisnter{
        void loginFinish();
    }

    private OnLoginFinishLisnter onLoginFinishLisnter;

    /**
     * Only one listener is kept: a new one replaces the previous one, and null clears it.
     */
    public void setOnLoginFinishLisnter(OnLoginFinishLisnter onLoginFinishLisnter){
        this.onLoginFinishLisnter = onLoginFinishLisnter;
    }

    //1=需要登录，0=不需要登录
    public static final int IS_APRDS = 1;
    //领取彩金0=不领取、1=领取 2=扫一扫领取 3=购买项目领取
    public static final int INVEST_OBTAIN = 1;
    //扫一扫类型 1=登录 2=分享 3=购买项目
    public static final int LOTTORSCANETYPE_LOGIN = 1;
    public static final int LOTTORSCANETYPE_SHARE = 2;
    public static final int LOTTORSCANETYPE_FIRST_BUY_PROJECT = 3;
    public void obtainLotter(Context context,int type){

    }
}

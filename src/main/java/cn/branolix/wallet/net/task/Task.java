/*
 * Builds and dispatches the app's HTTP requests to the wallet backend. Each static method pairs a
 * Gson TypeToken describing the expected ExecResult payload with a map of string parameters, and
 * appends an endpoint path to Constants._URL. It then hands the address, the map, the type and the
 * caller's listener to the supplied Async task through httpGetTask, httpPostTask or
 * postObjectsTask. No method returns a value or waits, so results reach the caller only through
 * the listener. Several methods read the current token from UserSession at call time, and the
 * paged list methods turn any offset of 0 or less into page number 0.
 */
package cn.branolix.wallet.net.task;

import cn.branolix.wallet.bean.AccountInfoBean;
import cn.branolix.wallet.bean.ActivityPopupDetail;
import cn.branolix.wallet.bean.AdvBean;
import cn.branolix.wallet.bean.AppConfigBean;
import cn.branolix.wallet.bean.AssetsBean;
import cn.branolix.wallet.bean.BankResultBean;
import cn.branolix.wallet.bean.CardWithdrawalInfo;
import cn.branolix.wallet.bean.CommentBean;
import cn.branolix.wallet.bean.FindBean;
import cn.branolix.wallet.bean.InvestDetailBean;
import cn.branolix.wallet.bean.InvestResultBean;
import cn.branolix.wallet.bean.LoginInfoBean;
import cn.branolix.wallet.bean.MessageResultBean;
import cn.branolix.wallet.bean.Messageinfo;
import cn.branolix.wallet.bean.PayValidateInfo;
import cn.branolix.wallet.bean.PersonMessage;
import cn.branolix.wallet.bean.PersonalCoinBean;
import cn.branolix.wallet.bean.PlatWalletRecord;
import cn.branolix.wallet.bean.PlatformWalletRecords;
import cn.branolix.wallet.bean.ProductBean;
import cn.branolix.wallet.bean.ProductRateLineBean;
import cn.branolix.wallet.bean.ProjectBean;
import cn.branolix.wallet.bean.RateLineBean;
import cn.branolix.wallet.bean.TicketDetailBean;
import cn.branolix.wallet.bean.VersionBean;
import cn.branolix.wallet.bean.WalletInSucInfoBean;
import cn.branolix.wallet.bean.WalletRecord;
import cn.branolix.wallet.constant.AppInfo;
import cn.branolix.wallet.constant.Constants;
import cn.branolix.wallet.constant.UserSession;

import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务
 */
public class Task {

    public static void token(Async<String> task, Async.TaskBack<String> listener) {
        // The anonymous TypeToken subclass captures the full generic type ExecResult<String> at
        // runtime, which a plain class literal cannot express because of erasure. The task
        // receives this as the type of the reply.
        Type type = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> param = new HashMap<String, String>();
        // The token is read from the session when the method runs, so calling this before login or
        // after logout sends whatever UserSession holds at that moment.
        param.put("token", UserSession.getToken());

        task.httpPostTask(Constants._URL + "user/token", param, type, listener);
    }

    public static void checkVersion(Async<VersionBean> task, Async.TaskBack<VersionBean> listener) {
        Type type = new TypeToken<ExecResult<VersionBean>>() {
        }.getType();
        Map<String, String> param = new HashMap<String, String>();
        // Concatenating with "" turns the version name into text whatever its declared type.
        param.put("version", "" + AppInfo.VERSION_NAME);
        param.put("channel", AppInfo.CHANNEL);
        // Every version check sends the fixed value 2001 for appType, together with the channel
        // from AppInfo.
        param.put("appType", "2001");

        task.httpGetTask(Constants._URL + "/message/version", param, type, listener);
    }

    /**
     * 意见反馈
     *
     * @param task
     * @param content   反馈意见内容
     * @param contact   联系方式
     * @param listener
     */
    public static void feedback(Async<Object> task, String content, String contact,
                                Async.TaskBack<Object> listener) {
        Type type = new TypeToken<ExecResult<Object>>() {
        }.getType();
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", UserSession.getToken());
        param.put("content", content);
        param.put("contactWay", contact);
        // deviceType is always sent as the fixed text 2, alongside the user's content, contact and
        // token.
        param.put("deviceType", "2");

        task.httpPostTask(Constants._URL + "message/suggest", param, type, listener);
    }

    /**
     * 获取启动页广告
     *
     * @param task
     * @param listener
     */
    public static void getStartupPage(Async<AdvBean> task, Async.TaskBack<AdvBean> listener) {
        Type type = new TypeToken<ExecResult<AdvBean>>() {
        }.getType();
        // The map stays empty, so the request carries no parameters of its own.
        Map<String, String> param = new HashMap<String, String>();

        task.httpGetTask(Constants._URL + "message/startupPage", param, type, listener);
    }

    /**
     * 查询账户获取可用银行卡资料
     *
     * @param task
     * @param listener
     */
    public static void queryBindBankCard(Async<List<BankResultBean.BankBean>> task, Async.TaskBack<List<BankResultBean.BankBean>> listener) {
        // The token names the concrete ArrayList as the reply's element container. An ArrayList is
        // a List, so the result still fits the List type the task and listener are declared with.
        Type type = new TypeToken<ExecResult<ArrayList<BankResultBean.BankBean>>>() {
        }.getType();
        Map<String, String> param = new HashMap<String, String>();

        task.httpGetTask(Constants._URL + "account/bankCard", param, type, listener);
    }

    /**
     * 获取资产信息
     *
     * @param task
     * @param listener
     */
    public static void getAssets(Async<AssetsBean> task, Async.TaskBack<AssetsBean> listener) {
        Type type = new TypeToken<ExecResult<AssetsBean>>() {
        }.getType();
        Map<String, String> param = new HashMap<String, String>();

        task.httpGetTask(Constants._URL + "account/assets", param, type, listener);
    }

    /**
     * 获取钱包交易记录
     *
     * @param task
     * @param listener
     */
    public static void getAccountWalletRecords(Async<WalletRecord> task, int type, int offset, Async.TaskBack<WalletRecord> listener) {
        // This is named tokenType because the int parameter already uses the name type for the
        // record filter sent to the server.
        Type tokenType = new TypeToken<ExecResult<WalletRecord>>() {
        }.getType();
        Map<String, String> param = new HashMap<>();
        // Offsets of 0 or below are sent as page 0, and larger values pass through unchanged: -3
        // gives "0" and 2 gives "2".
        if (offset <= 0) {
            param.put("pageNo", String.valueOf(0));
        } else {
            param.put("pageNo", String.valueOf(offset));
        }
        // The page size is fixed at 15 here, unlike the platform lists, which take limit from the
        // caller.
        param.put("limit", String.valueOf(15));
        param.put("type", String.valueOf(type));

        task.httpGetTask(Constants._URL + "account/wallet/record", param, tokenType, listener);
    }

    /**
     * 获取用户信息
     *
     * @param task     网络连接
     * @param listener 返回结果的监听
     */
    public static void userInfo(Async<AccountInfoBean> task, Async.TaskBack<AccountInfoBean> listener) {
        Type type = new TypeToken<ExecResult<AccountInfoBean>>() {
        }.getType();
        Map<String, String> param = new HashMap<String, String>();
        // Unlike assets and bank card queries, account info passes the session token explicitly as
        // a parameter.
        param.put("token", UserSession.getToken());

        task.httpGetTask(Constants._URL + "account/info", param, type, listener);
    }

    /**
     * 获取短信验证码
     *
     * @param task
     * @param account  手机号码
     * @param listener 返回结果的监听
     */
    public static void getSmsCode(Async<String> task, String account, Async.TaskBack<String> listener) {

        Type type = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> param = new HashMap<String, String>();
        // Only the mobile number is sent. The code returned for it is later passed to login as
        // mobileAuthCode.
        param.put("mobile", account);

        task.httpGetTask(Constants._URL + "user/smsCode", param, type, listener);
    }

    public static void login(Async<LoginInfoBean> task, String account, String smsCode, String hint, Async.TaskBack<LoginInfoBean> listener) {
        Type type = new TypeToken<ExecResult<LoginInfoBean>>() {
        }.getType();
        Map<String, String> param = new HashMap<String, String>();
        param.put("mobile", account);
        // login sends just these two values, the mobile number and the SMS code.
        param.put("mobileAuthCode", smsCode);

        task.httpPostTask(Constants._URL + "user/login", param, type, listener);
    }

    /**
     * 登出接口
     * @param task
     * @param listener 返回结果的监听
     */
    public static void logout(Async<String> task,  Async.TaskBack<String> listener){
        Type type = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> param = new HashMap<String, String>();
        // The current token is posted so the server can end that session. Clearing the local
        // session is left to the caller.
        param.put("token", UserSession.getToken());

        task.httpPostTask(Constants._URL + "user/logout", param, type, listener);
    }

    /**
     * 提现之前获取信息
     */
    public static void preWithdrawal(Async<CardWithdrawalInfo> task, long card_id, Async.TaskBack<CardWithdrawalInfo> listener) {
        Type type = new TypeToken<ExecResult<CardWithdrawalInfo>>() {
        }.getType();
        Map<String, String> param = new HashMap();
        // The card id is sent as decimal text, for example 42 becomes "42".
        param.put("bankCardId", String.valueOf(card_id));

        task.httpGetTask(Constants._URL + "trade/wallet/withdraw/bankCard", param, type, listener);
    }

    /**
     * 钱包提现
     */
    public static void walletWithdrawal(Async<String> task, String amount, long id, Async.TaskBack<String> listener) {
        Type type = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> param = new HashMap();

        // Concatenating the amount with "" makes the value text; a null argument would be sent as
        // the text "null".
        param.put("amount", "" + amount);
        // The same card id format as preWithdrawal is used, so a card picked there can be
        // withdrawn to here.
        param.put("bankCardId", String.valueOf(id));

        task.httpPostTask(Constants._URL + "trade/wallet/withdraw", param, type, listener);
    }

    /**
     * 钱包充值
     */
    public static void walletRecharge(Async<InvestResultBean> task, String amount, String bankCardNo, long bankCardId,
									  String phone, String idCard, String name, int payWay, String requestId, String validateCode, String chargeNo,
									  Async.TaskBack<InvestResultBean> listener) {
		Type type = new TypeToken<ExecResult<InvestResultBean>>() {
		}.getType();
		Map<String, String> param = new HashMap<String, String>();

		// All ten recharge keys are put into the map whether or not their arguments are null. Null
		// handling is left to the task.
		param.put("payWay", String.valueOf(payWay));
		param.put("amount", amount);
		// A bankCardId of -1 means no stored card and is sent as an empty string, so -1 gives ""
		// and 7 gives "7". In that case the card number, name, ID number and mobile describe the
		// card instead.
		param.put("bankCardId", bankCardId != -1 ? String.valueOf(bankCardId) : "");
		param.put("bankCardNo", bankCardNo);
		param.put("realName", name);
		param.put("cardNo", idCard);
		param.put("mobile", phone);
		param.put("requestId", requestId);
		param.put("validateCode", validateCode);
		// The chargeNo argument goes out under the key rechargeNo. The same number is used by
		// getPayValidateCode and walletPaySuccess to refer to this recharge.
		param.put("rechargeNo", chargeNo);

		task.httpPostTask(Constants._URL + "trade/wallet/recharge", param, type, listener);
	}

    /**
     * 充值支付结果接口
     */
    public static void walletPaySuccess(Async<WalletInSucInfoBean> task, String rechargeNo,  Async.TaskBack<WalletInSucInfoBean> listener){
        Type type = new TypeToken<ExecResult<WalletInSucInfoBean>>() {
        }.getType();
        Map<String, String> param = new HashMap<>();
        // The recharge number identifies which recharge's outcome to fetch.
        param.put("rechargeNo", rechargeNo);

        task.httpGetTask(Constants._URL + "trade/wallet/recharge/result", param, type, listener);
    }

    /**
     * 获取App配置信息
     *
     * @param task
     * @param listener
     */
    public static void queryAppConfig(Async<AppConfigBean> task, Async.TaskBack<AppConfigBean> listener) {
        Type tokenType = new TypeToken<ExecResult<AppConfigBean>>() {
        }.getType();
        Map<String, String> param = new HashMap<>();

        task.httpGetTask(Constants._URL + "message/appConfig", param, tokenType, listener);
    }

    /**
     * 获取平台钱包数据
     */
    public static void getPlatformWalletRecords(Async<PlatformWalletRecords> task, int offset, int limit, Async.TaskBack<PlatformWalletRecords> listener) {
        Type type = new TypeToken<ExecResult<PlatformWalletRecords>>() {
        }.getType();
        Map<String, String> param = new HashMap<>();

        // Offsets of 0 or below become page 0, and the caller chooses the page size through limit.
        if (offset <= 0) {
            param.put("pageNo", String.valueOf(0));
        } else {
            param.put("pageNo", String.valueOf(offset));
        }
        param.put("limit", String.valueOf(limit));

        task.httpGetTask(Constants._URL + "platform/wallet/statistics", param, type, listener);
    }

    /**
     * 获取平台流水信息
     * @param task
     * @param offset
     * @param limit
     * @param listener
     */
    public static void getWalletRecords(Async<List<PlatWalletRecord>> task, int offset, int limit, Async.TaskBack<List<PlatWalletRecord>> listener) {
        Type type = new TypeToken<ExecResult<ArrayList<PlatWalletRecord>>>() {
        }.getType();
        Map<String, String> param = new HashMap<>();

        // This uses the same page clamping as the other list methods, and the reply is a list of
        // PlatWalletRecord.
        if (offset <= 0) {
            param.put("pageNo", String.valueOf(0));
        } else {
            param.put("pageNo", String.valueOf(offset));
        }
        param.put("limit", String.valueOf(limit));

        task.httpGetTask(Constants._URL + "platform/wallet/records/invest", param, type, listener);
    }

    /**
     * 投资钱包——收益率曲线
     */
    public static void getWalletsRateLine(Async<ProductBean> task, String timeRangeType,
                                                Async.TaskBack<ProductBean> listener) {
        Type type = new TypeToken<ExecResult<ProductBean>>() {
        }.getType();
        Map<String, String> param = new HashMap<>();
        // timeRangeType is passed through unchanged as the range selector for the rate curve.
        param.put("timeRangeType", timeRangeType);
        task.httpGetTask(Constants._URL + "products/wallet/rateLine", param, type, listener);
    }

    /**
     * 投资钱包——钱包信息
     */
    public static void getWalletInfo(Async<ProductRateLineBean> task, Async.TaskBack<ProductRateLineBean> listener) {
        Type tokenType = new TypeToken<ExecResult<ProductRateLineBean>>() {
        }.getType();
        Map<String, String> param = new HashMap<>();
        // No parameters are added, and the reply is parsed as a ProductRateLineBean.
        task.httpGetTask(Constants._URL + "products/wallet", param, tokenType, listener);
    }

    /**
     * 获取消息中心数据
     * @param task
     * @param offset
     * @param limit
     * @param messageType
     * @param listener
     */
    public static void getPeronalMessage(Async<List<PersonMessage>> task, int offset, int limit, String messageType, Async.TaskBack<List<PersonMessage>> listener) {
        Type tokenType = new TypeToken<ExecResult<ArrayList<PersonMessage>>>() {
        }.getType();
        Map<String, String> param = new HashMap<>();
        // Offsets of 0 or below become page 0.
        if (offset <= 0) {
            param.put("pageNo", String.valueOf(0));
        } else {
            param.put("pageNo", String.valueOf(offset));
        }
        // messageType selects which category of messages the server returns for this page.
        param.put("messageType", messageType);
        param.put("limit", String.valueOf(limit));
        task.httpGetTask(Constants._URL + "/message/center", param, tokenType, listener);
    }

    /**
     * 标记消息已读
     * @param task
     * @param id
     * @param messageType
     * @param listener
     */
    public static void NoticeServiceHasRed(Async<Messageinfo> task, int id , String messageType, Async.TaskBack<Messageinfo> listener) {
        Type tokenType = new TypeToken<ExecResult<Messageinfo>>() {
        }.getType();
        Map<String, String> param = new HashMap<>();

        // The message is identified by its id and type together, and both are posted to mark it
        // read.
        param.put("messageId", String.valueOf(id));
        param.put("messageType",messageType);
        task.httpPostTask(Constants._URL + "message/center/read", param, tokenType, listener);
    }

    /**
     * 上传用户头像
     * @param task
     * @param listFiles
     * @param listener
     */
    public static void uploadFileToFileServer(Async<String> task, List<Object> listFiles, Async.TaskBack<String> listener) {
        Type tokenType = new TypeToken<ExecResult<String>>() {
        }.getType();
        // This map stays empty. The only request field besides the files is the token carried in
        // the URL.
        Map<String, String> param = new HashMap<>();
        try {
            // The token goes into the query string rather than the parameter map, so it is
            // URL-encoded as UTF-8 to keep characters such as + or / intact.
            String strUrl = Constants._URL + "user/avatar?token=" + URLEncoder.encode(UserSession.getToken(), "UTF-8");
            // The files go as a list of objects through postObjectsTask rather than the plain form
            // methods used elsewhere.
            task.postObjectsTask(strUrl, false, param, listFiles, tokenType, 0L, true, listener);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发现数据
     * @param task
     * @param offset
     * @param limit
     * @param listener
     */
    public static void getFindMessage(Async<List<FindBean>> task, int offset, int limit, Async.TaskBack<List<FindBean>> listener) {
        Type tokenType = new TypeToken<ExecResult<ArrayList<FindBean>>>() {
        }.getType();
        Map<String, String> param = new HashMap<>();
        // Offsets of 0 or below become page 0, and limit comes from the caller.
        if (offset <= 0) {
            param.put("pageNo", String.valueOf(0));
        } else {
            param.put("pageNo", String.valueOf(offset));
        }
        param.put("limit", String.valueOf(limit));
        task.httpGetTask(Constants._URL + "message/discoveryAnnouncement", param, tokenType, listener);
    }

    /**
     * 获取广告弹窗详情
     *
     * @param task
     * @param activityPopupID
     * @param listener
     */
    public static void queryActivityPopupDetail(Async<ActivityPopupDetail> task, int activityPopupID, Async.TaskBack<ActivityPopupDetail> listener) {
        Type tokenType = new TypeToken<ExecResult<ActivityPopupDetail>>() {
        }.getType();
        Map<String, String> param = new HashMap<>();
        // The token is added only when a session exists, so popup details can also be fetched
        // while logged out.
        if (UserSession.getToken() != null) {
            param.put("token", UserSession.getToken());
        }
        // The popup is selected by its numeric id.
        param.put("id", String.valueOf(activityPopupID));
        task.httpGetTask(Constants._URL + "message/activityPopup.json", param, tokenType, listener);
    }

    /**
     * 按使用状态查询券包
     *
     * @param status 1待使用 2已使用 3已过期
     */
    public static void queryTicketsByStatus(Async<List<TicketDetailBean>> task, int offset, int status, Async.TaskBack<List<TicketDetailBean>> listener) {
        Type tokenType = new TypeToken<ExecResult<ArrayList<TicketDetailBean>>>() {
        }.getType();
        Map<String, String> param = new HashMap<>();
        // Offsets of 0 or below become page 0.
        if (offset <= 0) {
            param.put("pageNo", String.valueOf(0));
        } else {
            param.put("pageNo", String.valueOf(offset));
        }
        // The page size is fixed at 10 tickets.
        param.put("limit", String.valueOf(10));
        param.put("status", String.valueOf(status));
        task.httpGetTask(Constants._URL + "account/ticket/status", param, tokenType, listener);
    }

    /**
     * 查询项目可用的券
     */
    public static void queryAvailableTicketByProjectLimit(Async<List<TicketDetailBean>> task, long projectId, long projectEndTime, Async.TaskBack<List<TicketDetailBean>> listener) {
        Type tokenType = new TypeToken<ExecResult<ArrayList<TicketDetailBean>>>() {
        }.getType();
        Map<String, String> param = new HashMap<>();
        // The project id and its end time are both sent. The end time is passed as a raw long,
        // with no conversion.
        param.put("projectId", String.valueOf(projectId));
        param.put("projectEndTime", String.valueOf(projectEndTime));
        task.httpGetTask(Constants._URL + "account/ticket/project", param, tokenType, listener);
    }

    /**
     * 已售罄项目
     */
    public static void getSoldOutProjects(Async<List<ProjectBean>> task, int offset, int status, Async.TaskBack<List<ProjectBean>> listener) {
        Type tokenType = new TypeToken<ExecResult<ArrayList<ProjectBean>>>() {
        }.getType();
        Map<String, String> param = new HashMap<>();
        // Offsets of 0 or below become page 0.
        if (offset <= 0) {
            param.put("pageNo", String.valueOf(0));
        } else {
            param.put("pageNo", String.valueOf(offset));
        }
        param.put("limit", String.valueOf(10));
        // The status argument is sent under the key type, not status.
        param.put("type", String.valueOf(status));
        task.httpGetTask(Constants._URL + "products/soldOut", param, tokenType, listener);
    }

    /**
     * 评论列表
     */
    public static void getCommentList(Async<List<CommentBean>> task, long msgId, int offset, Async.TaskBack<List<CommentBean>> listener) {
        Type tokenType = new TypeToken<ExecResult<ArrayList<CommentBean>>>() {
        }.getType();
        Map<String, String> param = new HashMap<>();
        // Offsets of 0 or below become page 0, with a fixed page size of 10.
        if (offset <= 0) {
            param.put("pageNo", String.valueOf(0));
        } else {
            param.put("pageNo", String.valueOf(offset));
        }
        param.put("limit", String.valueOf(10));
        // messageId ties the comment page to the message whose details come from getMessageDetail.
        param.put("messageId", String.valueOf(msgId));
        task.httpGetTask(Constants._URL + "message/comment", param, tokenType, listener);
    }

    /**
     * 发表评论
     */
    public static void sendComment(Async<Object> task, long msgId, String content, Async.TaskBack<Object> listener) {
        Type tokenType = new TypeToken<ExecResult<Object>>() {
        }.getType();
        Map<String, String> param = new HashMap<>();
        param.put("messageId", String.valueOf(msgId));
        // The content is posted as given, and the reply body is typed as a plain Object.
        param.put("content", content);
        task.httpPostTask(Constants._URL + "message/comment/send", param, tokenType, listener);
    }

    /**
     * 活动/消息详情
     */
    public static void getMessageDetail(Async<MessageResultBean.MessageBean> task, long msgId, Async.TaskBack<MessageResultBean.MessageBean> listener) {
        Type tokenType = new TypeToken<ExecResult<MessageResultBean.MessageBean>>() {
        }.getType();
        Map<String, String> param = new HashMap<>();
        // The message or activity is selected by id.
        param.put("id", String.valueOf(msgId));
        task.httpGetTask(Constants._URL + "message/detail", param, tokenType, listener);
    }

    /**
     * 解绑银行卡
     */
    public static void releaseBindBankCard(Async<BankResultBean> task, long bankCardId, Async.TaskBack<BankResultBean> listener) {
        Type tokenType = new TypeToken<ExecResult<BankResultBean>>() {
        }.getType();
        Map<String, String> param = new HashMap<>();
        // Releasing a card is a POST keyed only by its id, and the reply is parsed as a
        // BankResultBean.
        param.put("bankCardId", String.valueOf(bankCardId));
        task.httpPostTask(Constants._URL + "account/bankCard/release", param, tokenType, listener);
    }

    /**
     * 完善银行卡支行信息
     */
    public static void bindBranchBank(Async<Object> task, String bankCardNo, String areaId, String branchName, Async.TaskBack<Object> listener) {
        Type tokenType = new TypeToken<ExecResult<Object>>() {
        }.getType();
        Map<String, String> param = new HashMap<>();
        // The card is identified by its number rather than its id, together with the area id and
        // branch name.
        param.put("bankCardNo", bankCardNo);
        param.put("areaId", areaId);
        param.put("branchName", branchName);
        task.httpPostTask(Constants._URL + "account/bankCard/branch", param, tokenType, listener);
    }

    /**
     * 获取支付验证码
     */
    public static void getPayValidateCode(Async<PayValidateInfo> task, String rechargeNo, String mobile, Async.TaskBack<PayValidateInfo> listener) {
        Type tokenType = new TypeToken<ExecResult<PayValidateInfo>>() {
        }.getType();
        Map<String, String> param = new HashMap<>();
        param.put("rechargeNo", rechargeNo);
        // rechargeNo must come from an earlier walletRecharge call, and the mobile number receives
        // the payment code. That code is then sent back as validateCode.
        param.put("mobile", mobile);
        task.httpPostTask(Constants._URL + "trade/wallet/recharge/validateCode", param, tokenType, listener);
    }

    /**
     * 石头币记录
     */
    public static void getPersonalCoin(Async<List<PersonalCoinBean>> task, int offset, Async.TaskBack<List<PersonalCoinBean>> listener) {
        Type tokenType = new TypeToken<ExecResult<ArrayList<PersonalCoinBean>>>() {
        }.getType();
        Map<String, String> param = new HashMap<>();
        // Offsets of 0 or below become page 0.
        if (offset <= 0) {
            param.put("pageNo", String.valueOf(0));
        } else {
            param.put("pageNo", String.valueOf(offset));
        }
        // The page size is fixed at 15 records.
        param.put("limit", String.valueOf(15));
        task.httpGetTask(Constants._URL + "account/coin", param, tokenType, listener);
    }

    /**
     * 直投详情（回款计划）
     */
    public static void getInvestDetail(Async<InvestDetailBean> task, long id, Async.TaskBack<InvestDetailBean> listener) {
        Type tokenType = new TypeToken<ExecResult<InvestDetailBean>>() {
        }.getType();
        Map<String, String> param = new HashMap<>();
        // The investment is selected by id.
        param.put("id", String.valueOf(id));
        task.httpGetTask(Constants._URL + "account/invest/detail", param, tokenType, listener);
    }

    /**
     * 项目详情
     */
    public static void getProjectDetail(Async<ProjectBean> task, long id, Async.TaskBack<ProjectBean> listener) {
        Type tokenType = new TypeToken<ExecResult<ProjectBean>>() {
        }.getType();
        Map<String, String> param = new HashMap<>();
        // The project is selected by id, and the reply is a single ProjectBean.
        param.put("id", String.valueOf(id));
        task.httpGetTask(Constants._URL + "products/detail", param, tokenType, listener);
    }

    /**
     * 钱包七日年化收益率
     */
    public static void getSevenDayRateLine(Async<List<RateLineBean>> task, Async.TaskBack<List<RateLineBean>> listener) {
        Type tokenType = new TypeToken<ExecResult<ArrayList<RateLineBean>>>() {
        }.getType();
        // The request sends no parameters, and the reply is a list of RateLineBean points.
        Map<String, String> param = new HashMap<>();
        task.httpGetTask(Constants._URL + "products/wallet/sevenDayRate", param, tokenType, listener);
    }
}

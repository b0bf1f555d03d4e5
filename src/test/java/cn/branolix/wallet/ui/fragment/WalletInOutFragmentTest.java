/*
 * Exercises the wallet deposit and withdraw page with its card picker, SMS confirmation dialog,
 * retry dialog and result pages. recharge sets the reply of trade/wallet/recharge, and its payWay,
 * errorCode and showBox choose the path the page takes: 0000 leads to the result page, 600326 to
 * the SMS dialog, and 600100 with a message to the failure page. The helpers all act on the top
 * fragment of a CommonActivity, so after each navigation a test waits with waitTop before typing
 * or reading. Payment SDK answers are produced by building StonePayUtils.PayCallBack around the
 * current fragment and calling its onBack or onPaySuccess.
 */
package cn.branolix.wallet.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.branolix.wallet.AppTestBase;
import cn.branolix.wallet.BaseFragment;
import cn.branolix.wallet.CommonActivity;
import cn.branolix.wallet.R;
import cn.branolix.wallet.constant.UserSession;
import cn.branolix.wallet.extra.JSConfirm;
import cn.branolix.wallet.model.invest.PayStatus;
import cn.branolix.wallet.ui.MainActivity;
import cn.branolix.wallet.ui.fragment.personal.LoginFragment;
import cn.branolix.wallet.utils.StonePayUtils;
import cn.branolix.wallet.widget.ChooseBankDialog;
import cn.branolix.wallet.widget.MakeSureDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class WalletInOutFragmentTest extends AppTestBase {

    /**
     * Every reply carries recharge number RC9, which the result, SMS and retry paths send back.
     * The reply also carries userId and token, and the guest deposit test finds the session logged
     * in afterwards.
     */
    private void recharge(int payWay, String errorCode, String errorMsg, int showBox) throws Exception {
        answer("trade/wallet/recharge", "{\"payWay\":" + payWay + ",\"rechargeNo\":\"RC9\",\"userId\":10086,"
                + "\"token\":\"tk-13800138000\",\"errorCode\":\"" + errorCode + "\",\"errorMsg\":\"" + errorMsg
                + "\",\"showBox\":" + showBox + "}");
    }

    private static void loginWithPhone() {
        // The mobile is set by hand after login. The new-card form without a phone row sends this
        // number.
        login();
        UserSession.setMobile("13800138000");
    }

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static BaseFragment top(CommonActivity c) {
        return c.getTopFragment();
    }

    /**
     * The idle after the wait lets the new fragment finish building its view, which type and text
     * then search.
     */
    private static void waitTop(CommonActivity c, Class<?> cls) throws Exception {
        waitUntil(() -> cls.isInstance(top(c)));
        idle();
    }

    /**
     * Looks the field up in the top fragment's view only, so it cannot reach a page underneath.
     */
    private static void type(CommonActivity c, int id, String text) {
        ((TextView) top(c).getView().findViewById(id)).setText(text);
    }

    private static String text(CommonActivity c, int id) {
        return text(top(c).getView().findViewById(id));
    }

    private static void submit(CommonActivity c) {
        top(c).getView().findViewById(R.id.wallet_submit).performClick();
    }

    /** Submits and waits until the answer to trade/wallet/recharge has been handled. */
    private static void submitAndWait(CommonActivity c) throws Exception {
        submit(c);
        // Polls for wallet_submit to be enabled again. The extra 100 ms runs callbacks posted
        // while the reply was handled.
        waitUntil(() -> top(c).getView().findViewById(R.id.wallet_submit).isEnabled());
        advance(100);
    }

    /**
     * Sets the five new-card fields with no checks, so a test can feed any mix of good and bad
     * values.
     */
    private static void newCard(CommonActivity c, String money, String name, String card, String id, String mobile) {
        type(c, R.id.wallet_money, money);
        type(c, R.id.wallet_name, name);
        type(c, R.id.wallet_card, card);
        type(c, R.id.wallet_id, id);
        type(c, R.id.wallet_mobile, mobile);
    }

    /**
     * An 18-character id number ending in X. The bad-input case drops its last character to get
     * 17.
     */
    private static final String ID_NO = "11010119900307123X";

    /** Deposit: a guest from the Home tab fills the new-card form; way 3 is paid by the server. */
    @Test
    public void deposit_guestNewCard_way3_endsOnResultPage() throws Exception {
        // With code 0000 the page reaches the result page without any simulated SDK callback.
        recharge(3, "0000", "", 0);
        CommonActivity c = openFrom(main(), R.id.home_buy);
        assertTrue(top(c) instanceof WalletInOutFragment);
        assertEquals(View.VISIBLE, top(c).getView().findViewById(R.id.wallet_new_layout_card).getVisibility());
        // An empty form is refused on the amount first, before any other field is checked.
        submit(c);
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());

        newCard(c, "500", "李四", "6222021234567890123", ID_NO, "13912345678");
        submit(c);
        waitTop(c, WalletStatusFragment.class);
        Map<String, String> sent = server.lastParams("trade/wallet/recharge");
        assertEquals(500, Double.parseDouble(sent.get("amount")), 0);
        assertEquals("6222021234567890123", sent.get("bankCardNo"));
        // A new card sends an empty bankCardId; a bound card sends its id, as in the way-1 test.
        assertEquals("", sent.get("bankCardId"));
        assertEquals("李四", sent.get("realName"));
        assertEquals(ID_NO, sent.get("cardNo"));
        assertEquals("13912345678", sent.get("mobile"));
        // The status line shows 1000.00, not the 500 typed, and the result request names recharge
        // RC9.
        waitUntil(() -> text(c, R.id.wallet_status).equals("成功转入1000.00元"));
        assertEquals("RC9", server.lastParams("trade/wallet/recharge/result").get("rechargeNo"));
        assertTrue(UserSession.isLogin());
    }

    /** InvestConditionValidate: each rule stops the deposit with its message before any request. */
    @Test
    public void deposit_checks_refuseBadInput() throws Exception {
        CommonActivity c = openFrom(main(), R.id.home_buy);
        // Each row holds amount, name, card, id, mobile and the expected toast. Each row changes
        // one field of a valid set: amount 0, an amount with decimals, a 14-digit card, a
        // one-character name, a 17-character id, an empty mobile and a 10-digit mobile.
        String[][] cases = {
                {"0", "李四", "6222021234567890123", ID_NO, "13912345678", "请输入金额"},
                {"10.5", "李四", "6222021234567890123", ID_NO, "13912345678", "请输入正整数"},
                {"100", "李四", "62220212345678", ID_NO, "13912345678", "请输入正确的银行卡号"},
                {"100", "李", "6222021234567890123", ID_NO, "13912345678", "请输入正确的姓名"},
                {"100", "李四", "6222021234567890123", "11010119900307123", "13912345678", "请输入正确的身份证号"},
                {"100", "李四", "6222021234567890123", ID_NO, "", "请输入手机号码"},
                {"100", "李四", "6222021234567890123", ID_NO, "1391234567", "请输入正确的手机号码"},
        };
        for (String[] k : cases) {
            newCard(c, k[0], k[1], k[2], k[3], k[4]);
            submit(c);
            // The assertion message lists the inputs, so a failing row is easy to find.
            assertEquals(k[0] + "/" + k[1] + "/" + k[2] + "/" + k[3] + "/" + k[4], k[5],
                    ShadowToast.getTextOfLatestToast());
        }
        // idle lets any queued request leave before the check that none was sent.
        idle();
        assertNull(server.lastParams("trade/wallet/recharge"));
    }

    /** Way 1 (LianLian): the stand-in answers unpaid and the screen stays; the SDK's success code ends on the result page. */
    @Test
    public void deposit_way1_boundCard_unpaidStays_paidEndsOnResultPage() throws Exception {
        loginWithPhone();
        CommonActivity c = openFrom(main(), R.id.mine_wallet_layout);
        c.findViewById(R.id.wallet_in).performClick();
        waitTop(c, WalletInOutFragment.class);
        // The bound card from account/bankCard loads after the page opens, and the bank name
        // appearing shows that it arrived.
        waitUntil(() -> text(c, R.id.wallet_bank_name).equals("招商银行"));
        type(c, R.id.wallet_money, "100");
        submitAndWait(c);
        Map<String, String> sent = server.lastParams("trade/wallet/recharge");
        // A bound card sends both its id and its number.
        assertEquals("501", sent.get("bankCardId"));
        assertEquals("6225880112345678", sent.get("bankCardNo"));
        // After this reply the page stays where it is, waiting for the SDK.
        assertTrue(top(c) instanceof WalletInOutFragment);

        // The callback is built by hand with the page as its PayStatus, in the way the SDK would
        // report back.
        StonePayUtils.PayCallBack back = new StonePayUtils.PayCallBack(c, "RC9", "", (PayStatus) top(c));
        // onBack returns false for the success code, while the retry codes in the last test return
        // true and show a dialog. onPaySuccess then moves the page on.
        assertFalse(back.onBack("0000", "交易成功", new JSONObject()));
        back.onPaySuccess(new JSONObject());
        waitTop(c, WalletStatusFragment.class);
    }

    /** Ways 2 and 4: the bank's SMS code is checked in the dialog and reaches the stand-in. */
    @Test
    public void smsConfirm_way2AsGuest_andWay4_sendTypedCode() throws Exception {
        // Code 600326 asks for SMS confirmation.
        recharge(2, "600326", "", 0);
        MainActivity main = main();
        // JSConfirm.buy opens the deposit page as a new started activity, here for a guest.
        new JSConfirm(main).buy();
        idle();
        CommonActivity c = open(nextStarted(main));
        newCard(c, "300", "李四", "6222021234567890123", ID_NO, "13912345678");
        submit(c);
        Dialog d = waitForDialog(MakeSureDialog.class);
        // The number is the mobile typed in the form, masked to its first three and last four
        // digits.
        assertEquals("本次交易需要短信确认，检验码已发送至您手机139****5678",
                text(d.findViewById(R.id.dialog_message)));
        d.findViewById(R.id.dialog_ok).performClick();
        // An empty code is refused, and so is a three-digit code on the next click.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.dialog_content)).setText("123");
        d.findViewById(R.id.dialog_ok).performClick();
        assertEquals("验证码格式不正确", ShadowToast.getTextOfLatestToast());

        // The reply is switched to 0000 before the six-digit code is confirmed, so the resent
        // recharge succeeds.
        recharge(2, "0000", "", 0);
        ((EditText) d.findViewById(R.id.dialog_content)).setText("654321");
        d.findViewById(R.id.dialog_ok).performClick();
        waitTop(c, WalletStatusFragment.class);
        // The resent request carries the typed code and the same card number.
        assertEquals("654321", server.lastParams("trade/wallet/recharge").get("validateCode"));
        assertEquals("6222021234567890123", server.lastParams("trade/wallet/recharge").get("bankCardNo"));

        // Way 4 with showBox 1: the confirmation sends pay way 4 and the recharge number back.
        recharge(4, "600326", "", 1);
        CommonActivity c4 = openFrom(main, R.id.home_buy);
        // This second page opens with a bound card already shown.
        waitUntil(() -> text(c4, R.id.wallet_bank_name).equals("招商银行"));
        type(c4, R.id.wallet_money, "200");
        submit(c4);
        // The earlier dialog d may still be the latest one, so the wait skips it until a new
        // MakeSureDialog shows.
        waitUntil(() -> ShadowDialog.getLatestDialog() != d && ShadowDialog.getLatestDialog() instanceof MakeSureDialog);
        Dialog d4 = ShadowDialog.getLatestDialog();
        recharge(4, "0000", "", 1);
        ((EditText) d4.findViewById(R.id.dialog_content)).setText("112233");
        d4.findViewById(R.id.dialog_ok).performClick();
        waitTop(c4, WalletStatusFragment.class);
        Map<String, String> sent = server.lastParams("trade/wallet/recharge");
        assertEquals("4", sent.get("payWay"));
        assertEquals("112233", sent.get("validateCode"));
        assertEquals("RC9", sent.get("rechargeNo"));
        // A successful confirmation closes the dialog.
        assertTrue(!d4.isShowing());
    }

    /** Withdraw: login required; the card's limits, the amount capped, the submitted page. */
    @Test
    public void withdraw_cappedAtLimit_showsSubmittedPage() throws Exception {
        CommonActivity guest = openFrom(main(), R.id.mine_wallet_layout);
        guest.findViewById(R.id.wallet_out).performClick();
        // A guest who taps withdraw is sent to the login page instead.
        waitTop(guest, LoginFragment.class);

        loginWithPhone();
        CommonActivity c = openFrom(main(), R.id.mine_wallet_layout);
        c.findViewById(R.id.wallet_out).performClick();
        waitTop(c, WalletInOutFragment.class);
        EditText money = (EditText) top(c).getView().findViewById(R.id.wallet_money);
        // The limits load after the page opens: the hint carries the cap of 12580.5, and
        // wallet_count shows three withdrawals left.
        waitUntil(() -> "本次最多转出12580.5元".equals(String.valueOf(money.getHint())));
        assertEquals("今天还可以转出3次", text(c, R.id.wallet_count));
        // Withdraw accepts decimals, unlike the deposit amount, which refuses 10.5.
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, money.getInputType());
        assertEquals("501", server.lastParams("trade/wallet/withdraw/bankCard").get("bankCardId"));
        // Typing more than the cap is clamped in the field itself, so 20000 turns into 12580.5 at
        // once and that value is sent.
        money.setText("20000");
        assertEquals("12580.5", money.getText().toString());
        submit(c);
        waitTop(c, WalletStatusFragment.class);
        assertEquals("12580.5", server.lastParams("trade/wallet/withdraw").get("amount"));
        assertEquals("501", server.lastParams("trade/wallet/withdraw").get("bankCardId"));
        assertEquals("转出申请已提交", text(c, R.id.wallet_status));
        assertEquals("转出申请已提交，12580.5元预计1-2个工作日到账", ShadowToast.getTextOfLatestToast());
    }

    private static ListView cardList(Dialog d) {
        // ListView creates its row views only during layout, so the list is measured and laid out
        // in a fixed 480 by 800 area before getChildAt is used.
        ListView lv = (ListView) d.findViewById(R.id.dialog_card_list);
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 800);
        return lv;
    }

    private static int logo(View row) {
        // Reads the resource id that the row's logo drawable was created from, through its
        // Robolectric shadow.
        return shadowOf(((ImageView) row.findViewById(R.id.vImage)).getDrawable()).getCreatedFromResId();
    }

    /** ChooseBankDialog: logos by bank code (plain default), the tick, another card, a new card. */
    @Test
    public void chooseBank_switchCard_andUseNewCard() throws Exception {
        // Two bound cards: code cmb has its own logo, and zzb falls back to bank_default.
        answer("account/bankCard", "[{\"id\":501,\"bankCode\":\"cmb\",\"bankName\":\"招商银行\",\"acctName\":\"张晓明\","
                + "\"bankCardNo\":\"6225880112345678\",\"idNo\":\"" + ID_NO + "\",\"bankCardNoDesc\":\"尾号5678\"},"
                + "{\"id\":503,\"bankCode\":\"zzb\",\"bankName\":\"某某银行\",\"acctName\":\"张晓明\","
                + "\"bankCardNo\":\"6210000000004321\",\"idNo\":\"" + ID_NO + "\",\"bankCardNoDesc\":\"尾号4321\"}]");
        loginWithPhone();
        CommonActivity c = openFrom(main(), R.id.home_buy);
        waitUntil(() -> text(c, R.id.wallet_bank_name).equals("招商银行"));
        top(c).getView().findViewById(R.id.wallet_bank_layout).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ChooseBankDialog);
        ListView lv = cardList(d);
        assertEquals(R.drawable.bank_cmb, logo(lv.getChildAt(0)));
        assertEquals(R.drawable.bank_default, logo(lv.getChildAt(1)));
        // The tick marks the card in use, which is the first one.
        assertEquals(View.VISIBLE, lv.getChildAt(0).findViewById(R.id.vImage_right).getVisibility());
        assertEquals(View.GONE, lv.getChildAt(1).findViewById(R.id.vImage_right).getVisibility());
        // Picking row 1 closes the dialog and shows that card's bank, with its bankCardNoDesc in
        // brackets.
        lv.performItemClick(lv.getChildAt(1), 1, 0);
        assertTrue(!d.isShowing());
        assertEquals("某某银行", text(c, R.id.wallet_bank_name));
        assertEquals("(尾号4321)", text(c, R.id.wallet_bank_type));

        top(c).getView().findViewById(R.id.wallet_bank_layout).performClick();
        // Use new card opens the form with the phone row hidden, and the request then carries the
        // logged-in mobile.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_use_newcard).performClick();
        View form = top(c).getView().findViewById(R.id.wallet_new_layout_card);
        assertEquals(View.VISIBLE, form.getVisibility());
        assertEquals(View.GONE, ((View) top(c).getView().findViewById(R.id.wallet_mobile).getParent()).getVisibility());
        type(c, R.id.wallet_card, "6222021234567890123");
        type(c, R.id.wallet_money, "300");
        submitAndWait(c);
        assertEquals("", server.lastParams("trade/wallet/recharge").get("bankCardId"));
        assertEquals("6222021234567890123", server.lastParams("trade/wallet/recharge").get("bankCardNo"));
        assertEquals("13800138000", server.lastParams("trade/wallet/recharge").get("mobile"));

        // Back leaves the new-card form and shows the first bound card again, not the card picked
        // earlier.
        c.onBackPressed();
        assertEquals(View.GONE, form.getVisibility());
        assertEquals("招商银行", text(c, R.id.wallet_bank_name));
    }

    /** Result pages: way 4 failure opens BuyFailedFragment; an SDK "processing" answer opens the pending page. */
    @Test
    public void resultPages_failedAndPending() throws Exception {
        // Way 4 with code 600100: its errorMsg becomes the reason on the failure page.
        recharge(4, "600100", "银行卡余额不足", 0);
        loginWithPhone();
        CommonActivity c = openFrom(main(), R.id.home_buy);
        waitUntil(() -> text(c, R.id.wallet_bank_name).equals("招商银行"));
        type(c, R.id.wallet_money, "100");
        submit(c);
        waitTop(c, BuyFailedFragment.class);
        assertEquals("银行卡余额不足", text(c, R.id.tv_reason));
        // bt_back returns from the failure page to the form.
        top(c).getView().findViewById(R.id.bt_back).performClick();
        waitTop(c, WalletInOutFragment.class);

        // SDK code 2008 opens the pending version of the status page.
        new StonePayUtils.PayCallBack(c, "RC9", "", (PayStatus) top(c)).onBack("2008", "处理中", new JSONObject());
        waitTop(c, WalletStatusFragment.class);
        assertEquals("操作成功", text(c, R.id.wallet_status));
        assertEquals("交易处理中，请稍后查看转入列表", text(c, R.id.wallet_status_desc));
    }

    /** StonePayUtils: SDK codes 1005/9999/9990 show the retry dialog; 重试 submits again with pay way 2. */
    @Test
    public void payRetryDialog_shownAndRetries() throws Exception {
        loginWithPhone();
        CommonActivity c = openFrom(main(), R.id.home_buy);
        waitUntil(() -> text(c, R.id.wallet_bank_name).equals("招商银行"));
        type(c, R.id.wallet_money, "100");
        submitAndWait(c);
        // The first submit sends pay way 0.
        assertEquals("0", server.lastParams("trade/wallet/recharge").get("payWay"));
        // Each of the three codes makes onBack return true and shows the retry dialog with the
        // same message. The retry button is button2 for 1005 and button1 for the other two.
        for (String code : new String[] {"9999", "9990", "1005"}) {
            StonePayUtils.PayCallBack back = new StonePayUtils.PayCallBack(c, "RC9", "", (PayStatus) top(c));
            assertTrue(back.onBack(code, "网络异常", new JSONObject()));
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(code, d.isShowing());
            assertEquals("亲，网络不稳定，请再试一次吧", text(d.findViewById(R.id.dialog_message)));
            d.findViewById("1005".equals(code) ? R.id.dialog_button2 : R.id.dialog_button1).performClick();
            assertTrue(!d.isShowing());
        }
        // A retried request carries payWay 2; the wait covers that request leaving in the
        // background.
        waitUntil(() -> "2".equals(server.lastParams("trade/wallet/recharge").get("payWay")));
    }
}

/*
 * Maps numeric business result codes to their display text, with each code stored as a public int
 * constant named RC_ followed by its value and annotated with ReadText. getResultText looks a code
 * up by rebuilding that field name and reading the annotation through reflection, so the name and
 * the value of each constant must agree.
 */
package cn.branolix.wallet.net.task;

/**
 * 结果码
 */
public class ResultCode {


    /* ---------------------------------- 业务结果码 ---------------------------------- */
	
	/**  操作成功 */
	@ReadText("操作成功")
	public static final int RC_0 = 0;


    /**
     * 获取结果码描述
     *
     * @param resultCode
     * @return
     */
    public static String getResultText(int resultCode) {
        String text = null;
        ReadText rst;
        try {
            // Builds the field name from the code and reads its ReadText annotation: 21013 becomes
            // "RC_21013" and yields "Token失效". The lookup is by name, not by value, so a new code
            // only resolves if it is declared as a public field named exactly RC_<value>.
            // getAnnotation only sees ReadText if that annotation is retained at runtime.
            rst = ResultCode.class.getField(new StringBuilder().append("RC_").append(resultCode).toString()).getAnnotation(ReadText.class);
        } catch (Exception e) {
            // Any failed lookup returns null, because text is still null here. A code with no
            // matching field, such as 21024 or a negative code that builds "RC_-1", ends up in
            // this branch.
            return text;
        }
        // A field that exists but carries no ReadText annotation also gives null.
        return rst == null ? null : rst.value();

    }
	/**  Token失效 */
	@ReadText("Token失效")
	public static final int RC_21013 = 21013;
	/**  Token失效 */
	@ReadText("Token失效")
	public static final int RC_21014 = 21014;
	/**  当前已是最新版本 */
	@ReadText("当前已是最新版本")
	public static final int RC_21015 = 21015;
	/**  未绑定任何银行卡 */
	@ReadText("未绑定任何银行卡")
	public static final int RC_21016 = 21016;
	/**  身份证号码格式不正确 */
	@ReadText("身份证号码格式不正确")
	public static final int RC_21017 = 21017;
	/**  投资金额必须为数字 */
	@ReadText("投资金额必须为数字")
	public static final int RC_21018 = 21018;
	/**  投资金额必须为最小投资金额的整数倍 */
	@ReadText("投资金额必须为最小投资金额的整数倍")
	public static final int RC_21019 = 21019;
	/**  投资金额不能大于最大投资金额 */
	@ReadText("投资金额不能大于最大投资金额")
	public static final int RC_21020 = 21020;
	/**  投资金额不能小于最小投资金额 */
	@ReadText("投资金额不能小于最小投资金额")
	public static final int RC_21021 = 21021;
	/**  银行卡号格式不正确 */
	@ReadText("银行卡号格式不正确")
	public static final int RC_21022 = 21022;
	/**  新用户，可以直接投资 */
	@ReadText("新用户，可以直接投资")
	public static final int RC_21023 = 21023;
	/**  您已经购买过，不能再投资新人特惠标！*/
	@ReadText("您已经购买过，不能再投资新人特惠标！")
	public static final int RC_21025 = 21025;
	/**手机号码格式不正确*/
	@ReadText("手机号码格式不正确")
	public static final int RC_21029 = 21029;
	/**该身份信息已投资，请更换*/
	@ReadText("该身份信息已投资，请更换")
	public static final int RC_21039 = 21039;
	

}

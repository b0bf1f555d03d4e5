/*
 * Wraps the list of bank cards returned by the server; each BankBean holds card details and builds
 * display text and an icon resource from them.
 */
package cn.branolix.wallet.bean;

import cn.branolix.wallet.R;
import cn.branolix.wallet.StoneApp;

import com.luki.x.util.WidgetUtils;

import java.io.Serializable;
import java.util.List;

/**
 * @功能 获取银行卡信息
 */
public class BankResultBean extends BaseBean {
	private static final long serialVersionUID = -2929599284313714157L;

	/** 银行卡对象 **/
	public List<BankBean> bank_list;

	public static class BankBean implements Serializable {

		private static final long serialVersionUID = -7448942765543020090L;

		/** ID **/
		public long id;

		/** 银行编码 **/
		public String bankCode;

		/** 银行名称 **/
		public String bankName;

		/** 银行卡开户姓名 **/
		public String acctName;

		/** 银行卡号码 **/
		public String bankCardNo;

		/** 手机号码 **/
		public String mobile;

		/**
		 * 身份证
		 */
		public String idNo;

		/**
		 * 支付类型
		 */
		public Integer payType;

		/**
		 * 缺省银行卡类型描述
		 */
		public String bankCardTypeDesc;

		/**
		 * 缺省银行卡号描述
		 */
		public String bankCardNoDesc;

		/**
		 * 银行卡图片资源
		 * 
		 * @return
		 */
		public int cardRes() {
			// Looks up a drawable named bank_ plus bankCode, e.g. bank_X1, passing bank_default as
			// well; a null bankCode yields the name bank_null.
			return WidgetUtils.getRes(StoneApp.getApp(), R.drawable.bank_default, "bank_" + bankCode,
					WidgetUtils.ResType.DRAWABLE);
		}
		/**
		 * 尾号
		 * 
		 * @return
		 */
		public String cardLastString() {
			// Both this and cardTypeString return bankCardNoDesc unchanged.
			return bankCardNoDesc;
		}

		/**
		 * 尾号 带中文
		 * 
		 * @return
		 */
		public String cardTypeString() {
			return bankCardNoDesc;
		}

		/**
		 * 支付尾号
		 * 
		 * @return
		 */
		public String cardPayString() {
			// bankName must be non-null, since the StringBuilder constructor rejects null. The
			// result is the bank name, a 999999 font tag, the card type and the card description
			// in parentheses, e.g. 某银行 then the tag then 储蓄卡(尾号1234).
			StringBuilder text = new StringBuilder(bankName);
			text.append("<FONT COLOR='#999999'>").append(cardType()).append("(").append(cardTypeString()).append(")");

			return text.toString();
		}

		/**
		 * 银行卡类型信息
		 * 
		 * @return
		 */
		public String cardType() {
			return bankCardTypeDesc;
		}
	}
}

package cn.branolix.wallet.bean;

/**
 * 
 * Lotter
 * 节日 轮盘信息
 */
public class Lotter extends BaseBean {
   
	/**
	 * 是否中奖
	 */
	public int isAwards;
	
	
	/**
	 * 中奖信息
	 */
	public String desc;
	
}

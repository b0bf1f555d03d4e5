/*
 * Chart data: a list of rate lines plus vertical float and horizontal label coordinates.
 */
package cn.branolix.wallet.bean;

import java.util.List;

public class ProductBean extends BaseBean{
	
	public List<ProductRateLineBean> date;
	
	public Float[] verticalCoordinate;
	public String[] horizontalCoordinate;

}

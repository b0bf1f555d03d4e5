/*
 * City record with parent id, short and full names, stored with id as the unique key.
 */
package cn.branolix.wallet.bean;

import com.luki.x.db.annotation.Unique;

/**
 * @功能 城市对象
 */
public class CityBean extends BaseBean
{
	private static final long serialVersionUID = -8137647564702781292L;

	/**
	 * 城市ID
	 */
	@Unique
	public long id;
	
	/**
	 * 父城市ID
	 */
	public long parentId;
	
	/**
	 * 城市名称
	 */
	public String name;
	
	/**
	 * 合并后的城市名称
	 */
	public String fullName;

	/**
	 * Returns only the short name, not fullName.
	 */
	@Override
	public String toString()
	{
		return name;
	}

	
}

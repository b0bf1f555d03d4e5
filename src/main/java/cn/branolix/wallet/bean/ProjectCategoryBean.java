/*
 * A project category with its id, name and description, and the list of projects it holds.
 */
package cn.branolix.wallet.bean;

import java.util.List;

public class ProjectCategoryBean extends BaseBean {
	private static final long serialVersionUID = 4014860186390445655L;
	public int categoryId;
	public String categoryName;
	public String categoryDesc;

	public List<ProjectBean> spList;
}

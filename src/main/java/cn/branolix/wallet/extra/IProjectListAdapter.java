/*
 * Contract for building project list rows: one method builds the header from a project and its
 * categories, the other a row view given the map of countdown tasks.
 */
package cn.branolix.wallet.extra;

import android.view.View;
import android.view.ViewGroup;

import cn.branolix.wallet.bean.ProjectBean;
import cn.branolix.wallet.bean.ProjectCategoryBean;
import cn.branolix.wallet.view.CountDownView;

import java.util.Map;

public interface IProjectListAdapter {
	public View getHeaderView(View convertView, ViewGroup parent, ProjectBean bean,ProjectCategoryBean item[]);
	public View getView(View convertView, ViewGroup parent, ProjectBean bean , Map<String,CountDownView.CountDownTimeTask> cdtts);
}

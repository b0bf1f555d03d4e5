package cn.branolix.wallet.bean;

import android.view.View;
import android.view.ViewGroup;

/**
 * 对象适配
 */
public interface ISectionBean {
    /**
     * 标志属于哪一个栏目
     * @return
     */
    int section();

    /**
     * Item布局
     *
     * @param position
     * @param convertView
     * @param parent
     * @return {@link android.view.View}
     */
    View getView(int position, View convertView, ViewGroup parent);

    /**
     * 栏目标题布局
     *
     * @param position
     * @param convertView
     * @param parent
     * @return {@link android.view.View}
     */
    View getHeaderView(int position, View convertView, ViewGroup parent);
}

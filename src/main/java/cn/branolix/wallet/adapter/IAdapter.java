/*
 * Contract a list host uses to drive an adapter: passing arguments and the list, requesting pages,
 * cleanup, supplying extra header and footer views, and turning pull-to-refresh and load-more on
 * or off.
 */
package cn.branolix.wallet.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.branolix.wallet.view.XListView;

import java.util.List;

public interface IAdapter {

    int getPageIndex();

    void setArguments(Bundle arguments);

    void setXListView(XListView listView);

    void getData(int page);

    void destroy();

    List<View> getFixedFooter(ViewGroup parent);

    List<View> getFixedHeader(ViewGroup parent);

    List<View> getHeader(XListView listView);

    List<View> getFooter(XListView listView);

    boolean pullLoadEnable();

    boolean pullRefreshEnable();
}

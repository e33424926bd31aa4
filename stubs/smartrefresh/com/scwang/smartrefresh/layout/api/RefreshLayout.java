// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from this app's calls.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/** The refresh layout as its listeners see it. */
public interface RefreshLayout {
    ViewGroup getLayout();

    RefreshState getState();

    /**
     * The setters and finish calls return void here, whereas the library's return the
     * RefreshLayout so calls can be chained.
     */
    void setEnableRefresh(boolean enabled);

    void setEnableLoadMore(boolean enabled);

    void setNoMoreData(boolean noMoreData);

    void finishRefresh();

    void finishLoadMore();

    boolean autoRefresh();

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);
}

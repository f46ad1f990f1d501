// Stand-in for PullToRefresh ILoadingLayout: the labels of the loading views, reached through PullToRefreshBase.getLoadingLayoutProxy().
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    /** Shows "last updated" text under the loading label; null hides it. */
    void setLastUpdatedLabel(CharSequence label);
}

/*
 * Stand-in for the LRecyclerView library's list view (com.github.jdsjlzx), which no registry here
 * serves: a plain RecyclerView. Paging and pull-to-refresh are not offered, so switching them off
 * changes nothing.
 */
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class LRecyclerView extends RecyclerView {
    public LRecyclerView(Context context) {
        super(context);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadMoreEnabled(boolean enabled) {
    }

    public void setPullRefreshEnabled(boolean enabled) {
    }
}

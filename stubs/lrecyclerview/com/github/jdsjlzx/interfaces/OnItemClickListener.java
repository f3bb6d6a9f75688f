/*
 * Stand-in for the LRecyclerView library's row-tap listener (com.github.jdsjlzx), which no
 * registry here serves.
 */
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}

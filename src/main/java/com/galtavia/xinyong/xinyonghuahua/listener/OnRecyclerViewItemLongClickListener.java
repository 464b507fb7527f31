/*
 * Callback for a long press on a RecyclerView item, given the view and its position.
 */
package com.galtavia.xinyong.xinyonghuahua.listener;

import android.view.View;

public interface OnRecyclerViewItemLongClickListener {

    /**
     * RecyclerView长按的回调方法
     */
    void onItemLongClick(View view, int position);
}

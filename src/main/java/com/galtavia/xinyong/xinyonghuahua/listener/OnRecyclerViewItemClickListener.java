/*
 * Callback for a tap on a RecyclerView item, given the view and its position.
 */
package com.galtavia.xinyong.xinyonghuahua.listener;

import android.view.View;

public interface OnRecyclerViewItemClickListener {
    /**
     * 点击的回调方法<br>
     */
    void onItemClick(View view, int position);
}

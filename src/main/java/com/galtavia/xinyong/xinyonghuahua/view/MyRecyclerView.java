/*
 * Wraps the caller's adapter in one that adds a header row at position 0 and a footer row at the
 * end, and drives both from touch and scroll. onTouchEvent grows the header while the list is at
 * its top and calls onRefresh on release past refreshHeight. onScrolled calls onLoadMore when a
 * downward scroll shows the footer. refreshing and loadingMore block further calls until the
 * caller runs stopRefresh and stopLoadMore.
 */
package com.galtavia.xinyong.xinyonghuahua.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A RecyclerView with pull-to-refresh and load-more. setAdapter puts a refresh header row before
 * the given adapter's rows, so they stand at positions 1 and on, and a load-more footer after them;
 * the given adapter's notifyDataSetChanged reaches the list.
 * Pulling down at the top past the header's full height and letting go calls onRefresh;
 * scrolling down to the footer calls onLoadMore.
 */
public class MyRecyclerView extends RecyclerView {

    /**
     * Both types must differ from every view type the wrapped adapter returns, or its rows would
     * be given the header or footer view.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    /**
     * 60 dp in pixels, which is 180 px at density 3.
     */
    private final int refreshHeight;
    private boolean pullRefresh;
    private boolean refreshing;
    private boolean loadingMore;
    private float lastY = -1;
    private OnRefreshListener onRefreshListener;
    private TextView header;
    private TextView footer;

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    public void isEnablePullRefresh(boolean enable) {
        pullRefresh = enable;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    @Override
    public void setAdapter(final Adapter adapter) {
        // The header starts at height 0, hidden until pulled; the footer takes the height of its
        // text.
        header = row("下拉刷新", 0);
        footer = row("加载更多", ViewGroup.LayoutParams.WRAP_CONTENT);
        final Adapter<ViewHolder> rows = new Adapter<ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                if (position == 0) {
                    return TYPE_HEADER;
                }
                // With 3 data rows, position 0 is the header, positions 1 to 3 map to inner
                // positions 0 to 2, and position 4 is the footer.
                return position > adapter.getItemCount() ? TYPE_FOOTER : adapter.getItemViewType(position - 1);
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
                    return new ViewHolder(viewType == TYPE_HEADER ? header : footer) {
                    };
                }
                return adapter.onCreateViewHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                if (position > 0 && position <= adapter.getItemCount()) {
                    adapter.onBindViewHolder(holder, position - 1);
                }
            }

            @Override
            public int getItemCount() {
                return adapter.getItemCount() + 2;
            }
        };
        // Only onChanged is relayed, so the list follows data changes reported through
        // notifyDataSetChanged.
        adapter.registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                rows.notifyDataSetChanged();
            }
        });
        super.setAdapter(rows);
    }

    private TextView row(String text, int height) {
        TextView row = new TextView(getContext());
        row.setGravity(Gravity.CENTER);
        row.setText(text);
        row.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return row;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = header.getLayoutParams();
        // Clamped at 0 so that an upward drag cannot give a negative height.
        params.height = Math.max(0, height);
        header.setLayoutParams(params);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // Recorded here, where every gesture passes, so the first move is measured from where
            // the finger went down even when a row handled the down event.
            lastY = e.getRawY();
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Without pull refresh, during a refresh, before setAdapter or with no listener, touches
        // go to normal scrolling.
        if (!pullRefresh || refreshing || header == null || onRefreshListener == null) {
            return super.onTouchEvent(e);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                int height = header.getLayoutParams().height;
                // at the top when the first data row starts below the header
                View first = getLayoutManager().findViewByPosition(1);
                // Dragging down, or back up while the header is open, resizes the header instead
                // of scrolling; returning true keeps the list from moving too.
                if ((first == null || first.getTop() >= 0) && (dy > 0 || height > 0)) {
                    // The header grows by half the finger's travel: at density 3, a 360 px pull
                    // opens it to the 180 px threshold.
                    setHeaderHeight(height + (int) (dy / 2));
                    header.setText(header.getLayoutParams().height >= refreshHeight ? "松开刷新" : "下拉刷新");
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Released at or past the threshold, the header settles at refreshHeight until
                // stopRefresh; a shorter pull collapses it.
                if (header.getLayoutParams().height >= refreshHeight) {
                    refreshing = true;
                    setHeaderHeight(refreshHeight);
                    header.setText("正在刷新…");
                    onRefreshListener.onRefresh();
                } else {
                    setHeaderHeight(0);
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0 && !loadingMore && !refreshing && onRefreshListener != null && getAdapter() != null
                && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() == getAdapter().getItemCount() - 1) {
            loadingMore = true;
            footer.setText("正在加载…");
            onRefreshListener.onLoadMore();
        }
    }

    /**
     * Call this when a refresh finishes; until then, touches skip the pull logic and onLoadMore is
     * held back.
     */
    public void stopRefresh() {
        refreshing = false;
        if (header != null) {
            setHeaderHeight(0);
            header.setText("下拉刷新");
        }
    }

    /**
     * Call this when loading ends, or onLoadMore will not fire again.
     */
    public void stopLoadMore() {
        loadingMore = false;
        if (footer != null) {
            footer.setText("加载更多");
        }
    }
}

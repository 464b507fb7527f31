/*
 * Cycles its children as a vertical ticker: the next runnable advances one child and reschedules
 * itself every 3000 ms, and setViews replaces the children and restarts that loop. Each switch
 * slides the new child up from one own height below while the old one leaves upward, over 500 ms.
 */
package com.galtavia.xinyong.xinyonghuahua.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewAnimator;

import java.util.List;

/**
 * 垂直滚动公告：一次显示一条，定时向上换到下一条
 */
public class UPMarqueeView extends ViewAnimator {

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            showNext();
            postDelayed(this, 3000);
        }
    };

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(slide(1, 0));
        setOutAnimation(slide(0, -1));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setViews(List<View> views) {
        // Cancelling first keeps repeated setViews calls from stacking several loops that would
        // each advance the ticker.
        removeCallbacks(next);
        removeAllViews();
        for (View view : views) {
            addView(view);
        }
        postDelayed(next, 3000);
    }
}

/*
 * Stand-in for the banner library that HomeFragment uses (no registry serves it): a small working
 * replacement written from the app's calls, compiled into the app by the build.
 */
package com.jude.rollviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: shows one page at a time and slides to the next every playDelay ms (the slide taking
 * animationDuration ms), with a hint view of dots; a tap reports the page shown.
 */
public class RollPagerView extends FrameLayout {

    private final List<View> pages = new ArrayList<>();
    private int playDelay = 3000;
    private int animationDuration = 500;
    private int current;
    private ColorPointHintView hintView;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            turnTo((current + 1) % pages.size());
            postDelayed(this, playDelay);
        }
    };

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayDelay(int playDelay) {
        this.playDelay = playDelay;
    }

    public void setAnimationDurtion(int duration) {
        this.animationDuration = duration;
    }

    public void setAdapter(StaticPagerAdapter adapter) {
        removeCallbacks(turn);
        for (View page : pages) {
            removeView(page);
        }
        pages.clear();
        current = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View page = adapter.getView(this, i);
            page.setVisibility(i == 0 ? VISIBLE : INVISIBLE);
            addView(page, i, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            pages.add(page);
        }
        if (pages.size() > 1) {
            postDelayed(turn, playDelay);
        }
    }

    public void setHintView(ColorPointHintView hintView) {
        removeView(this.hintView);
        this.hintView = hintView;
        hintView.initView(pages.size());
        hintView.setCurrent(current);
        addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(current);
            }
        });
    }

    private void turnTo(int next) {
        final View out = pages.get(current);
        View in = pages.get(next);
        in.setTranslationX(getWidth());
        in.setVisibility(VISIBLE);
        in.animate().translationX(0).setDuration(animationDuration);
        out.animate().translationX(-getWidth()).setDuration(animationDuration).withEndAction(new Runnable() {
            @Override
            public void run() {
                out.setVisibility(INVISIBLE);
            }
        });
        current = next;
        if (hintView != null) {
            hintView.setCurrent(next);
        }
    }
}

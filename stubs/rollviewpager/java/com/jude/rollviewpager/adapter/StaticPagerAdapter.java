/*
 * Stand-in for the banner library that HomeFragment uses (no registry serves it): a small working
 * replacement written from the app's calls, compiled into the app by the build.
 */
package com.jude.rollviewpager.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * The banner's pages: one view per position, made once.
 */
public abstract class StaticPagerAdapter {

    public abstract View getView(ViewGroup container, int position);

    public abstract int getCount();
}

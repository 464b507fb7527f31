/*
 * Stand-in for the banner library that HomeFragment uses (no registry serves it): a small working
 * replacement written from the app's calls, compiled into the app by the build.
 */
package com.jude.rollviewpager;

public interface OnItemClickListener {
    void onItemClick(int position);
}

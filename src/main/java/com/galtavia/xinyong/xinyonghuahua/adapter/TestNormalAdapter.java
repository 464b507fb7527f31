/*
 * Supplies the home banner's pages from a list of image addresses, one ImageView per position.
 */
package com.galtavia.xinyong.xinyonghuahua.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galtavia.xinyong.xinyonghuahua.R;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;

import java.util.List;

/**
 * The home banner's pages: one picture per page, the placeholder showing until it has loaded.
 */
public class TestNormalAdapter extends StaticPagerAdapter {

    private Context context;
    private List<String> imgs;

    public TestNormalAdapter(Context context, List<String> imgs) {
        this.context = context;
        this.imgs = imgs;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // A fresh ImageView on every call; CENTER_CROP fills the page and trims whatever
        // overflows.
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(imgs.get(position)).placeholder(R.mipmap.iconnn).into(view);
        return view;
    }

    @Override
    public int getCount() {
        // The list is kept as passed, not copied, so the page count follows later changes to it.
        return imgs.size();
    }
}

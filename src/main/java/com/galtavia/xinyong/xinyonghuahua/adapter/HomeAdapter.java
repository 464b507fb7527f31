/*
 * Builds the same item_home rows as AllAdapter from a list of HomeBean records: an image, a title,
 * keyword tags, two text fields and up to three attribute columns. onCreateViewHolder inflates the
 * layout, and MyViewHolder caches the child views and may attach a click handler. onBindViewHolder
 * fills the views and sets the visibility of every optional part for the given position. Unlike
 * AllAdapter, getItemCount accepts a null list and reports zero rows, so nothing is bound then.
 * The listener is checked only while holders are constructed, so it must be set first.
 */
package com.galtavia.xinyong.xinyonghuahua.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galtavia.xinyong.xinyonghuahua.R;
import com.galtavia.xinyong.xinyonghuahua.bean.HomeBean;
import com.galtavia.xinyong.xinyonghuahua.bean.ShuXingBean;
import com.galtavia.xinyong.xinyonghuahua.listener.OnRecyclerViewItemClickListener;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder>{


    private final int HORIZONTAL_VIEW = 1000;
    private Context context;
    /**
     * Held by reference. getItemCount accepts null, but once it reports rows, onBindViewHolder
     * reads this list and each record's keyword list directly.
     */
    private List<HomeBean> data;

    /**
     * Must be set before holders exist, because each holder tests it only once, in its
     * constructor.
     */
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener = null;
    public void setOnItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }
    public HomeAdapter(Context context, List<HomeBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the row takes its layout params from the RecyclerView without
        // being added to it here.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home,parent,false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Glide shows the placeholder until loading ends and drops any earlier request on this
        // ImageView when the holder is rebound.
        Glide.with(context).load(data.get(position).getA_pic()).placeholder(R.mipmap.iconnn).into(holder.item_home_logo);
        holder.item_home_title.setText(data.get(position).getA_title());
        // Tags are filled in the order hot, care, safe, so with three keywords ["X","Y","Z"] hot
        // shows X, care Y and safe Z. An empty list, or one longer than three, hides all the tags.
        if (data.get(position).getKeywords().size()==1){
            holder.item_home_hot.setVisibility(View.VISIBLE);
            holder.item_home_hot.setText(data.get(position).getKeywords().get(0));
            holder.item_home_safe.setVisibility(View.GONE);
            holder.item_home_care.setVisibility(View.GONE);
        }else if (data.get(position).getKeywords().size()==2){
            holder.item_home_hot.setVisibility(View.VISIBLE);
            holder.item_home_hot.setText(data.get(position).getKeywords().get(0));
            holder.item_home_care.setVisibility(View.VISIBLE);
            holder.item_home_care.setText(data.get(position).getKeywords().get(1));
            holder.item_home_safe.setVisibility(View.GONE);
        }else if (data.get(position).getKeywords().size()==3){
            holder.item_home_hot.setVisibility(View.VISIBLE);
            holder.item_home_hot.setText(data.get(position).getKeywords().get(0));
            holder.item_home_care.setVisibility(View.VISIBLE);
            holder.item_home_care.setText(data.get(position).getKeywords().get(1));
            holder.item_home_safe.setVisibility(View.VISIBLE);
            holder.item_home_safe.setText(data.get(position).getKeywords().get(2));
        }else {
            holder.item_home_hot.setVisibility(View.GONE);
            holder.item_home_safe.setVisibility(View.GONE);
            holder.item_home_care.setVisibility(View.GONE);
        }
        // Set on every bind, so no value from an earlier record survives in these fields.
        holder.item_home_peo_num.setText(data.get(position).getSq_num());
        holder.item_home_description.setText(data.get(position).getDescription());

        // A missing attribute list is treated as zero entries, which hides the block in the last
        // branch.
        int n = data.get(position).getShuXingBean()==null?0:data.get(position).getShuXingBean().size();
        // Entry i goes to column i+1, with the value above the name. One entry hides columns 2 and
        // 3 and both dividers. A reused row shows them all again first.
        holder.item_home_title_out_ll.setVisibility(View.VISIBLE);
        holder.item_home_title2_ll.setVisibility(View.VISIBLE);
        holder.item_home_title3_ll.setVisibility(View.VISIBLE);
        holder.item_home_view1.setVisibility(View.VISIBLE);
        holder.item_home_view2.setVisibility(View.VISIBLE);
        if (n==1){
            holder.item_home_title1_up.setText(data.get(position).getShuXingBean().get(0).getAttr_value());
            holder.item_home_title1_down.setText(data.get(position).getShuXingBean().get(0).getAttr_name());
            holder.item_home_title2_ll.setVisibility(View.GONE);
            holder.item_home_title3_ll.setVisibility(View.GONE);
            holder.item_home_view1.setVisibility(View.GONE);
            holder.item_home_view2.setVisibility(View.GONE);
        }else if (n==2){
            // With two entries, view1 stays between columns 1 and 2 from the reset, while column 3
            // and view2 are hidden.
            holder.item_home_title1_up.setText(data.get(position).getShuXingBean().get(0).getAttr_value());
            holder.item_home_title1_down.setText(data.get(position).getShuXingBean().get(0).getAttr_name());
            holder.item_home_title2_up.setText(data.get(position).getShuXingBean().get(1).getAttr_value());
            holder.item_home_title2_down.setText(data.get(position).getShuXingBean().get(1).getAttr_name());
            holder.item_home_title3_ll.setVisibility(View.GONE);
            holder.item_home_view2.setVisibility(View.GONE);
        }else if (n==3){
            // All three columns and both dividers stay visible from the reset; only the texts
            // change.
            holder.item_home_title1_up.setText(data.get(position).getShuXingBean().get(0).getAttr_value());
            holder.item_home_title1_down.setText(data.get(position).getShuXingBean().get(0).getAttr_name());
            holder.item_home_title2_up.setText(data.get(position).getShuXingBean().get(1).getAttr_value());
            holder.item_home_title2_down.setText(data.get(position).getShuXingBean().get(1).getAttr_name());
            holder.item_home_title3_up.setText(data.get(position).getShuXingBean().get(2).getAttr_value());
            holder.item_home_title3_down.setText(data.get(position).getShuXingBean().get(2).getAttr_name());
        }else {
            // Zero entries, or four or more, hide the outer block; four entries are not trimmed to
            // three. Hidden columns keep their old text but are not seen.
            holder.item_home_title_out_ll.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never asked for a position.
        return data!=null?data.size():0;
    }

    /**
     * An inner, non-static class, so its constructor can see the adapter's listener field.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView item_home_logo;
        TextView item_home_title,item_home_hot,item_home_safe,item_home_care,item_home_peo_num,
                item_home_description,item_home_title1_up,item_home_title1_down,item_home_title2_up,
                item_home_title2_down,item_home_title3_up,item_home_title3_down;
        /**
         * view1 is hidden together with column 2 and view2 together with column 3, matching the
         * columns they sit beside.
         */
        View item_home_view1,item_home_view2;
        LinearLayout item_home_title_out_ll,item_home_title1_ll,item_home_title2_ll,item_home_title3_ll;

        public MyViewHolder(View itemView) {
            super(itemView);
            item_home_logo = itemView.findViewById(R.id.item_home_logo);
            item_home_title = itemView.findViewById(R.id.item_home_title);
            item_home_hot = itemView.findViewById(R.id.item_home_hot);
            item_home_safe = itemView.findViewById(R.id.item_home_safe);
            item_home_care = itemView.findViewById(R.id.item_home_care);
            item_home_peo_num = itemView.findViewById(R.id.item_home_peo_num);
            item_home_description = itemView.findViewById(R.id.item_home_description);
            item_home_title1_up = itemView.findViewById(R.id.item_home_title1_up);
            item_home_title1_down = itemView.findViewById(R.id.item_home_title1_down);
            item_home_title2_up = itemView.findViewById(R.id.item_home_title2_up);
            item_home_title2_down = itemView.findViewById(R.id.item_home_title2_down);
            item_home_title3_up = itemView.findViewById(R.id.item_home_title3_up);
            item_home_title3_down = itemView.findViewById(R.id.item_home_title3_down);
            item_home_view1 = itemView.findViewById(R.id.item_home_view1);
            item_home_view2 = itemView.findViewById(R.id.item_home_view2);
            item_home_title_out_ll = itemView.findViewById(R.id.item_home_title_out_ll);
            item_home_title1_ll = itemView.findViewById(R.id.item_home_title1_ll);
            item_home_title2_ll = itemView.findViewById(R.id.item_home_title2_ll);
            item_home_title3_ll = itemView.findViewById(R.id.item_home_title3_ll);
            // getPosition() is evaluated when the row is clicked, so it gives the row's position
            // at that moment rather than at creation.
            if (onRecyclerViewItemClickListener!=null){
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRecyclerViewItemClickListener.onItemClick(v,getPosition());
                    }
                });
            }
        }
    }
}

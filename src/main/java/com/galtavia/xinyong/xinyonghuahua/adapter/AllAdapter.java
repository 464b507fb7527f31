/*
 * Turns a list of HomeBean records into RecyclerView rows built from the item_home layout. Each
 * row has a Glide-loaded image, a title, up to three keyword tags, two plain text fields and up to
 * three value/name attribute columns. onCreateViewHolder inflates a row, and MyViewHolder looks up
 * every child view once. onBindViewHolder then fills those views for a position and sets the
 * visibility of each optional part, because a holder may still carry an earlier row's state. The
 * click listener is read only when a holder is constructed, so setOnItemClickListener has to run
 * before the RecyclerView creates its rows.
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

public class AllAdapter  extends RecyclerView.Adapter<AllAdapter.MyViewHolder>{

    private Context context;
    /**
     * Kept by reference, not copied: getItemCount and onBindViewHolder read this list directly, so
     * it must be non-null.
     */
    private List<HomeBean> data;

    public AllAdapter(Context context, List<HomeBean> data) {
        this.context = context;
        this.data = data;
    }
    /**
     * Stays null until setOnItemClickListener runs; holders built while it is null never get a
     * click handler, and setting it later does not reach them.
     */
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params and leaves attaching it to the RecyclerView.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home,parent,false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The placeholder shows until the load finishes, and loading into this holder's ImageView
        // replaces any request left from the row it showed before.
        Glide.with(context).load(data.get(position).getA_pic()).placeholder(R.mipmap.iconnn).into(holder.item_home_logo);
        holder.item_home_title.setText(data.get(position).getA_title());
        // Keywords fill the tags in the order hot, care, safe, so for ["A","B"] hot shows A, care
        // shows B and safe is hidden. Any other size, zero or more than three, hides all three
        // tags rather than showing the first three. getKeywords() must not return null here.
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
        // These two texts are set on every bind, so a reused row never keeps an earlier record's
        // values.
        holder.item_home_peo_num.setText(data.get(position).getSq_num());
        holder.item_home_description.setText(data.get(position).getDescription());

        // A null attribute list counts as zero, which falls to the final branch and hides the
        // whole attribute block.
        int n = data.get(position).getShuXingBean()==null?0:data.get(position).getShuXingBean().size();
        // Entry i fills column i+1, with the value on top and the name below. With one entry,
        // columns 2 and 3 and both dividers are hidden. A reused row shows them all again first.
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
            // With two entries, column 1 gets entry 0 and column 2 gets entry 1, and divider view1
            // between them stays visible from the reset above. Column 3 and view2 are hidden.
            holder.item_home_title1_up.setText(data.get(position).getShuXingBean().get(0).getAttr_value());
            holder.item_home_title1_down.setText(data.get(position).getShuXingBean().get(0).getAttr_name());
            holder.item_home_title2_up.setText(data.get(position).getShuXingBean().get(1).getAttr_value());
            holder.item_home_title2_down.setText(data.get(position).getShuXingBean().get(1).getAttr_name());
            holder.item_home_title3_ll.setVisibility(View.GONE);
            holder.item_home_view2.setVisibility(View.GONE);
        }else if (n==3){
            // Three entries fill all three columns and rely on the reset above to keep both
            // dividers and columns 2 and 3 shown.
            holder.item_home_title1_up.setText(data.get(position).getShuXingBean().get(0).getAttr_value());
            holder.item_home_title1_down.setText(data.get(position).getShuXingBean().get(0).getAttr_name());
            holder.item_home_title2_up.setText(data.get(position).getShuXingBean().get(1).getAttr_value());
            holder.item_home_title2_down.setText(data.get(position).getShuXingBean().get(1).getAttr_name());
            holder.item_home_title3_up.setText(data.get(position).getShuXingBean().get(2).getAttr_value());
            holder.item_home_title3_down.setText(data.get(position).getShuXingBean().get(2).getAttr_name());
        }else {
            // Reached for zero entries or more than three. A list of four is not cut to three but
            // hides the block entirely. Texts in hidden columns are not cleared, only kept out of
            // sight.
            holder.item_home_title_out_ll.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        // The list must be non-null; its size bounds the positions passed to onBindViewHolder.
        return data.size();
    }

    /**
     * An inner, non-static class, so the constructor can read the adapter's listener field. It
     * caches the view lookups, so binding never searches the row again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView item_home_logo;
        TextView item_home_title;
        TextView item_home_hot;
        TextView item_home_safe;
        TextView item_home_care;
        TextView item_home_peo_num;
        TextView item_home_description;
        TextView item_home_title1_up;
        TextView item_home_title1_down;
        TextView item_home_title2_up;
        TextView item_home_title2_down;
        TextView item_home_title3_up;
        TextView item_home_title3_down;
        View item_home_view1;
        View item_home_view2;
        LinearLayout item_home_title_out_ll;
        LinearLayout item_home_title1_ll;
        LinearLayout item_home_title2_ll;
        LinearLayout item_home_title3_ll;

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
            // The handler is attached only if a listener exists when this holder is made.
            // getPosition() is read at click time, so it reports where the row sits then, not
            // where it was created.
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

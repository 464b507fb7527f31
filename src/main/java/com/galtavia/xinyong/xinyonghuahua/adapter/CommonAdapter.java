/*
 * Shows a list of CommonBean records as rows from the item_common layout: an image loaded through
 * Glide with a placeholder, a title, a creation time and a click count. MyViewHolder looks up the
 * four views once, and onBindViewHolder sets all four for each position, so no per-row visibility
 * needs resetting. The click listener must be set before rows are created, because each holder
 * checks it only in its constructor.
 */
package com.galtavia.xinyong.xinyonghuahua.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galtavia.xinyong.xinyonghuahua.R;
import com.galtavia.xinyong.xinyonghuahua.bean.CommonBean;
import com.galtavia.xinyong.xinyonghuahua.listener.OnRecyclerViewItemClickListener;

import java.util.List;

public class CommonAdapter  extends RecyclerView.Adapter<CommonAdapter.MyViewHolder>{
    private Context context;
    /**
     * Read directly by getItemCount and onBindViewHolder, so it must be non-null.
     */
    private List<CommonBean> data;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener = null;
    public void setOnItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }
    public CommonAdapter(Context context, List<CommonBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_common,parent,false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The placeholder stays until the image arrives, and loading into a recycled holder
        // replaces that view's earlier request.
        Glide.with(context).load(data.get(position).getA_pic()).placeholder(R.mipmap.tb).into(holder.item_common_logo);
        holder.item_common_title.setText(data.get(position).getA_title());
        // Every field is set on each bind, so a reused row shows nothing from its previous record.
        holder.item_common_time.setText(data.get(position).getCreatetime());
        holder.item_common_num.setText(data.get(position).getClicknum());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView item_common_logo;
        TextView item_common_title;
        TextView item_common_time;
        TextView item_common_num;


        public MyViewHolder(View itemView) {
            super(itemView);
            item_common_logo = itemView.findViewById(R.id.item_common_logo);
            item_common_title = itemView.findViewById(R.id.item_common_title);
            item_common_time = itemView.findViewById(R.id.item_common_time);
            item_common_num = itemView.findViewById(R.id.item_common_num);
            // Checked once per holder. getPosition() is read on each click and gives the row's
            // position at that moment.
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

/*
 * Shows up to three picked feedback photos from local file paths, followed by an add tile while
 * fewer than three are chosen. Removing a photo edits the caller's own list in place and then
 * reports that list through onItemClickListener. Tapping the add tile calls onPhoto, which the
 * subclass implements.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.linetrip.R;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.io.File;
import java.util.List;

/**
 * 意见反馈添加的图片滑动
 */
public abstract class AdviceImgAdapter extends RecyclerView.Adapter<AdviceImgAdapter.MyViewHolder> {
    private Context context;
    private List<String> list;
    public AdviceImgAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    protected abstract void onItemClickListener(List<String> list);
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advice_img, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // With n paths, position n is the add tile when n is below 3. For n = 2, positions 0 and 1
        // show photos with a close button, and position 2 shows the camera image without one.
        if (list.size() ==0 ||(list.size()<3 && position == list.size() ) ) {
            holder.close.setVisibility(View.GONE);
            holder.img.setImageResource(R.mipmap.pj_zp);
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPhoto();
                }
            });
        } else {
            holder.close.setVisibility(View.VISIBLE);
            // Clears any click listener a recycled add tile left behind, so tapping a photo does
            // nothing.
            holder.img.setOnClickListener(null);
            holder.close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    list.remove(position);
                    notifyDataSetChanged();
                    onItemClickListener(list);

                }
            });
            // Each entry is read as a file path and shown through a file URI.
            holder.img.setImageURI(Uri.fromFile(new File(list.get(position))));
        }
    }

    public abstract void onPhoto();

    @Override
    public int getItemCount() {
        // No photos gives 1, the add tile alone; 1 or 2 photos give n + 1; 3 or more give 3, so
        // paths beyond the third are never shown.
        if (list.size() ==0){
            return 1;
        }else if (list.size()<3){
            return list.size() + 1;
        } else if(list.size() >=3){
            return 3;
        }else {
            return 0;
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView img;
        private ImageView close;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            close = itemView.findViewById(R.id.close);
        }
    }
}

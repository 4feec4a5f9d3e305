/*
 * Feeds a banner with one full-size, zoomable PhotoView page per image source string. The banner
 * library calls onCreateHolder to build each page view in code and onBindView to load the page's
 * string into it with Glide.
 */
package com.brisavia.jxb.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.photoview.PhotoView;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<String, ImageAdapter.BannerViewHolder>{

    /*
     * 构造方法中传数据集合
     * */
    public ImageAdapter(List<String> datas) {
        super(datas);
    }

    /**
     * 创建PhotoView作为itemView
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Built in code with no layout file; it fills the page and FIT_CENTER shows the whole
        // image without cropping.
        PhotoView photoView = new PhotoView(parent.getContext());
        photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new BannerViewHolder(photoView);
    }

    /**
     * Viewholder继承RecyclerView.ViewHolder
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        /**
         * Keeps the page view typed as ImageView so onBindView can load into it directly.
         */
        public BannerViewHolder(ImageView view){
            super(view);
            this.imageView = view;
        }
    }
    @Override
    public void onBindView(BannerViewHolder holder, String data, int position, int size) {
        // Glide.with(view) ties the request to that view, and the string source is loaded into the
        // page unchanged.
        Glide.with(holder.imageView)
                .load(data)
                .into(holder.imageView);
    }

}

/*
 * Shows a grid of picked image paths, plus a trailing "add" tile whenever fewer than selectMax
 * images are held. Position list.size() is always the add tile, and getItemCount adds that extra
 * slot only below the limit. A click on the add tile calls openPicture, a click on an image calls
 * onItemClick, and its delete icon calls onItemDel; the listener then decides whether to call
 * delete. The list is copied at construction, and getData returns the live internal list.
 */
package com.brisavia.jxb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.brisavia.jxb.R;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    public static final String TAG = "PictureSelector";
    /**
     * 图片
     */
    public static final int TYPE_PICTURE = 2;
    /**
     * 添加图片
     */
    public static final int TYPE_CAMERA = 1;
    private final LayoutInflater mInflater;
    /**
     * Filled by copying the constructor's list, so later changes to the caller's list do not reach
     * the grid.
     */
    private final ArrayList<String> list = new ArrayList<>();
    /**
     * The maximum number of images. With the default 9, three images give four cells (three plus
     * the add tile) and nine images give nine.
     */
    private int selectMax = 9;

    /**
     * Set only by the three-argument constructor (zero otherwise) and handed back unchanged by
     * getTag.
     */
    private int tag;

    public GridImageAdapter(Context context, List<String> list) {
        mInflater = LayoutInflater.from(context);
        this.list.addAll(list);
    }

    public GridImageAdapter( Context context, List<String> list, int tag) {
        mInflater = LayoutInflater.from(context);
        this.tag = tag;
        this.list.addAll(list);
    }


    /**
     * Removing one of 9 images when selectMax is 9 leaves 8, which equals selectMax - 1, so an
     * insert is signalled at index 8. The final range change rebinds the rows from the removed
     * slot onward so their positions refresh. NO_POSITION and out-of-range indexes are ignored.
     */
    public void delete(int position) {
        try {
            if (position != RecyclerView.NO_POSITION && list.size() > position) {
                list.remove(position);
                notifyItemRemoved(position);
                // A full grid had no add tile; it comes back at the end, so the count stays.
                if (list.size() == selectMax - 1) {
                    notifyItemInserted(list.size());
                }
                notifyItemRangeChanged(position, list.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSelectMax(int selectMax) {
        // Only stores the limit; getItemCount and isShowAddItem use it from the next layout pass.
        this.selectMax = selectMax;
    }

    public int getTag()
    {
        return tag;
    }

    public int getSelectMax() {
        return selectMax;
    }

    public ArrayList<String> getData() {
        // Returns the internal list itself, so edits made through it change the grid without
        // notifying the adapter.
        return list;
    }

    public void remove(int position){
        // Removes the path without any adapter notification, so the caller must refresh the view.
        if (position<list.size())
        list.remove(position);
    }


    @Override
    public int getItemCount() {

        // Below the limit one extra cell is added for the add tile: 4 paths with a limit of 9 give
        // 5 items.
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // When the list is full no position equals list.size(), so the add tile type never
        // appears.
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types share one layout; onBindViewHolder sets what each shows.
        View view = mInflater.inflate(R.layout.gv_filter_image, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 创建ViewHolder
     */

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        ImageView mIvDel;

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            mIvDel = view.findViewById(R.id.iv_del);
        }
    }

    private boolean isShowAddItem(int position) {
        int size = list.size();
        // Only the position just past the last path is the add tile.
        return position == size;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // 未达到最大数量时，最后一项显示继续添加的图标
        if (getItemViewType(position) == TYPE_CAMERA) {
            // The add icon gets the same crop, 4dp corners and placeholder as the pictures so the
            // tiles match.
            Glide.with(viewHolder.itemView.getContext()).load(R.drawable.ic_add_image)
                    .transform(
                            new CenterCrop(),
                            new RoundedCorners(SizeUtils.dp2px(4)))

                    .placeholder(R.color.color_f6)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.mImg);
            // On the add tile the click goes on the image view, while picture tiles use the whole
            // item view.
            viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.openPicture();
                    }
                }
            });
            // INVISIBLE hides the delete icon but keeps its space, so the tiles keep the same
            // layout.
            viewHolder.mIvDel.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.mIvDel.setVisibility(View.VISIBLE);
            if (mItemClickListener != null) {
                viewHolder.mIvDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 这里有时会返回-1
                        int index = viewHolder.getAbsoluteAdapterPosition();
                        mItemClickListener.onItemDel(index);
                    }
                });
            }
            Glide.with(viewHolder.itemView.getContext())
                    .load(list.get(position))
                    .transform(
                            new CenterCrop(),
                            new RoundedCorners(SizeUtils.dp2px(4))
                    )
                    .placeholder(R.color.color_f6)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.mImg);
            //itemView 的点击事件
            if (mItemClickListener != null) {
                viewHolder.itemView.setOnClickListener(v -> {
                    // 这里有时会返回-1
                    int index = viewHolder.getAbsoluteAdapterPosition();
                    mItemClickListener.onItemClick(v, index);
                });
            }
        }

    }

    /**
     * May be left unset; every use of the listener checks for null first.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void openPicture();
        void onItemClick(View view, int position);

        void onItemDel(int position);
    }
}

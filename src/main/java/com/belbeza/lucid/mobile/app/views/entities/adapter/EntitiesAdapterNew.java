/*
 * Binds entity rows for a RecyclerView from a RemainingPresenter, which supplies the count and the
 * items by position. onBindViewHolder tags each row and its thumbnail with the entity id, and the
 * thumbnail also with item type 3. This lets the listeners, set once per holder, report the right
 * item after recycling. Subclasses change which views are clickable by overriding
 * setClickListeners.
 */
package com.belbeza.lucid.mobile.app.views.entities.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbeza.lucid.mobile.R;
import com.belbeza.lucid.mobile.app.listener.ListItemClickListener;
import com.belbeza.lucid.mobile.app.listener.ViewClickListener;
import com.belbeza.lucid.mobile.app.views.entities.model.EntityItem;
import com.belbeza.lucid.mobile.app.views.entities.remaining.RemainingPresenter;
import com.bumptech.glide.RequestManager;

/**
 * The entities of a presenter as rows: a row reports onItemClicked, its thumbnail onViewClicked.
 */
public class EntitiesAdapterNew extends RecyclerView.Adapter<EntitiesAdapterNew.ViewHolder> {

    private final LayoutInflater mInflater;
    private final RequestManager mGlide;
    private final int mLayoutId;
    /**
     * Must be set before the RecyclerView asks for the item count, because getItemCount
     * dereferences it.
     */
    private RemainingPresenter mDataSource;
    protected ListItemClickListener mItemClickListener;
    private ViewClickListener mViewClickListener;

    /**
     * layoutId: the layout of an item, 0 for the default row.
     */
    public EntitiesAdapterNew(Context context, RequestManager glide, int layoutId) {
        mInflater = LayoutInflater.from(context);
        mGlide = glide;
        // 0 selects R.layout.entity_row. Any other layout must contain image_layout and name views
        // for the ViewHolder to find.
        mLayoutId = layoutId != 0 ? layoutId : R.layout.entity_row;
    }

    public void setDataSource(RemainingPresenter dataSource) {
        mDataSource = dataSource;
    }

    public void setItemClickListener(ListItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setViewClickListener(ViewClickListener listener) {
        mViewClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // -1 before the first load
        return Math.max(mDataSource.getDataCount(), 0);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(mInflater.inflate(mLayoutId, parent, false));
        // Listeners are attached once per holder and read the id from the view tag at click time,
        // because a holder gets rebound to different positions.
        setClickListeners(holder);
        return holder;
    }

    protected void setClickListeners(ViewHolder holder) {
        // Both listeners must be set before any tap. The cast relies on the Integer tag set in
        // onBindViewHolder.
        holder.itemView.setOnClickListener(v -> mItemClickListener.onItemClicked((Integer) v.getTag(R.id.item_id), v));
        holder.image.setOnClickListener(v -> mViewClickListener.onViewClicked(v));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        EntityItem item = mDataSource.getDataItemAt(position);
        holder.itemView.setTag(R.id.item_id, item.getId());
        holder.image.setTag(R.id.item_id, item.getId());
        holder.image.setTag(R.id.item_type, (byte) 3);
        holder.name.setText(item.getName());
        mGlide.load(item.getThumbnailUri()).into(holder.image);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final ImageView image;
        final TextView name;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image_layout);
            name = view.findViewById(R.id.name);
        }
    }
}

package com.belbeza.lucid.mobile.app.views.entities.adapter;

import android.content.Context;

import com.belbeza.lucid.mobile.R;
import com.bumptech.glide.RequestManager;

/**
 * The entities of a presenter as grid cells: a cell's thumbnail reports onItemClicked.
 */
public class EntitiesGridAdapter extends EntitiesAdapterNew {

    public EntitiesGridAdapter(Context context, RequestManager glide) {
        super(context, glide, R.layout.entity_grid_item);
    }

    @Override
    protected void setClickListeners(ViewHolder holder) {
        holder.image.setOnClickListener(v -> mItemClickListener.onItemClicked((Integer) v.getTag(R.id.item_id), v));
    }
}

package com.belbeza.lucid.mobile.app.views.entities.adapter;

import com.belbeza.lucid.mobile.app.listener.*;
import com.belbeza.lucid.mobile.app.views.entities.remaining.RemainingPresenter;
public class EntitiesGridAdapter extends android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder> {
    public EntitiesGridAdapter(android.content.Context c, com.bumptech.glide.RequestManager r) {}
    public void setDataSource(RemainingPresenter p) {}
    public void setItemClickListener(ListItemClickListener l) {}
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup g, int t) { return null; }
    public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder h, int p) {}
    public int getItemCount() { return 0; }
}

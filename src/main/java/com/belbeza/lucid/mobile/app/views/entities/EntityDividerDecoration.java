package com.belbeza.lucid.mobile.app.views.entities;

public class EntityDividerDecoration extends android.support.v7.widget.RecyclerView.ItemDecoration {
    public EntityDividerDecoration(android.content.Context c, int a, int b) {}
}

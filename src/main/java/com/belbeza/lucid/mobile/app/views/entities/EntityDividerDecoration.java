/*
 * Draws the theme's list divider under each RecyclerView row. getItemOffsets reserves one extra
 * pixel at the bottom of every child, and onDraw paints the divider into that gap.
 */
package com.belbeza.lucid.mobile.app.views.entities;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A 1 px divider of the theme below each row, between the left and right insets.
 */
public class EntityDividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mLeftInset;
    private final int mRightInset;

    public EntityDividerDecoration(Context context, int leftInset, int rightInset) {
        // Reads android:listDivider from the context's theme. The TypedArray must be recycled once
        // the drawable is taken.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
        mLeftInset = leftInset;
        mRightInset = rightInset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + mLeftInset;
        int right = parent.getWidth() - parent.getPaddingRight() - mRightInset;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Adding the translation keeps the divider with its row during animations. Example: a
            // row whose bottom is 120 and which is shifted by 7.6 draws its divider from 128 to
            // 129.
            int top = child.getBottom() + Math.round(child.getTranslationY());
            mDivider.setBounds(left, top, right, top + 1);
            mDivider.draw(c);
        }
    }
}

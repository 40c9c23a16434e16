/*
 * Holds one list row for either a RecyclerView or a ListView, reports row clicks to an
 * AdapterView.OnItemClickListener and offers short helpers to find views and set text. In a
 * RecyclerView the click position comes from the adapter; in a ListView the adapter sets
 * clickPosition before each bind.
 */
package com.ixrara.rc.adapter;

import android.content.res.Resources;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

public class SmartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    //holder点击对应的position
    private int clickPosition = -1;

    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    //holder对应的item 点击监听器
    private final AdapterView.OnItemClickListener itemClickListener;

    public SmartViewHolder(View view, AdapterView.OnItemClickListener itemClickListener) {
        super(view);
        this.itemClickListener = itemClickListener;
        view.setOnClickListener(this);
        //设置item的背景为水波纹效果
        if (view.getBackground() == null) {
            TypedValue value = new TypedValue();
            Resources.Theme theme = view.getContext().getTheme();
            int paddingTop = view.getPaddingTop();
            int paddingBottom = view.getPaddingBottom();
            int paddingLeft = view.getPaddingLeft();
            int paddingRight = view.getPaddingRight();
            if (theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)) {
                view.setBackgroundResource(value.resourceId);
            }
            view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // getAdapterPosition() is negative outside a RecyclerView or while the data is
            // changing, and then the stored clickPosition is used; with neither, the click is
            // dropped. The parent argument is always null.
            int position = getAdapterPosition();
            if (position >= 0) {
                itemClickListener.onItemClick(null, v, position, getItemId());
            } else if (clickPosition > -1) {
                itemClickListener.onItemClick(null, v, clickPosition, getItemId());
            }
        }
    }

    /**
     * 返回id所对应的view（封装了view.findViewById）
     */
    public View findView(@IdRes int id) {
        // Id 0 returns the row view itself.
        return id == 0 ? itemView : itemView.findViewById(id);
    }

    /**
     * 快捷设置text值（内部进行了判定view是不是TextView的子类）
     */
    public SmartViewHolder setText(@IdRes int viewId, CharSequence value) {
        View view = findView(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(value);
        }
        return this;
    }

}

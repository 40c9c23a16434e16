// Stand-in for hongyang's TagFlowLayout (com.zhy.view.flowlayout): shows a TagAdapter's tags in wrapping rows;
// a click toggles a tag's selection (shown as the view's selected state) and reports it.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;
    private final Set<Integer> selected = new LinkedHashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(this, i, adapter.getItem(i));
            addView(tag);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position, v);
                    if (onTagClickListener != null) onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                }
            });
        }
        for (Object position : adapter.preselected) {
            int i = (Integer) position;
            if (i >= 0 && i < getChildCount()) toggle(i, getChildAt(i));
        }
    }

    /**
     * No max_select limit: each tag toggles on its own, whereas the library's max_select attribute
     * caps how many stay selected, and at 1 a new pick replaces the old one.
     */
    private void toggle(int position, View tag) {
        if (selected.remove(position)) {
            tag.setSelected(false);
            adapter.unSelected(position, tag);
        } else {
            selected.add(position);
            tag.setSelected(true);
            adapter.onSelected(position, tag);
        }
    }
}

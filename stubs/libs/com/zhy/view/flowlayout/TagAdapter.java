// Stand-in for hongyang's TagAdapter (com.zhy.view.flowlayout): the tags' data, their views and their selection callbacks.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    private final List<T> data;
    final Set<Integer> preselected = new HashSet<>();
    TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }

    /** Selects these positions: the layout rebuilds its tags and calls onSelected for each. */
    public void setSelectedList(Set<Integer> set) {
        preselected.clear();
        if (set != null) preselected.addAll(set);
        if (layout != null) layout.setAdapter(this);
    }
}

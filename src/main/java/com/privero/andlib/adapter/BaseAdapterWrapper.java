package com.privero.andlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over items of type T, each shown in a view inflated from one layout and filled by
 * bindView.
 */
public abstract class BaseAdapterWrapper<T> extends BaseAdapter {
    private final Context mContext;
    private final int mLayoutId;
    private final List<T> mItems = new ArrayList<T>();

    public BaseAdapterWrapper(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    /**
     * Fills the view of the item at position; the view may be recycled from another item.
     */
    protected abstract void bindView(int position, View view, T dataItem);

    public Context getContext() {
        return mContext;
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        }
        bindView(position, view, getItem(position));
        return view;
    }
}

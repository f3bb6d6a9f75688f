/*
 * Adapts a caller-owned list to a RecyclerView. onCreateViewHolder inflates layoutId for each new
 * row, onBindViewHolder hands the item at the row's position to the subclass's setData, and
 * getItemCount reports the list size. The list is kept by reference, so the caller edits it and
 * then notifies the adapter.
 */
package com.example.xch.lmerp;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * List adapter over a caller's list: each row is inflated from layoutId and filled by setData.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    private final Context context;
    private final int layoutId;
    private final List<T> datas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        this.context = context;
        this.layoutId = layoutId;
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is passed
        // only so the layout's params apply.
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        setData(holder, datas.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return datas == null ? 0 : datas.size();
    }

    public abstract void setData(ViewHolder holder, T item);
}

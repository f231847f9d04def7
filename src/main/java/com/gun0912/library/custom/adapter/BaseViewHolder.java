/*
 * RecyclerView holder base: subclasses fill the item view from one T in bind, and may override the
 * empty recycled hook.
 */
package com.gun0912.library.custom.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);

    }

    protected abstract void bind(T t);

    protected void recycled() {
    }
}

/*
 * RecyclerView adapter that shows PermissionInfo rows. updateItems replaces the adapter's own list
 * and redraws every row. Each PermissionViewHolder fills its name and description views when bound
 * and empties them when recycled, so a reused view never shows an old row's text.
 */
package com.gun0912.library.permission;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gun0912.library.R;
import com.gun0912.library.custom.adapter.BaseViewHolder;
import com.gun0912.library.permission.model.PermissionInfo;

import java.util.ArrayList;

public class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.PermissionViewHolder> {

    private final Context context;
    private final ArrayList<PermissionInfo> items = new ArrayList<>();

    public PermissionAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * reach the adapter. A null argument throws from addAll.
     */
    public void updateItems(ArrayList<PermissionInfo> permissionInfos) {
        items.clear();
        items.addAll(permissionInfos);
        notifyDataSetChanged();
    }

    @Override
    public PermissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent for its layout params but does not attach, because
        // RecyclerView attaches item views itself.
        return new PermissionViewHolder(LayoutInflater.from(context).inflate(R.layout.permission_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PermissionViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public void onViewRecycled(PermissionViewHolder holder) {
        // Clears the texts before the holder goes back to the pool.
        holder.recycled();
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class PermissionViewHolder extends BaseViewHolder<PermissionInfo> {
        final TextView tvName;
        final TextView tvDescription;

        PermissionViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDescription = itemView.findViewById(R.id.tv_description);
        }

        @Override
        protected void bind(PermissionInfo permissionInfo) {
            tvName.setText(permissionInfo.name);
            tvDescription.setText(permissionInfo.description);
        }

        @Override
        protected void recycled() {
            tvName.setText(null);
            tvDescription.setText(null);
        }
    }
}

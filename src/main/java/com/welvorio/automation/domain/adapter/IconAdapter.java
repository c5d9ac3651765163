/*
 * Lists icons as tappable glyph cells and passes the tapped Icon and its view to a listener. Items
 * are matched and compared by name alone, and the name is trimmed before it is shown. Callers
 * supply the list through ListAdapter submission and set the listener with setOnClickListener.
 */
package com.welvorio.automation.domain.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.welvorio.automation.R;
import com.welvorio.automation.domain.Icon;
import com.welvorio.automation.utils.TextViewIcons;

public class IconAdapter extends ListAdapter<Icon, IconAdapter.MyViewHolder> {
    /**
     * Two icons with equal names count as one unchanged item, so only a name change makes DiffUtil
     * rebind a cell.
     */
    private static final DiffUtil.ItemCallback<Icon> DIFF_CALLBACK = new DiffUtil.ItemCallback<Icon>() {
        @Override
        public boolean areItemsTheSame(Icon oldItem, Icon newItem) {
            return oldItem.getName().equals(newItem.getName());
        }

        @Override
        public boolean areContentsTheSame(Icon oldItem, Icon newItem) {
            return oldItem.getName().equals(newItem.getName());
        }
    };

    public IconAdapter() {
        super(DIFF_CALLBACK);
    }


    // Define listener member variable
    private OnItemClickListener itemClickListener;

    // Define the listener interface
    public interface OnItemClickListener {
        void onItemClick(Icon icon, View view);
    }

    // Define the method that allows the parent activity or fragment to define the listener
    public void setOnClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_icon_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Icon icon = getItem(position);
        // Trimming keeps any spaces at the start or end of a name out of the text the glyph view
        // shows.
        holder.icon.setText(icon.getName().trim());
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextViewIcons icon;

        MyViewHolder(final View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.single_icon);

            // Taps anywhere on the cell are reported; getAdapterPosition gives the current index,
            // and a NO_POSITION value during removal drops the tap.
            itemView.setOnClickListener(v -> {
                // Triggers click upwards to the adapter on click
                int position = getAdapterPosition();
                if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(getItem(position), v);
                }
            });
        }

    }
}

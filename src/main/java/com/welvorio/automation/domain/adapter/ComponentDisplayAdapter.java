/*
 * Shows stored components as cards with name and icon text, and hands a tapped card's Component
 * and view to a listener. Lists arrive through ListAdapter, and the diff callback decides which
 * cards get rebound. On each bind, the details mode fixed at construction decides whether the id
 * line appears. It also decides whether the colours follow the component's on/off flag.
 */
package com.welvorio.automation.domain.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.welvorio.automation.R;
import com.welvorio.automation.domain.Component;
import com.welvorio.automation.utils.Constants;
import com.welvorio.automation.utils.TextViewIcons;
import com.google.android.material.card.MaterialCardView;

/**
 * Shows components as cards. A details value of SHOW_DETAIL shows the id line, and NO_DETAIL
 * colours each card by its on/off state. Any other value does neither.
 */
public class ComponentDisplayAdapter extends ListAdapter<Component, ComponentDisplayAdapter.MyViewHolder> {
    private Context context;
    private int details;

    /**
     * Both checks compare every field, so any change, such as a toggled state, makes DiffUtil
     * treat the card as a different item. The card is then removed and inserted rather than
     * updated in place.
     */
    private static final DiffUtil.ItemCallback<Component> DIFF_CALLBACK = new DiffUtil.ItemCallback<Component>() {
        @Override
        public boolean areItemsTheSame(Component oldItem, Component newItem) {
            return oldItem.getComponentRoomId().equals(newItem.getComponentRoomId()) &&
                    oldItem.getComponentId() == newItem.getComponentId() &&
                    oldItem.getComponentName().equals(newItem.getComponentName()) &&
                    oldItem.getOnCode().equals(newItem.getOnCode()) &&
                    oldItem.getOffCode().equals(newItem.getOffCode()) &&
                    oldItem.getState() == newItem.getState() &&
                    oldItem.getIcon().equals(newItem.getIcon());
        }

        @Override
        public boolean areContentsTheSame(Component oldItem, Component newItem) {
            return oldItem.getComponentRoomId().equals(newItem.getComponentRoomId()) &&
                    oldItem.getComponentId() == newItem.getComponentId() &&
                    oldItem.getComponentName().equals(newItem.getComponentName()) &&
                    oldItem.getOnCode().equals(newItem.getOnCode()) &&
                    oldItem.getOffCode().equals(newItem.getOffCode()) &&
                    oldItem.getState() == newItem.getState() &&
                    oldItem.getIcon().equals(newItem.getIcon());
        }
    };

    /**
     * details stays fixed for the adapter's life, and onBindViewHolder compares it with
     * Constants.SHOW_DETAIL and Constants.NO_DETAIL.
     */
    public ComponentDisplayAdapter(Context context, int details) {
        super(DIFF_CALLBACK);
        this.context = context;
        this.details = details;
    }


    // Define listener member variable
    private OnItemClickListener itemClickListener;

    // Define the listener interface
    public interface OnItemClickListener {
        /**
         * Gets the tapped card's Component and the card's root view.
         */
        void onItemClick(Component component, View view);
    }

    // Define the method that allows the parent activity or fragment to define the listener
    public void setOnClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_component_display, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Component component = getItem(position);
        holder.componentName.setText(component.getComponentName());
        holder.componentIcon.setText(component.getIcon());
        if (details == Constants.SHOW_DETAIL) {
            // The id line is the device_id string, a space, then the number; component 12 shows
            // that label followed by 12.
            holder.componentId.setText(context.getString(R.string.device_id) + " " + component.getComponentId());
            holder.componentId.setVisibility(View.VISIBLE);
        } else {
            holder.componentId.setVisibility(View.GONE);
        }
        // A name longer than seven characters, for example one with eight letters, sets the name
        // view selected.
        if (component.getComponentName().length() > 7) {
            holder.componentName.setSelected(true);
        }
        // Recolouring happens only in NO_DETAIL mode. An on component gets white text and icon on
        // a colorSecondary card, and an off one gets grey text and icon on a white card. In other
        // modes the colours are left as the view already has them.
        if (details == Constants.NO_DETAIL) {
            if (component.getState()) {
                // API 23 (M) added the getColor overload that takes a theme, and null means no
                // theme; older versions use the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.componentName.setTextColor(context.getResources().getColor(R.color.white, null));
                } else {
                    holder.componentName.setTextColor(context.getResources().getColor(R.color.white));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.componentIcon.setTextColor(context.getResources().getColor(R.color.white, null));
                } else {
                    holder.componentIcon.setTextColor(context.getResources().getColor(R.color.white));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.componentCard.setCardBackgroundColor(context.getResources().getColor(R.color.colorSecondary, null));
                } else {
                    holder.componentCard.setCardBackgroundColor(context.getResources().getColor(R.color.colorSecondary));
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.componentName.setTextColor(context.getResources().getColor(R.color.grey, null));
                } else {
                    holder.componentName.setTextColor(context.getResources().getColor(R.color.grey));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.componentIcon.setTextColor(context.getResources().getColor(R.color.grey, null));
                } else {
                    holder.componentIcon.setTextColor(context.getResources().getColor(R.color.grey));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.componentCard.setCardBackgroundColor(context.getResources().getColor(R.color.white, null));
                } else {
                    holder.componentCard.setCardBackgroundColor(context.getResources().getColor(R.color.white));
                }
            }
        }
    }

    /**
     * Caches the name, icon, card and id views, found once for each inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView componentName;
        TextViewIcons componentIcon;
        MaterialCardView componentCard;
        TextView componentId;

        MyViewHolder(final View itemView) {
            super(itemView);

            componentName = itemView.findViewById(R.id.component_name);
            componentIcon = itemView.findViewById(R.id.component_icon);
            componentCard = itemView.findViewById(R.id.component_card);
            componentId = itemView.findViewById(R.id.component_id);

            itemView.setOnClickListener(v -> {
                // Triggers click upwards to the adapter on click
                int position = getAdapterPosition();
                // A NO_POSITION value appears while the card is being removed, and the tap is
                // ignored then.
                if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(getItem(position), v);
                }
            });
        }

    }
}

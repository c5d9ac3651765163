/*
 * Binds Room entries to card rows in a RecyclerView, showing the name, a count of active devices
 * with a live indicator, and a photo loaded with Glide. Taps and long presses are forwarded to two
 * separately registered listeners, which receive the room at the row's current position. Rows are
 * matched by room id and rebound when the name, image path or active-component count differ. The
 * Context given to the constructor supplies string resources and owns the Glide requests, so it
 * must stay valid while the adapter is attached.
 */
package com.welvorio.automation.domain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welvorio.automation.R;
import com.welvorio.automation.domain.Room;
import com.welvorio.automation.utils.TextViewIcons;
import com.google.android.material.card.MaterialCardView;

import java.util.Objects;

public class RoomAdapter extends ListAdapter<Room, RoomAdapter.MyViewHolder> {

    /**
     * Held for getString and Glide.with, so the adapter keeps this context reachable for as long
     * as it lives.
     */
    private Context context;
    private static final DiffUtil.ItemCallback<Room> DIFF_CALLBACK = new DiffUtil.ItemCallback<Room>() {
        @Override
        public boolean areItemsTheSame(@NonNull Room oldItem, @NonNull Room newItem) {
            // The room id identifies a row; calling equals on it means a room with a null id would
            // throw here.
            return oldItem.getRoomId().equals(newItem.getRoomId());
        }

        // Fields not compared below never cause a rebind on their own, so the row can show stale
        // values for them.
        @Override
        public boolean areContentsTheSame(@NonNull Room oldItem, @NonNull Room newItem) {
            // A room without an image path compares equal to another without one. Id and name are
            // assumed non-null here.
            return oldItem.getRoomId().equals(newItem.getRoomId()) && oldItem.getRoomName().equals(newItem.getRoomName())
                    && Objects.equals(oldItem.getImagePath(), newItem.getImagePath())
                    && oldItem.getActiveComponent() == newItem.getActiveComponent();
        }
    };

    // constructor
    public RoomAdapter(Context context) {
        super(DIFF_CALLBACK);
        this.context = context;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_room_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Room currentRoom = getItem(position);
        // A null item takes the else branch, which only clears the image.
        if (currentRoom != null) {
            holder.roomName.setText(currentRoom.getRoomName());

            // active component
            if (currentRoom.getActiveComponent() > 0) {
                holder.activeComponent.setText(currentRoom.getActiveComponent() + " " + context.getString(R.string.active_device));
                holder.liveIndicator.setVisibility(View.VISIBLE);
            } else {
                holder.activeComponent.setText(R.string.no_active_device);
                holder.liveIndicator.setVisibility(View.GONE);
            }

            // Starting a new load into the same ImageView replaces any earlier request for it, so
            // a recycled row does not end up with the previous room's photo. If the load fails,
            // the room_photo drawable is shown.
            Glide.with(context)
                    .load(currentRoom.getImagePath())
                    .thumbnail(0.5f) // thumbnail at half the original size
                    .fitCenter()
                    .centerCrop()
                    .error(R.drawable.room_photo)
                    .into(holder.roomImage);

        } else {
            // if current room is null
            Glide.with(context)
                    .clear(holder.roomImage);
            // Clearing the Glide request cancels a pending load, and removing the drawable keeps a
            // recycled holder from showing a stale photo.
            holder.roomImage.setImageDrawable(null);
        }
    }

    /**
     * Inner, non-static class so the click handlers can reach getItem and the adapter's listener
     * fields.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView roomImage;
        TextView roomName;
        TextView activeComponent;
        TextViewIcons liveIndicator;
        MaterialCardView roomCardView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            roomImage = itemView.findViewById(R.id.room_image);
            roomName = itemView.findViewById(R.id.room_name);
            activeComponent = itemView.findViewById(R.id.active_component);
            liveIndicator = itemView.findViewById(R.id.room_live_indicator);
            roomCardView = itemView.findViewById(R.id.room_card);

            // OnClick
            itemView.setOnClickListener(v -> {
                // NO_POSITION means the row is being removed or is not yet laid out, so no room is
                // looked up.
                int position = getAdapterPosition();
                if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(getItem(position), v);
                }
            });

            // on long click
            itemView.setOnLongClickListener(v -> {
                int position = getAdapterPosition();
                if (itemLongClickListener != null && position != RecyclerView.NO_POSITION) {
                    itemLongClickListener.onItemLongClick(getItem(position), v);
                }
                // Returns true even without a listener, so the long press is always consumed and
                // does not also fire the click listener.
                return true;
            });
        }

    }

    public interface OnItemClickListener {
        void onItemClick(Room room, View view);
    }

    /**
     * Null until setOnClickListener is called; taps are ignored until then.
     */
    private OnItemClickListener itemClickListener;

    /**
     * Keeps a single listener; a later call replaces it.
     */
    public void setOnClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(Room room, View view);
    }

    /**
     * Null until setOnLongClickListener is called; long presses are still consumed when it is
     * null.
     */
    private OnItemLongClickListener itemLongClickListener;

    public void setOnLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }
}

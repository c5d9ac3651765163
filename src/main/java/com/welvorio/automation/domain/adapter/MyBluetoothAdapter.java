/*
 * Shows Bluetooth devices in a RecyclerView, one row per device with its name and address, and
 * reports row taps to one registered listener. The list arrives through ListAdapter's submitList,
 * and DIFF_CALLBACK makes the diff treat entries with equal addresses as the same row, rebinding
 * it only when the name differs. Each view holder looks up its views once and, on a tap, reads the
 * device at its current adapter position, so the listener gets the device shown in that row even
 * after the list has changed.
 */
package com.welvorio.automation.domain.adapter;

import android.bluetooth.BluetoothDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.welvorio.automation.R;

import java.util.Objects;

public class MyBluetoothAdapter extends ListAdapter<BluetoothDevice,
        MyBluetoothAdapter.MyViewHolder> {

    /**
     * Row identity is the hardware address, so a rescan that yields new BluetoothDevice objects
     * for known addresses keeps those rows in place instead of removing and re-adding them.
     */
    private static final DiffUtil.ItemCallback<BluetoothDevice> DIFF_CALLBACK = new DiffUtil.ItemCallback<BluetoothDevice>() {
        @Override
        public boolean areItemsTheSame(@NonNull BluetoothDevice oldItem, @NonNull BluetoothDevice newItem) {
            return oldItem.getAddress().equals(newItem.getAddress());
        }

        @Override
        public boolean areContentsTheSame(@NonNull BluetoothDevice oldItem, @NonNull BluetoothDevice newItem) {
            // A device whose name changes while its address stays the same is rebound.
            return oldItem.getAddress().equals(newItem.getAddress()) && Objects.equals(oldItem.getName(), newItem.getName());
        }
    };

    // constructor
    public MyBluetoothAdapter() {
        // ListAdapter runs this diff on a background thread whenever a new list is submitted, then
        // dispatches only the changed rows.
        super(DIFF_CALLBACK);
    }


    @NonNull
    @Override
    public MyBluetoothAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_bluetooth_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyBluetoothAdapter.MyViewHolder holder, int position) {
        // getItem reads from the list most recently applied by the diff, so the position matches
        // what the RecyclerView is laying out.
        BluetoothDevice currentDevice = getItem(position);
        holder.bluetoothName.setText(currentDevice.getName());
        holder.bluetoothAddress.setText(currentDevice.getAddress());

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView bluetoothName;
        TextView bluetoothAddress;
        ContentLoadingProgressBar progressBar;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            bluetoothName = itemView.findViewById(R.id.bluetooth_device_name);
            bluetoothAddress = itemView.findViewById(R.id.bluetooth_device_address);
            progressBar = itemView.findViewById(R.id.bluetooth_progress_bar);

            // OnClick
            itemView.setOnClickListener(v -> {
                // getAdapterPosition returns NO_POSITION while the row is being removed or the
                // data changed before the next layout; the check keeps getItem from being called
                // with -1.
                int position = getAdapterPosition();
                if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                    // getItem is the outer adapter's method, reachable because MyViewHolder is an
                    // inner, non-static class.
                    itemClickListener.onItemClick(getItem(position), v);
                }

            });
        }

    }

    public interface OnItemClickListener {
        void onItemClick(BluetoothDevice bluetoothDevice, View view);
    }

    /**
     * Stays null until setOnClickListener is called, and taps before then are ignored.
     */
    private OnItemClickListener itemClickListener;

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setOnClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }
}

/*
 * Lists the paired devices from the BluetoothViewModel, which is scoped to the activity, so the
 * socket chosen here is the one RoomFragment later reads. When the view model has no adapter, only
 * a notice is shown, with no list or click handling. Otherwise the list follows LiveData tied to
 * the view's lifecycle. A tap hands the device to setBluetoothSocket, stores its address in
 * SharedPrefManager and goes back.
 */
package com.welvorio.automation.views;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvorio.automation.R;
import com.welvorio.automation.domain.adapter.MyBluetoothAdapter;
import com.welvorio.automation.utils.SharedPrefManager;
import com.welvorio.automation.viewmodels.BluetoothViewModel;

/*
 * @Description : This fragment lists the paired Bluetooth devices. A tap connects to one, saves its
 * address for the next start and returns to the home screen, whose toolbar shows the connection.
 */
public class BluetoothFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bluetooth, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.bluetooth_toolbar);
        toolbar.setNavigationOnClickListener(v -> NavHostFragment.findNavController(this).navigateUp());

        // This view model is scoped to the activity, not to this fragment, so the socket set below
        // outlives this screen.
        BluetoothViewModel bluetoothViewModel = new ViewModelProvider(requireActivity()).get(BluetoothViewModel.class);
        BluetoothAdapter bluetoothAdapter = bluetoothViewModel.getBluetoothAdapter();
        // With no adapter, the notice is shown and this return leaves the list empty, with no
        // observer and no click listener.
        if (bluetoothAdapter == null) {
            view.findViewById(R.id.no_bluetooth).setVisibility(View.VISIBLE);
            return;
        }

        MyBluetoothAdapter myBluetoothAdapter = new MyBluetoothAdapter();
        RecyclerView recyclerView = view.findViewById(R.id.bluetooth_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(myBluetoothAdapter);
        // The observer is bound to the view lifecycle, so it is dropped when the view is
        // destroyed, even while the fragment stays in the back stack.
        bluetoothViewModel.getPairedDevices().observe(getViewLifecycleOwner(), myBluetoothAdapter::submitList);

        myBluetoothAdapter.setOnClickListener((bluetoothDevice, v) -> {
            bluetoothViewModel.setBluetoothSocket(bluetoothDevice);
            // MainActivity reconnects to this address on its next start
            SharedPrefManager.getInstance(requireActivity()).setBluetoothDeviceAddress(bluetoothDevice.getAddress());
            // Navigation happens only after the socket is set and the address saved.
            NavHostFragment.findNavController(this).navigateUp();
        });
    }
}

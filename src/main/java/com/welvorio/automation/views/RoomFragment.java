/*
 * Shows one room's components and switches them over Bluetooth. The toolbar title and the
 * component list each come from a LiveData query for the roomId argument. A tap calls
 * switchComponent, which writes a code to the socket held by the activity-scoped view model. Only
 * after a successful write does it update the component and the room's count of active components.
 * The adapter, the view models and the room id are fields because the click handler runs long
 * after onViewCreated returns.
 */
package com.welvorio.automation.views;

import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvorio.automation.R;
import com.welvorio.automation.domain.Component;
import com.welvorio.automation.domain.adapter.ComponentDisplayAdapter;
import com.welvorio.automation.utils.Constants;
import com.welvorio.automation.viewmodels.BluetoothViewModel;
import com.welvorio.automation.viewmodels.LocalDatabaseViewModel;

import java.io.IOException;

/*
 * @Description : This fragment shows the components of one room. A tap on a component switches it
 * through the connected Bluetooth module.
 */
public class RoomFragment extends Fragment {
    private ComponentDisplayAdapter componentDisplayAdapter;
    private LocalDatabaseViewModel databaseViewModel;
    private BluetoothViewModel bluetoothViewModel;
    /**
     * Set from the arguments in onViewCreated and read again by switchComponent when it saves the
     * room's count.
     */
    private String roomId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_room, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        roomId = requireArguments().getString("roomId");
        Toolbar toolbar = view.findViewById(R.id.room_toolbar);
        toolbar.setNavigationOnClickListener(v -> NavHostFragment.findNavController(this).navigateUp());

        componentDisplayAdapter = new ComponentDisplayAdapter(requireContext(), Constants.NO_DETAIL);
        RecyclerView recyclerView = view.findViewById(R.id.component_recycle_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(componentDisplayAdapter);
        componentDisplayAdapter.setOnClickListener((component, v) -> switchComponent(component));

        databaseViewModel = new ViewModelProvider(this).get(LocalDatabaseViewModel.class);
        // Shared with the activity, which holds the connection
        bluetoothViewModel = new ViewModelProvider(requireActivity()).get(BluetoothViewModel.class);
        // Only the toolbar title depends on the room row. An empty result leaves the title as the
        // layout set it.
        databaseViewModel.getRoomByIds(roomId).observe(getViewLifecycleOwner(), rooms -> {
            if (!rooms.isEmpty()) {
                toolbar.setTitle(rooms.get(0).getRoomName());
            }
        });
        databaseViewModel.getComponents(roomId).observe(getViewLifecycleOwner(), componentDisplayAdapter::submitList);
    }

    /*
     * @Description: Sends the off code of a component that is on, else its on code, then saves its
     * new state and the room's count of components that are on. Without a connection nothing changes.
     */
    private void switchComponent(Component component) {
        BluetoothSocket socket = bluetoothViewModel.getBluetoothSocket();
        // Checked before writing, so nothing is saved for a component whose code was never sent.
        if (socket == null || !socket.isConnected()) {
            Toast.makeText(requireContext(), R.string.bluetooth_not_connected, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The stored state picks the code: state true sends the off code, state false the on
            // code. getBytes uses the platform default charset.
            socket.getOutputStream().write((component.getState() ? component.getOffCode() : component.getOnCode()).getBytes());
        } catch (IOException e) {
            Log.e(Constants.TAG, "Room Fragment - Sending failed: " + e.getMessage());
            Toast.makeText(requireContext(), R.string.bluetooth_not_connected, Toast.LENGTH_SHORT).show();
            return;
        }
        // The state is flipped only after the write succeeded, so a failed send leaves the
        // database and the card unchanged.
        component.setState(!component.getState());
        // The count below reads the in-memory list, not the database, so it does not depend on
        // this write having finished.
        databaseViewModel.updateComponent(component);

        // When the tapped component is the list's own object, as the indexOf below assumes, its
        // new state is already counted. Example: three components with two on; turning the third
        // on gives 3.
        int activeComponent = 0;
        for (Component roomComponent : componentDisplayAdapter.getCurrentList()) {
            if (roomComponent.getState()) {
                activeComponent++;
            }
        }
        databaseViewModel.setActiveComponent(activeComponent, roomId);
        // The list item itself changed, so the adapter's diff would not see it: rebind its card
        componentDisplayAdapter.notifyItemChanged(componentDisplayAdapter.getCurrentList().indexOf(component));
    }
}

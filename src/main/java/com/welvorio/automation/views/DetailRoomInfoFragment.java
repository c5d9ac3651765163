/*
 * A read-only view of the room given by the roomId argument. Its name and photo come from one
 * LiveData query and its components from another, and both are observed for the view's lifetime.
 * ComponentDisplayAdapter shows the components in a two-column grid in SHOW_DETAIL mode. No click
 * listener is set, so nothing on this screen writes to the database.
 */
package com.welvorio.automation.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welvorio.automation.R;
import com.welvorio.automation.domain.Room;
import com.welvorio.automation.domain.adapter.ComponentDisplayAdapter;
import com.welvorio.automation.utils.Constants;
import com.welvorio.automation.viewmodels.LocalDatabaseViewModel;

/*
 * @Description : This fragment shows a room's name and photo and its components with their device ids.
 */
public class DetailRoomInfoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_detail_room_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String roomId = requireArguments().getString("roomId");
        Toolbar toolbar = view.findViewById(R.id.detail_toolbar);
        toolbar.setNavigationOnClickListener(v -> NavHostFragment.findNavController(this).navigateUp());
        TextView roomName = view.findViewById(R.id.room_name);
        ImageView roomImage = view.findViewById(R.id.room_image);

        ComponentDisplayAdapter componentDisplayAdapter = new ComponentDisplayAdapter(requireContext(), Constants.SHOW_DETAIL);
        RecyclerView recyclerView = view.findViewById(R.id.component_recycle_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(componentDisplayAdapter);

        // The view model is scoped to this fragment, so each new instance of this screen gets its
        // own view model and queries.
        LocalDatabaseViewModel databaseViewModel = new ViewModelProvider(this).get(LocalDatabaseViewModel.class);
        databaseViewModel.getRoomByIds(roomId).observe(getViewLifecycleOwner(), rooms -> {
            // The query can emit an empty list, for example after the room is deleted, so the
            // first element is read only when one is there.
            if (!rooms.isEmpty()) {
                Room room = rooms.get(0);
                roomName.setText(room.getRoomName());
                // Glide shows the bundled room photo instead when the stored path cannot be
                // loaded.
                Glide.with(this).load(room.getImagePath()).centerCrop().error(R.drawable.room_photo).into(roomImage);
            }
        });
        // Each emission replaces the grid's list, so a state saved from RoomFragment shows up here
        // with the next query result.
        databaseViewModel.getComponents(roomId).observe(getViewLifecycleOwner(), componentDisplayAdapter::submitList);
    }
}

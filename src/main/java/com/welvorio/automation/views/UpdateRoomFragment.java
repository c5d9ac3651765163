/*
 * Edits an existing room, given by the roomId argument. UpdateComponentModel supplies the room and
 * a list of editable component rows. Adding with the floating button and removing with a left
 * swipe both go through the model, and its observer resubmits the list to ComponentAddAdapter.
 * save checks the name and rows, then deletes the room's components, inserts the form's rows and
 * rewrites the room, in that order, before clearing the model and going back.
 */
package com.welvorio.automation.views;

import android.os.Bundle;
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
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvorio.automation.R;
import com.welvorio.automation.domain.Component;
import com.welvorio.automation.domain.Room;
import com.welvorio.automation.domain.adapter.ComponentAddAdapter;
import com.welvorio.automation.viewmodels.UpdateComponentModel;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

/*
 * @Description : This fragment edits a room's name and components. Saving replaces the room's
 * components with the rows of the form.
 */
public class UpdateRoomFragment extends Fragment {
    private UpdateComponentModel updateComponentModel;
    private ComponentAddAdapter componentAddAdapter;
    private RecyclerView componentRecycleView;
    private TextInputEditText roomEditText;
    private String roomId;
    /**
     * Null until the first room result arrives. save does nothing until then, since the photo path
     * is taken from this object.
     */
    private Room room;

    /**
     * A left swipe deletes the row from the model, whose new list is resubmitted by its observer.
     */
    private ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            // No drag directions were registered, so a move is never accepted.
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            // Only LEFT was registered above, so direction is always LEFT here and is not checked.
            updateComponentModel.deleteComponent(viewHolder.getAdapterPosition());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_update_room, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        roomId = requireArguments().getString("roomId");
        Toolbar toolbar = view.findViewById(R.id.update_toolbar);
        toolbar.setNavigationOnClickListener(v -> NavHostFragment.findNavController(this).navigateUp());
        roomEditText = view.findViewById(R.id.room_name);

        componentAddAdapter = new ComponentAddAdapter(getContext());
        componentRecycleView = view.findViewById(R.id.component_recycle_view);
        componentRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Rows stay attached, as checkForComponentErrors reads only attached rows
        componentRecycleView.setItemViewCacheSize(100);
        new ItemTouchHelper(simpleCallback).attachToRecyclerView(componentRecycleView);
        componentRecycleView.setAdapter(componentAddAdapter);

        // The model is scoped to this fragment, so its row list belongs to this screen and is
        // shared by the swipe callback, the button and save.
        updateComponentModel = new ViewModelProvider(this).get(UpdateComponentModel.class);
        updateComponentModel.getRoomByIds(roomId).observe(getViewLifecycleOwner(), rooms -> {
            // The name is filled in once, so later database updates do not overwrite the user's text
            if (room == null && !rooms.isEmpty()) {
                room = rooms.get(0);
                roomEditText.setText(room.getRoomName());
            }
        });
        // Adds and swipes change only the model. The form shows them when this observer resubmits
        // the model's list.
        updateComponentModel.getComponents(roomId).observe(getViewLifecycleOwner(), componentAddAdapter::submitList);

        // The button only asks the model for a new row; no field is checked until save.
        view.findViewById(R.id.fab_add_component).setOnClickListener(v -> updateComponentModel.addComponent());
        view.findViewById(R.id.bootom_app_bar).setOnClickListener(v -> save());
    }

    /*
     * @Description: Checks the name and the rows as adding a room does, then replaces the room's
     * components, all off, and updates the room with its photo kept.
     */
    private void save() {
        // requireNonNull throws if getText returns null. Trim is used only for the emptiness test,
        // so "  " is rejected while " Hall " is saved as " Hall ".
        String roomName = Objects.requireNonNull(roomEditText.getText()).toString();
        if (roomName.trim().isEmpty()) {
            roomEditText.setError(requireContext().getString(R.string.error));
            Toast.makeText(requireContext(), "Room name missing", Toast.LENGTH_SHORT).show();
            return;
        }
        // A null room means the room has not loaded yet, so save returns without a message. The
        // list view is passed so the check can read the rows that are attached to it.
        if (room == null || !componentAddAdapter.checkForComponentErrors(componentRecycleView, roomId)) {
            return;
        }
        // The old rows are deleted before the form's rows are inserted, so the room ends up with
        // exactly the form's rows.
        updateComponentModel.deleteComponentByRoomId(roomId);
        updateComponentModel.insertComponentList(componentAddAdapter.getComponentArrayList().toArray(new Component[0]));
        // The active count is written as 0, and the photo path is carried over from the loaded
        // room, since this form has no photo field.
        updateComponentModel.updateRoom(new Room(roomId, roomName, room.getImagePath(), 0));
        // The rows were already copied into a new array above, so clearing the model cannot shrink
        // what was inserted.
        updateComponentModel.clear();
        NavHostFragment.findNavController(this).navigateUp();
    }
}

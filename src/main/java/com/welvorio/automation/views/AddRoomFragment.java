package com.welvorio.automation.views;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welvorio.automation.R;
import com.welvorio.automation.domain.Component;
import com.welvorio.automation.domain.Room;
import com.welvorio.automation.domain.adapter.ComponentAddAdapter;
import com.welvorio.automation.utils.Constants;
import com.welvorio.automation.utils.FileManager;
import com.welvorio.automation.utils.SharedPrefManager;
import com.welvorio.automation.viewmodels.ComponentAddViewModel;
import com.welvorio.automation.viewmodels.LocalDatabaseViewModel;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import it.xabaras.android.recyclerview.swipedecorator.RecyclerViewSwipeDecorator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/*
 * @Description : This fragment is for adding new rooms to the local database. User can add rooms and their corresponding
 * components here.
 */
public class AddRoomFragment extends Fragment implements View.OnClickListener {
    private BottomAppBar bottomAppBar;
    private AppCompatImageView imageView;
    private TextInputEditText roomEditText;
    private RecyclerView componentRecycleView;
    private FloatingActionButton addComponent, addPhoto;
    private List<Component> componentArrayList;
    private ComponentAddAdapter componentAddAdapter;
    private ComponentAddViewModel componentAddViewModel;
    private String roomName;

    private Uri uri;
    private String oldFileName = null;
    private String imagePath;
    // Caching the view to save the current state
    private View view;
    private static final int REQUEST_CODE = 901;
    private File file;
    private FileManager fileManager;
    private PublisherAdView adView;
    private static final int REQUEST_EXTERNAL_STORAGE_CODE = 902;
    /**
     * dragDirs 0 and LEFT only: rows cannot be dragged, and only a left swipe is recognised.
     */
    private ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
			// The row is not removed from the adapter here. The view model emits a new list, and
			// the observer set up in onResume resubmits it.
			if (direction == ItemTouchHelper.LEFT)
        		componentAddViewModel.deleteComponent(viewHolder.getAdapterPosition());
        }

        @Override
        public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // Paints the red background and delete icon behind the row. The super call after it
            // still moves the row by dX.
            RecyclerViewSwipeDecorator swipeDecorator = new RecyclerViewSwipeDecorator
                    .Builder(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                    .addBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorError))
                    .addActionIcon(R.drawable.ic_delete_white_24dp)
                    .create();
            swipeDecorator.decorate();
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    };
    // One helper for the list, which the cached view keeps when onViewCreated runs again
    private final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
    public AddRoomFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        setHasOptionsMenu(true);
        // A view kept from an earlier onCreateView is returned as is, so typed text and the chosen
        // image survive a return from the back stack. adView is looked up only once for the same
        // reason.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_add_room, container, false);
            adView = view.findViewById(R.id.ad_view);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        settingToolBar(view);
        setAdapter(view);
        declaration(view);
        setOnClickListener();

    }

    private void settingToolBar(View view) {
        Toolbar toolbar = view.findViewById(R.id.add_component_toolbar);
        toolbar.setTitle(R.string.add_room);
        ((AppCompatActivity) requireActivity()).setSupportActionBar(toolbar);
        Objects.requireNonNull(((AppCompatActivity) requireActivity()).getSupportActionBar()).setDisplayShowTitleEnabled(true);
        Objects.requireNonNull(((AppCompatActivity) requireActivity()).getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
    }

    /*
     * @Description: intializing the componentsAddAdapter
     */
    private void setAdapter(View view) {
        componentArrayList = new ArrayList<>();
        componentAddAdapter = new ComponentAddAdapter(getContext());
        componentRecycleView = view.findViewById(R.id.component_recycle_view);
        componentRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Keeps up to 100 off-screen row views without rebinding them. checkForComponentErrors is
        // handed the RecyclerView itself rather than a list.
        componentRecycleView.setItemViewCacheSize(100);
        // Connecting the recyclerview to the swipe functionality
        itemTouchHelper.attachToRecyclerView(componentRecycleView);
        componentRecycleView.setAdapter(componentAddAdapter);

    }


    /*
     * @Description: This function is for the initialization of the viewmodel and xml variables
     */
    private void declaration(View view) {

        // The ad loads for every token state except exactly 1.
        if ((SharedPrefManager.getInstance(requireActivity()).getMyToken()).getState() != 1) {
            launchAd();
        } else {
            adView.setVisibility(View.GONE);
        }
        addComponent = view.findViewById(R.id.fab_add_component);
        addPhoto = view.findViewById(R.id.fab_add_photo);
        imageView = view.findViewById(R.id.add_room_image);
        bottomAppBar = view.findViewById(R.id.bootom_app_bar);
        roomEditText = view.findViewById(R.id.room_name);
        // Scoped to the activity, not this fragment, so the component list is shared and survives
        // the trip to the icon fragment and back.
        componentAddViewModel = new ViewModelProvider(requireActivity()).get(ComponentAddViewModel.class);
    }

    private void launchAd() {
        // Set up and load the ad
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

	/**
	 * Set the click listeners on the various layout widgets
	 */
	private void setOnClickListener() {
        imageView.setOnClickListener(this);
        bottomAppBar.setOnClickListener(this);
        roomEditText.setOnClickListener(this);
        addComponent.setOnClickListener(this);
        addPhoto.setOnClickListener(this);
        componentAddAdapter.setOnClickListener((component, view, position) -> {
            AddRoomFragmentDirections.ActionAddRoomFragmentToIconFragment actionAddRoomFragmentToIconFragment = AddRoomFragmentDirections.actionAddRoomFragmentToIconFragment(component);
            Navigation.findNavController(view).navigate(actionAddRoomFragmentToIconFragment);
        });
    }

    /*
     * @Description: Handles clicks on the bottom app bar and the floating action buttons
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bootom_app_bar:
                save(v);
                break;
            case R.id.fab_add_component:
                componentAddViewModel.addComponent();
                break;
            case R.id.fab_add_photo:
                addImage();

                break;


        }
    }

    /**
     * getRoomDetails always returns true, so the result is the room-name check alone. It is still
     * needed because it sets roomName and, when an image was picked, fileManager.
     */
    private boolean performRoomCheck() {
        boolean ret = false;
        if (getRoomDetails()) {
            ret = checkForRoomErrors();
        }
        return ret;
    }


    /*
    @Description: This function is for checking the room name text field for errors
     */
    private boolean checkForRoomErrors() {
        boolean ret = true;

        // A blank or whitespace-only name fails. A valid name is still stored untrimmed in
        // roomName.
        if (Objects.requireNonNull(roomEditText.getText()).toString().trim().isEmpty()) {

            roomEditText.setError(requireContext().getString(R.string.error));
            Toast.makeText(requireContext(), "Room name missing", Toast.LENGTH_SHORT).show();
            ret = false;
        }
        return ret;
    }

    /*
        @Description: This function is for saving the room details to the database after performing all the
        checkings and operations
     */
    private void save(View v) {

        if (performRoomCheck()) {
            // A fresh id is made on every save attempt. If the component check fails, this id is
            // dropped and the next tap makes a new one.
            String roomId = UUID.randomUUID().toString();
            if (componentAddAdapter.checkForComponentErrors(componentRecycleView, roomId)) {

                // The picked image is copied only at save time. If copying leaves imagePath null
                // or empty, nothing is inserted and the screen stays open.
                if (uri != null) {
                    copyImageFile();

                    if (imagePath == null || imagePath.isEmpty()) {
                        Toast.makeText(getContext(), "Select image from gallery, less than 10MB", Toast.LENGTH_SHORT).show();
                        return;
                    }

                } else {

                    // With no image picked, the literal text "null" is stored as the path, not a
                    // null reference.
                    imagePath = "null";
                }
                LocalDatabaseViewModel localDatabaseViewModel = new ViewModelProvider(requireActivity()).get(LocalDatabaseViewModel.class);
                // Clears only the previous list; the next line replaces the reference.
                componentArrayList.clear();

                componentArrayList = componentAddAdapter.getComponentArrayList();

                // The room is inserted before its components, and only with them. With an empty
                // component list nothing is inserted, there is no navigation and the shared list
                // is not cleared.
                if (componentArrayList != null && componentArrayList.size() > 0) {
                    localDatabaseViewModel.insertRoom(new Room(roomId, roomName, imagePath, 0));
                    localDatabaseViewModel.insertComponentList(componentArrayList.toArray(new Component[0]));
                    // toArray has already copied the items, so clearing afterwards does not affect
                    // the insert.
                    componentArrayList.clear();
	                // Resets the activity-scoped list so the next visit to this screen starts
	                // empty.
	                componentAddViewModel.clear();
                    AddRoomFragmentDirections.ActionAddRoomFragmentToRoomFragment directions = AddRoomFragmentDirections.actionAddRoomFragmentToRoomFragment(roomId);
                    Navigation.findNavController(v).navigate(directions);

                }


            }
        }


    }

    /*
    @Description: This function is for getting the room details from the user
     */
    private boolean getRoomDetails() {

        boolean ret=true;
        roomName = Objects.requireNonNull(roomEditText.getText()).toString();
        if (uri != null) {
            // fileManager exists only when an image was picked. copyImageFile relies on that, and
            // save calls it only when uri is set.
            file = new File(Environment.getExternalStorageDirectory() + Constants.folderDirectory);
            fileManager = new FileManager(file, uri, getContext());
        }
        return ret;
    }

    /* @Access: Public
     *
     * @Return: boolean whether the write permission for the external storage is granted
     * @Description: This function is used to check the write permission for the external storage at the runtime.
     * */
    public boolean isStoragePermissionGranted() {
        // Runtime permissions start at API 23. While the request is pending this returns false,
        // and onRequestPermissionsResult calls addImage again once it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (requireActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.i("ACMEDEVICES", "Permission is granted");
                return true;
            } else {

                Log.i("ACMEDEVICES", "Permission is revoked");
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE_CODE);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.i("ACMEDEVICES", "Permission is granted");
            return true;
        }
    }


    /* @Access: Private
     * @Return: void
     * @Description: On getting the permissions, this function copy image file to app directory
     * */
    private void copyImageFile() {
        try {

            fileManager.makeDirectory(Constants.folderDirectory);
            // Removes the copy made by an earlier save attempt on this screen before copying
            // again, and its path with it. oldFileName is set only after a successful copy.
            if (oldFileName != null) {
                fileManager.deleteFile(file, oldFileName);
                imagePath = null;
            }

            if (fileManager.copyFile()) {
                oldFileName = fileManager.getFileNameFromUri(null);
                imagePath = fileManager.getCompleteFile();
            }

        } catch (Exception e) {
            Log.e("ACMEDEVICES", "Error: " + e.getMessage());
        }
    }


    /* @Access: Private
     * @Return: void
     * @Description: When requesting for image, this function check for the permissions for the external storage,
     * if not it request for it
     * */
    private void addImage() {
        if (isStoragePermissionGranted()) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Image"), REQUEST_CODE);
        }
    }


    /* @Access: Public
     * @Return: void
     * @Parameters int : Requested Code ,int : Result Code, Intent : DAta
     * @Description: This function shows the image the user chose from the gallery
     * */

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Only the Uri is stored here; copying waits for save. Glide shows room_photo if
                // the image cannot be loaded.
                uri = data.getData();
                Glide.with(requireContext()).load(uri)
                        .thumbnail(0.5f)
                        .fitCenter().centerCrop().error(R.drawable.room_photo).into(imageView);

            }
        }
    }

    /*@param requestCode
      @param permissions
      @param grantResults
            This is the result of the request of the external storage permission.
  */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i("ACMEDEVICES", "onRequestPermissionsResult - ");
        switch (requestCode) {
            case AddRoomFragment.REQUEST_EXTERNAL_STORAGE_CODE:
                Log.i("ACMEDEVICES", "onRequestPermissionsResult - Granted ");
                // grantResults is empty when the request was interrupted, which counts as not
                // granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    addImage();
                }

        }
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // Runs after onCreateOptionsMenu, so the connectivity group inflated there is hidden on
        // this screen.
        menu.removeGroup(R.id.connectivity_group);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clears items added by the activity or other fragments before inflating this screen's
        // menu.
        menu.clear();
        inflater.inflate(R.menu.connectivity_menu, menu);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Observing the changes in the components, with the observer of an earlier resume removed
        componentAddViewModel.getComponentList().removeObservers(getViewLifecycleOwner());
        componentAddViewModel.getComponentList().observe(getViewLifecycleOwner(),
		        components -> componentAddAdapter.submitList(components));
    }
}

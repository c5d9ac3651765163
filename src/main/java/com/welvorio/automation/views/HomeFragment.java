/*
 * Main screen listing the stored rooms in a one-column list, with a dismissible documentation
 * card, an optional banner ad, and a toolbar icon that shows the Bluetooth connection state. The
 * root view is inflated once and kept in a field, and onViewCreated rebinds the toolbar, a new
 * adapter, the room observer and the listeners every time. Tapping a room opens it with a shared
 * image transition, and a long press offers edit, detail and delete. Delete removes the room's
 * image file from external storage and then the database row. On each resume an observer on the
 * activity-scoped BluetoothViewModel stores the state, toggles the progress bar and rebuilds the
 * menu so that only the matching icon stays.
 */
package com.welvorio.automation.views;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvorio.automation.R;
import com.welvorio.automation.domain.adapter.RoomAdapter;
import com.welvorio.automation.utils.Constants;
import com.welvorio.automation.utils.FileManager;
import com.welvorio.automation.utils.SharedPrefManager;
import com.welvorio.automation.viewmodels.BluetoothViewModel;
import com.welvorio.automation.viewmodels.LocalDatabaseViewModel;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;

public class HomeFragment extends Fragment {

    private RoomAdapter roomAdapter;
    private ProgressBar bluetoothConnectProgressBar;
    private MaterialCardView docCard, cardAd;
    private MaterialButton openDoc, cancelDoc;
    /**
     * Scoped to this fragment, so it outlives individual views of the fragment.
     */
    private LocalDatabaseViewModel databaseViewModel;
    /**
     * Holds CONNECTED, NOT_CONNECTED or CONNECTING from Constants. Any other value leaves all three
     * menu icons visible.
     */
    private String connectingState = Constants.NOT_CONNECTED;
    private PublisherAdView adView;
    /**
     * Cached root view. It stays set after the view is destroyed, and onCreateView returns it
     * instead of inflating again.
     */
    private View view;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, the three options menu callbacks below are never invoked for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and the adView lookup happen only on the first call, so adView stays the same
        // object for the fragment's whole life.
        if(view == null) {
            view = inflater.inflate(R.layout.fragment_home, container, false);
            adView = view.findViewById(R.id.ad_view);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        settingToolBar(view);
        // declaration must run before the observe call and onClickEvents because it creates
        // roomAdapter, which both of them use.
        declaration(view);

        databaseViewModel = new ViewModelProvider(this).get(LocalDatabaseViewModel.class);

        // LiveData sends its latest value to a new observer, so the fresh adapter receives the
        // current room list at once. Tying it to the view lifecycle removes the observer when the
        // view is destroyed.
        databaseViewModel.getRooms().observe(getViewLifecycleOwner(), roomAdapter::submitList);

        onClickEvents();

        //For ads
        if(SharedPrefManager.getInstance(requireActivity()).getMyToken().getState() != 1){
            // Any token state other than 1 loads the banner.
            launchAd();
        } else {
            // State 1 hides both the card around the ad and the ad view.
            cardAd.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
        }
    }

    private void launchAd() {
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void onClickEvents() {
        // The shared-element pair uses the row's room_image and its transition name, so the room
        // destination needs an element with the same transition name for the image to animate
        // across.
        roomAdapter.setOnClickListener((room, view) -> {
            //Card View On Click Events
            HomeFragmentDirections.ActionHomeFragmentToRoomFragment action =
                    HomeFragmentDirections.actionHomeFragmentToRoomFragment(room.getRoomId());
            FragmentNavigator.Extras extraMaterial = new FragmentNavigator.Extras.Builder().addSharedElement
                    (view.findViewById(R.id.room_image),
                            view.findViewById(R.id.room_image).getTransitionName()).build();
            Navigation.findNavController(view).navigate(action, extraMaterial);
        });

        roomAdapter.setOnLongClickListener((room, view) -> {
            //Long Press on Cardview Options
            String[] options = {"Edit", "Detail Room Info", "Delete"};
            // The item index i matches positions in options: 0 is Edit, 1 is Detail Room Info and
            // 2 is Delete.
            new MaterialAlertDialogBuilder(requireContext()).setTitle("Options")
                    .setItems(options, (dialogInterface, i) -> {
                        if (i == 2) {
                            //For Deleting Room
                            Snackbar.make(view, "Deleting room...", Snackbar.LENGTH_SHORT).show();
                            // The target directory is the external storage root followed by
                            // Constants.folderDirectory.
                            File directory = new File(Environment.getExternalStorageDirectory().
                                    getAbsolutePath() + Constants.folderDirectory);
                            FileManager fileManager = new FileManager();
                            String[] pathParts = new String[0];
                            if (room.getImagePath() != null) {
                                // Only the last path segment is used as the file name. For
                                // example, "a/b/room.jpg" splits into [a, b, room.jpg] and
                                // "room.jpg" is deleted from the directory.
                                pathParts = room.getImagePath().split("/");
                            }
                            // A room without an image has no file to delete
                            if (pathParts.length > 0) {
                                Log.i("HOMEAUTOMATION", "File Name while deleting room: " + pathParts[pathParts.length - 1]);
                                fileManager.deleteFile(directory, pathParts[pathParts.length - 1]);
                            }
                            // The row is deleted whether or not a file was found or deleted.
                            databaseViewModel.deleteRoom(room);
                        } else {
                            if (i == 0) {
                                //For Edit Room
                                HomeFragmentDirections.ActionHomeFragmentToUpdateRoomFragment action =
                                        HomeFragmentDirections.actionHomeFragmentToUpdateRoomFragment(room.getRoomId());
                                Navigation.findNavController(view).navigate(action);
                            } else {
                                if (i == 1) {
                                    //For Detail Room Information
                                    HomeFragmentDirections.ActionHomeFragmentToDetailRoomInfoFragment action
                                            = HomeFragmentDirections.actionHomeFragmentToDetailRoomInfoFragment(room.getRoomId());
                                    Navigation.findNavController(view).navigate(action);
                                }
                            }
                        }
                    }).show();
        });

        // Here view is the cached root field, because no local variable of that name exists in
        // this method.
        view.findViewById(R.id.add_room).setOnClickListener(view -> NavHostFragment.findNavController(HomeFragment.this)
                .navigate(R.id.action_homeFragment_to_addRoomFragment));

        cancelDoc.setOnClickListener(cancelV -> {
            // Both the cancel and open buttons store 1 as the link-visited flag, and declaration
            // reads that flag so the card stays hidden on later views.
            SharedPrefManager.getInstance(requireActivity()).setLinkVisited(1);
            docCard.setVisibility(View.GONE);
        });
        openDoc.setOnClickListener(openV -> {
            SharedPrefManager.getInstance(requireActivity()).setLinkVisited(1);
            HomeFragmentDirections.ActionHomeFragmentToBrowserFragment action =
                    HomeFragmentDirections.actionHomeFragmentToBrowserFragment("http://homeautomation.example/project/home-automation-project-with-arduino-using-hc-05/");
            // Navigates from the cached root view, because the click listener's own view is the
            // button.
            Navigation.findNavController(HomeFragment.this.view).navigate(action);
            docCard.setVisibility(View.GONE);
        });
    }

    /**
     * Installing the toolbar as the support action bar is what puts the options menu into it. Its
     * navigation icon opens the fullScreenMenu destination directly by id.
     */
    private void settingToolBar(View rootView){
        Toolbar toolbar = rootView.findViewById(R.id.home_toolbar);
        toolbar.setTitle(R.string.app_home);
        ((AppCompatActivity) requireActivity()).setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> Navigation.findNavController(v).
                navigate(R.id.fullScreenMenu));
    }

    private void declaration(View rootView) {
        //For Ad
        cardAd = rootView.findViewById(R.id.card_ad);
        //For Recycler View Adapter
        RecyclerView recyclerView = rootView.findViewById(R.id.room_recycle_view);
        roomAdapter = new RoomAdapter(getContext());
        // Keeps up to 50 off-screen item views bound before they are recycled.
        recyclerView.setItemViewCacheSize(50);
        recyclerView.setAdapter(roomAdapter);
        // A span count of 1 gives a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        //For Bluetooth Connection ProgressBar
        bluetoothConnectProgressBar = rootView.findViewById(R.id.bluetooth_connect_progress_bar);
        //For Documentation Card
        docCard = rootView.findViewById(R.id.doc_card);
        openDoc = rootView.findViewById(R.id.doc_open_button);
        cancelDoc = rootView.findViewById(R.id.doc_cancel_button);

        // A stored flag of 1 hides the card, and any other value shows it.
        if(SharedPrefManager.getInstance(requireActivity()).getLinkVisited() == 1){
            docCard.setVisibility(View.GONE);
        }else {
            docCard.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Each case removes the two icons that don't match the state and leaves one. For example,
        // CONNECTED keeps only bluetooth_connected.
        switch (connectingState) {
            case Constants.CONNECTED:
                Log.i("HOMEAUTOMATION", "Home Fragment - Refreshing Menu " + connectingState);
                menu.removeItem(R.id.bluetooth_searching);
                menu.removeItem(R.id.bluetooth_disconnected);
                break;
            case Constants.NOT_CONNECTED:
                Log.i("HOMEAUTOMATION", "Home Fragment - Refreshing Menu " + connectingState);
                menu.removeItem(R.id.bluetooth_searching);
                menu.removeItem(R.id.bluetooth_connected);
                break;
            case Constants.CONNECTING:
                Log.i("HOMEAUTOMATION", "Home Fragment - Refreshing Menu " + connectingState);
                menu.removeItem(R.id.bluetooth_connected);
                menu.removeItem(R.id.bluetooth_disconnected);
                break;
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        // Clearing first prevents duplicate items when invalidateOptionsMenu rebuilds the menu, so
        // each prepare pass starts from all three icons.
        menu.clear();
        inflater.inflate(R.menu.connectivity_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Whichever of the three icons is showing, a tap opens the Bluetooth screen, and returning
        // true marks the tap as handled.
        if (item.getItemId() == R.id.bluetooth_connected ||
                item.getItemId() == R.id.bluetooth_disconnected || item.getItemId() == R.id.bluetooth_searching) {
            NavHostFragment.findNavController(HomeFragment.this).
                    navigate(R.id.action_homeFragment_to_bluetoothFragment);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume; checkBluetoothState replaces the observer of an earlier resume.
        checkBluetoothState();

        if(adView != null) {
            // Forwards the fragment lifecycle to the banner. pause and destroy do the same below.
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        if(adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * The ad is destroyed in onDestroy rather than onDestroyView because the view is kept and
     * reused across view destruction.
     */
    @Override
    public void onDestroy() {
        if(adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Uses the activity-scoped view model, so it observes the same instance as any other fragment
     * of that activity. It must run while a view exists, because getViewLifecycleOwner throws when
     * there is none.
     */
    public void checkBluetoothState() {
        BluetoothViewModel connectingStateViewModel =
                new ViewModelProvider(requireActivity()).get(BluetoothViewModel.class);

        if (connectingStateViewModel != null) {
            connectingStateViewModel.getConnectingState().removeObservers(getViewLifecycleOwner());
            connectingStateViewModel.getConnectingState().observe(getViewLifecycleOwner(), s -> {
                Log.i("HOMEAUTOMATION", "Home Fragment - " + s);
                // The state is stored before the menu is invalidated so that onPrepareOptionsMenu
                // sees the new value.
                connectingState = s;
                // CONNECTING shows the progress bar, CONNECTED and NOT_CONNECTED hide it, and any
                // other value leaves it as it was.
                if (s.equals(Constants.CONNECTING)) {
                    bluetoothConnectProgressBar.setVisibility(View.VISIBLE);
                }
                if (s.equals(Constants.CONNECTED)) {
                    bluetoothConnectProgressBar.setVisibility(View.GONE);
                }
                if (s.equals(Constants.NOT_CONNECTED)) {
                    bluetoothConnectProgressBar.setVisibility(View.GONE);
                }
                // Triggers onCreateOptionsMenu and then onPrepareOptionsMenu, which rebuild the
                // icons for the stored state.
                requireActivity().invalidateOptionsMenu();
            });
        }
    }
}

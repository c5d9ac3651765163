/*
 * Covers adding, validating, saving and deleting rooms through the add-room form. A room photo is
 * picked from a fake gallery provider and copied into the app's folder on external storage. Stored
 * data is checked with SQL counts on the Room and Component tables, and home-screen cards are
 * checked for name, active count and photo. One test rebinds a single row view to confirm that
 * edits reach only its current component. Another writes through LocalDatabaseViewModel to confirm
 * that the card follows.
 */
package com.welvorio.automation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.welvorio.automation.domain.Room;
import com.welvorio.automation.domain.adapter.ComponentAddAdapter;
import com.welvorio.automation.utils.Constants;
import com.welvorio.automation.viewmodels.LocalDatabaseViewModel;
import com.welvorio.automation.views.HomeFragment;
import com.welvorio.automation.views.RoomFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RoomsTest extends AppTestSupport {

    /** The gallery: one picture, served with its file path and display name. */
    public static class Gallery extends ContentProvider {
        static File picture;
        static String folder;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{picture.getPath(), folder + picture.getName()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes do nothing here: insert returns null, delete and update return 0 rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Picks a picture whose display name puts it in that folder, "" for none. */
    private void pickPhoto(String folder) throws Exception {
        Gallery.folder = folder;
        // A fresh three-byte file for each pick, so there is real content to copy.
        Gallery.picture = File.createTempFile("kitchen", ".png");
        Files.write(Gallery.picture.toPath(), new byte[]{1, 2, 3});
        // Registered under the authority named in the result URI below, so the app's query of that
        // URI reaches Gallery.
        Robolectric.setupContentProvider(Gallery.class, "test.gallery");
        // Granted so the copy into external storage is not refused for missing permission.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.fab_add_photo);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The app must ask for the photo through a chooser started for a result.
        assertEquals(Intent.ACTION_CHOOSER, request.intent.getAction());
        // Answers the request as if the user had picked the gallery picture.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://test.gallery/images/1")));
        idle();
    }

    @Test
    public void addsRoomsWithComponentsAndPhotoThenDeletesOne() throws Exception {
        start();
        addRoom("Kitchen", "Power,a,b", "Fan,c,d");
        pickPhoto("");
        save();
        waitFor("the kitchen's screen", () -> screen() instanceof RoomFragment);
        // The expected copy is external storage, then Constants.folderDirectory, then the
        // picture's own file name.
        File copy = new File(Environment.getExternalStorageDirectory() + Constants.folderDirectory, Gallery.picture.getName());
        assertTrue(copy.exists());
        waitFor("the kitchen's components", () -> count("SELECT * FROM Component") == 2);
        // The room row stores the copy's path, not the original's.
        assertEquals(1, count("SELECT * FROM Room WHERE roomName = ? AND imagePath = ?", "Kitchen", copy.getPath()));

        activity.onBackPressed();
        idle();
        assertTrue(screen() instanceof HomeFragment);
        addRoom("Hall", "Lamp,e,f");
        save();
        waitFor("the hall's screen", () -> screen() instanceof RoomFragment);
        activity.onBackPressed();
        waitFor("two room cards", () -> rows(R.id.room_recycle_view) == 2);
        // Kitchen was added first and is in the first card.
        assertEquals("Kitchen", ((TextView) row(R.id.room_recycle_view, 0, R.id.room_name)).getText().toString());
        assertEquals("No active device", ((TextView) row(R.id.room_recycle_view, 1, R.id.active_component)).getText().toString());
        // The hall has no active component, so its live indicator is hidden.
        assertEquals(View.GONE, row(R.id.room_recycle_view, 1, R.id.room_live_indicator).getVisibility());
        // The hall has no photo, so a placeholder drawable must appear on its card.
        waitFor("the hall's placeholder photo", () -> ((ImageView) row(R.id.room_recycle_view, 1, R.id.room_image)).getDrawable() != null);
        assertEquals(3, count("SELECT * FROM Component"));

        chooseRoomOption(0, "Delete");
        // Deleting the kitchen must remove its card and its copied photo file.
        waitFor("the kitchen's card to go", () -> rows(R.id.room_recycle_view) == 1);
        assertFalse(copy.exists());
        assertEquals("Hall", ((TextView) row(R.id.room_recycle_view, 0, R.id.room_name)).getText().toString());
    }

    @Test
    public void refusesABlankNameOrAnEmptyCode() {
        start();
        // A name of a single space counts as missing: a toast appears and the name field gets an
        // error.
        addRoom(" ", "Power,a,b");
        save();
        assertEquals("Room name missing", ShadowToast.getTextOfLatestToast());
        assertNotNull(((TextView) find(R.id.room_name)).getError());

        type(R.id.room_name, "Kitchen");
        ((TextView) row(R.id.component_recycle_view, 0, R.id.componentOnState)).setText("");
        // Once the name is valid, an empty on code is refused next, with the error on that row's
        // field.
        save();
        assertEquals("Component on state missing", ShadowToast.getTextOfLatestToast());
        assertNotNull(((TextView) row(R.id.component_recycle_view, 0, R.id.componentOnState)).getError());

        ((TextView) row(R.id.component_recycle_view, 0, R.id.componentOnState)).setText("a");
        // Neither refused save wrote anything.
        assertEquals(0, count("SELECT * FROM Room"));
        assertEquals(0, count("SELECT * FROM Component"));
    }

    @Test
    public void copiesAPhotoNamedWithAFolderIntoTheAppFolder() throws Exception {
        start();
        addRoom("Kitchen", "Power,a,b");
        // The display name carries the "Camera/" prefix, yet the copy must still be named by the
        // file name alone.
        pickPhoto("Camera/");
        save();
        waitFor("the kitchen's screen", () -> screen() instanceof RoomFragment);
        File copy = new File(Environment.getExternalStorageDirectory() + Constants.folderDirectory, Gallery.picture.getName());
        assertEquals(1, count("SELECT * FROM Room WHERE imagePath = ?", copy.getPath()));
    }

    @Test
    public void savesEveryRowOfAFormLongerThanTheScreen() {
        start();
        // Eight rows do not fit on the screen; rows never bound to a view must still be saved.
        addRoom("Hall", "Lamp,a,b", "Fan,c,d", "Heater,e,f", "Radio,g,h", "Tv,i,j", "Oven,k,l", "Pump,m,n", "Bell,o,p");
        save();
        waitFor("the hall's screen", () -> screen() instanceof RoomFragment);
        waitFor("eight components", () -> count("SELECT * FROM Component") == 8);
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void aRowReboundToAnotherComponentEditsOnlyThatOne() {
        start();
        addRoom("Hall", "Lamp,a,b", "Fan,c,d");
        RecyclerView list = find(R.id.component_recycle_view);
        ComponentAddAdapter adapter = (ComponentAddAdapter) list.getAdapter();
        // one row view bound to the lamp, then reused for the fan
        RecyclerView.Adapter rows = adapter;
        RecyclerView.ViewHolder holder = rows.createViewHolder(list, 0);
        // Binding the same holder to position 0 and then 1 imitates RecyclerView reusing a row
        // view.
        rows.bindViewHolder(holder, 0);
        rows.bindViewHolder(holder, 1);
        ((TextView) holder.itemView.findViewById(R.id.componentName)).setText("Heater");
        // Editing through the reused view must change only the fan's name, so the lamp binding no
        // longer writes to item 0.
        assertEquals("Lamp", adapter.getCurrentList().get(0).getComponentName());
        assertEquals("Heater", adapter.getCurrentList().get(1).getComponentName());
    }

    @Test
    public void aRoomCardWithoutAPhotoFollowsItsActiveCount() {
        start();
        LocalDatabaseViewModel database = new ViewModelProvider(activity).get(LocalDatabaseViewModel.class);
        // Inserted directly, bypassing the form; the home list must still show the new card.
        database.insertRoom(new Room("hall", "Hall", null, 0));
        waitFor("the hall's card", () -> rows(R.id.room_recycle_view) == 1);
        // Keyed by "hall", the first Room constructor argument above; the card should then report
        // 2 active devices.
        database.setActiveComponent(2, "hall");
        waitFor("two active devices", () -> ((TextView) row(R.id.room_recycle_view, 0, R.id.active_component)).getText().toString().equals("2 active device(s)"));
    }
}

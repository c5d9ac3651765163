package com.welvorio.automation;

import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.android.billingclient.api.BillingClient;
import com.welvorio.automation.repository.localdatabase.Database;
import com.welvorio.automation.utils.SharedPrefManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Starts MainActivity as the launcher would and waits for the app's background work (Room, AsyncTask,
 * the icon filter) by running the main looper until a condition holds.
 */
public abstract class AppTestSupport {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void freshProcess() throws Exception {
        // Robolectric gives each test a new application; the process-wide singletons must follow
        setStatic(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        setStatic(SharedPrefManager.class, "mInstance", null);
        setStatic(Database.class, "INSTANCE", null);
        BillingClient.setOwnedPurchasesForTest();
    }

    @After
    public void closeDatabase() throws Exception {
        Field field = Database.class.getDeclaredField("INSTANCE");
        field.setAccessible(true);
        Database database = (Database) field.get(null);
        if (database != null) {
            database.close();
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The fragment that the navigation host shows now. */
    protected Fragment screen() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getFragments().get(host.getChildFragmentManager().getFragments().size() - 1);
    }

    protected <T extends View> T find(int id) {
        return activity.findViewById(id);
    }

    protected void click(int id) {
        View view = find(id);
        view.performClick();
        idle();
    }

    protected void type(int id, String text) {
        ((TextView) find(id)).setText(text);
    }

    /** The row at that position of a list on screen, once it is laid out. */
    protected View item(int listId, int position) {
        RecyclerView list = find(listId);
        waitFor("row " + position, () -> {
            // as a user scrolls to it
            list.scrollToPosition(position);
            idle();
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A view of the row at that position of a list on screen. */
    protected <T extends View> T row(int listId, int position, int viewId) {
        return item(listId, position).findViewById(viewId);
    }

    protected int rows(int listId) {
        return ((RecyclerView) find(listId)).getAdapter().getItemCount();
    }

    /** Fills the add room form from home: each component as "name,on,off". */
    protected void addRoom(String name, String... components) {
        click(R.id.add_room);
        type(R.id.room_name, name);
        for (int i = 0; i < components.length; i++) {
            if (i > 0) {
                click(R.id.fab_add_component);
            }
            String[] parts = components[i].split(",");
            ((TextView) row(R.id.component_recycle_view, i, R.id.componentName)).setText(parts[0]);
            ((TextView) row(R.id.component_recycle_view, i, R.id.componentOnState)).setText(parts[1]);
            ((TextView) row(R.id.component_recycle_view, i, R.id.componentOffState)).setText(parts[2]);
        }
    }

    protected void save() {
        click(R.id.bootom_app_bar);
    }

    /** Reads the app's database directly, as the app left it. */
    protected Cursor query(String sql, Object... args) {
        return Database.getDatabase(activity.getApplication()).getOpenHelper().getReadableDatabase().query(sql, args);
    }

    protected int count(String sql, Object... args) {
        try (Cursor cursor = query(sql, args)) {
            return cursor.getCount();
        }
    }

    /** Long press on a room card and pick one of the options of its dialog. */
    protected void chooseRoomOption(int position, String option) {
        item(R.id.room_recycle_view, position).performLongClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView options = dialog.getListView();
        for (int i = 0; i < options.getCount(); i++) {
            if (option.equals(options.getItemAtPosition(i))) {
                options.performItemClick(null, i, i);
            }
        }
        idle();
    }
}

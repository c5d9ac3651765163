/*
 * Drives the app's Bluetooth flow under Robolectric, with two bonded devices registered before
 * each test: the module and a speaker. Tests pick the module from the Bluetooth screen and wait
 * for the home toolbar to show the connected item. They then tap room components and read what the
 * app wrote to the socket's sink. Some tests prepare the module's socket before start(): they
 * close it, block its connect, or replace socket creation with a failing shadow.
 * finishBackgroundWork then runs the queued connect to its end before the outcome is checked. The
 * app's socket and device are read back from the activity's BluetoothViewModel.
 */
package com.welvorio.automation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.AsyncTask;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.card.MaterialCardView;
import com.welvorio.automation.utils.Constants;
import com.welvorio.automation.utils.SharedPrefManager;
import com.welvorio.automation.viewmodels.BluetoothViewModel;
import com.welvorio.automation.views.BluetoothFragment;
import com.welvorio.automation.views.HomeFragment;
import com.welvorio.automation.views.RoomFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BluetoothTest extends AppTestSupport {
    /**
     * Address of the device the tests connect to. The app is also expected to save it and
     * reconnect to it on the next start.
     */
    private static final String MODULE = "98:D3:31:F5:1A:2B";

    @Before
    public void pairTwoDevices() {
        // Granted up front so the app's Bluetooth calls are not refused for a missing runtime
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        // LinkedHashSet keeps insertion order, so the module stays ahead of the speaker, as
        // chooseModule's row-0 assertions expect.
        Set<BluetoothDevice> paired = new LinkedHashSet<>();
        paired.add(device(MODULE, "HC-05"));
        paired.add(device("00:11:22:33:44:55", "Speaker"));
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter must report Bluetooth as on before the bonded devices are of any use to the
        // app.
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(paired);
    }

    private static BluetoothDevice device(String address, String name) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        return device;
    }

    private Menu homeMenu() {
        return ((Toolbar) find(R.id.home_toolbar)).getMenu();
    }

    private BluetoothSocket socket() {
        // ViewModelProvider on the same activity returns the activity's existing
        // BluetoothViewModel, so this is the socket the app holds, or null when it holds none.
        return new ViewModelProvider(activity).get(BluetoothViewModel.class).getBluetoothSocket();
    }

    /** The module's socket, the one that Robolectric's devices hand out. */
    private static BluetoothSocket moduleSocket() throws IOException {
        // Calling this before start() lets a test close or block the very socket the app will
        // later connect with.
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MODULE).createRfcommSocketToServiceRecord(Constants.MY_UUID);
    }

    /** Runs the app's queued AsyncTasks, the connect among them, and what they report. */
    private static void finishBackgroundWork() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in submission order, so this count-down runs
        // only after every task queued before it, the connect included, has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // A connect still running after 10 seconds fails the test here instead of hanging it.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Runs the main-thread work that the finished tasks posted back, so menus and view models
        // are up to date when checked.
        idle();
    }

    private void chooseModule() {
        // The disconnected toolbar item opens the device list, which must show both bonded
        // devices, with the module's name and address in row 0.
        homeMenu().performIdentifierAction(R.id.bluetooth_disconnected, 0);
        idle();
        assertTrue(screen() instanceof BluetoothFragment);
        assertEquals(2, rows(R.id.bluetooth_recycle_view));
        assertEquals("HC-05", ((TextView) row(R.id.bluetooth_recycle_view, 0, R.id.bluetooth_device_name)).getText().toString());
        assertEquals(MODULE, ((TextView) row(R.id.bluetooth_recycle_view, 0, R.id.bluetooth_device_address)).getText().toString());
        item(R.id.bluetooth_recycle_view, 0).performClick();
        idle();
    }

    private void connect() {
        chooseModule();
        // Connecting happens off the main thread, so this waits for the home screen's connected
        // item instead of checking right after the tap.
        waitFor("the connected item", () -> screen() instanceof HomeFragment && homeMenu().findItem(R.id.bluetooth_connected) != null);
    }

    private String sent() throws Exception {
        // Reading drains the sink, so each call returns only what was written since the previous
        // call: after "a" is read, the next tap yields "b", not "ab".
        InputStream sink = shadowOf(socket()).getOutputStreamSink();
        byte[] bytes = new byte[sink.available()];
        sink.read(bytes);
        // Uses the default charset; the codes in these tests are single letters.
        return new String(bytes);
    }

    private void tapComponent(int position) {
        item(R.id.component_recycle_view, position).performClick();
        idle();
    }

    private int cardColour(int position) {
        // The card background is a ColorStateList; only its default colour is compared.
        return ((MaterialCardView) row(R.id.component_recycle_view, position, R.id.component_card)).getCardBackgroundColor().getDefaultColor();
    }

    @Test
    public void connectsThenSwitchesAComponentOnAndOff() throws Exception {
        start();
        connect();
        // Connecting saves the module's address in preferences;
        // reconnectsToTheSavedModuleOnTheNextStart depends on that.
        assertEquals(MODULE, SharedPrefManager.getInstance(activity).getBluetoothDeviceAddress());

        // Each component string is name, on code, off code. Tapping Power while it is off should
        // therefore send "a".
        addRoom("Kitchen", "Power,a,b", "Fan,c,d");
        save();
        waitFor("the kitchen's screen", () -> screen() instanceof RoomFragment && rows(R.id.component_recycle_view) == 2);
        // The first tap sends Power's on code, colours only its card with colorSecondary while Fan
        // stays white, and stores state 1.
        tapComponent(0);
        assertEquals("a", sent());
        assertEquals(ContextCompat.getColor(activity, R.color.colorSecondary), cardColour(0));
        assertEquals(ContextCompat.getColor(activity, R.color.white), cardColour(1));
        waitFor("the state saved", () -> count("SELECT * FROM Component WHERE state = 1") == 1);

        // Back on home, the kitchen card counts the one component that is on.
        activity.onBackPressed();
        waitFor("one active device", () -> rows(R.id.room_recycle_view) == 1
                && ((TextView) row(R.id.room_recycle_view, 0, R.id.active_component)).getText().toString().equals("1 active device(s)"));

        item(R.id.room_recycle_view, 0).performClick();
        waitFor("the kitchen's screen", () -> screen() instanceof RoomFragment && rows(R.id.component_recycle_view) == 2);
        // A second tap on the same component sends its off code "b" and turns the card white
        // again; the room card then reports no active device.
        tapComponent(0);
        assertEquals("b", sent());
        assertEquals(ContextCompat.getColor(activity, R.color.white), cardColour(0));
        activity.onBackPressed();
        waitFor("no active device", () -> ((TextView) row(R.id.room_recycle_view, 0, R.id.active_component)).getText().toString().equals("No active device"));
    }

    @Test
    public void withoutConnectionATapChangesNothing() {
        start();
        addRoom("Kitchen", "Power,a,b");
        save();
        waitFor("the kitchen's screen", () -> screen() instanceof RoomFragment && rows(R.id.component_recycle_view) == 1);
        // With no connection, a tap only shows a toast: the card colour and the stored state stay
        // unchanged.
        tapComponent(0);
        assertEquals("Bluetooth is not connected", ShadowToast.getTextOfLatestToast());
        assertEquals(ContextCompat.getColor(activity, R.color.white), cardColour(0));
        assertEquals(0, count("SELECT * FROM Component WHERE state = 1"));
    }

    @Test
    public void reconnectsToTheSavedModuleOnTheNextStart() {
        start();
        connect();
        // Ends this activity run; the next start() must reconnect without the user choosing a
        // device.
        controller.pause().stop().destroy();
        idle();
        // Robolectric's device hands out one socket, now closed: let the module take a new one
        ShadowBluetoothDevice.reset();

        start();
        // No device is chosen in this run, so the connected item can only come from the address
        // saved during the first run.
        waitFor("the connected item", () -> homeMenu().findItem(R.id.bluetooth_connected) != null);
        // The view model's device must be the module itself, not just any device.
        assertEquals(MODULE, new ViewModelProvider(activity).get(BluetoothViewModel.class).getBluetoothDevice().getAddress());
    }

    @Test
    public void aFailedConnectHoldsNoSocket() throws Exception {
        // the module is off
        moduleSocket().close();
        start();
        chooseModule();
        finishBackgroundWork();
        // A failed connect leaves the disconnected item in the menu and no socket in the view
        // model.
        assertNotNull(homeMenu().findItem(R.id.bluetooth_disconnected));
        assertNull(socket());
    }

    @Test
    public void closingTheAppWhileConnectingClosesTheSocket() throws Exception {
        BluetoothSocket pending = moduleSocket();
        // Holds the connect open so the activity can be destroyed while connecting.
        shadowOf(pending).blockConnect();
        start();
        chooseModule();
        // isConnected turning true is taken as the sign that the blocked connect has begun.
        waitFor("the connect to begin", pending::isConnected);
        // The activity is destroyed while the connect is still pending.
        controller.pause().stop().destroy();
        // Runs the connect task out, so the socket's final state is read only after the app's
        // background work has ended.
        finishBackgroundWork();
        // The socket must end disconnected once the activity is destroyed mid-connect.
        assertFalse(pending.isConnected());
    }

    /** A module whose socket cannot be made. */
    @Implements(BluetoothDevice.class)
    public static class NoSocketDevice extends ShadowBluetoothDevice {
        @Implementation
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            throw new IOException("no socket");
        }
    }

    @Test
    @Config(shadows = NoSocketDevice.class)
    public void aSocketThatCannotBeMadeEndsNotConnected() throws Exception {
        start();
        chooseModule();
        finishBackgroundWork();
        // The app must fall back to the disconnected item, not stay on connected or searching.
        assertNotNull(homeMenu().findItem(R.id.bluetooth_disconnected));
    }
}

/*
 * Checks the first screen after a fresh start: the home screen with no room cards, the
 * documentation card shown, and a menu offering only the disconnected Bluetooth item.
 */
package com.welvorio.automation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.welvorio.automation.views.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestSupport {

    @Test
    public void startsOnTheHomeScreen() {
        start();

        assertTrue(screen() instanceof HomeFragment);
        RecyclerView rooms = find(R.id.room_recycle_view);
        assertEquals(0, rooms.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, find(R.id.doc_card).getVisibility());
        Menu menu = ((Toolbar) find(R.id.home_toolbar)).getMenu();
        // With nothing connected, only the disconnected item of the three Bluetooth items is
        // present.
        assertNotNull(menu.findItem(R.id.bluetooth_disconnected));
        assertNull(menu.findItem(R.id.bluetooth_connected));
        assertNull(menu.findItem(R.id.bluetooth_searching));
    }
}

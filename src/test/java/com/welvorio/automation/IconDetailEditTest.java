/*
 * Covers the room form's icon picker, the room detail screen and editing a saved room. Each test
 * checks both what the screens show and what is stored in the Room and Component tables. Rooms are
 * added through the form with component strings of name, on code and off code. Stored components
 * are read back in id order so whole lists can be compared.
 */
package com.welvorio.automation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvorio.automation.views.DetailRoomInfoFragment;
import com.welvorio.automation.views.HomeFragment;
import com.welvorio.automation.views.IconFragment;
import com.welvorio.automation.views.RoomFragment;
import com.welvorio.automation.views.UpdateRoomFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IconDetailEditTest extends AppTestSupport {

    private String text(int listId, int position, int viewId) {
        return ((TextView) row(listId, position, viewId)).getText().toString();
    }

    private void searchIcons(String text, int expected) {
        // Typing into the search box filters the icon list; the helper then waits until the list
        // holds exactly the expected number of rows.
        type(R.id.icon_search, text);
        waitFor(expected + " icons", () -> rows(R.id.icon_recycle_view) == expected);
    }

    /** Adds a room with two components and returns to the home screen. */
    private void addKitchen() {
        addRoom("Kitchen", "Power,a,b", "Fan,c,d");
        save();
        waitFor("the kitchen's screen", () -> screen() instanceof RoomFragment);
        activity.onBackPressed();
        waitFor("the kitchen's card", () -> screen() instanceof HomeFragment && rows(R.id.room_recycle_view) == 1);
    }

    private List<String> components() {
        List<String> components = new ArrayList<>();
        // ORDER BY componentId gives a stable order that matches the order of addition. The try
        // block closes the cursor however the loop ends.
        try (Cursor cursor = query("SELECT componentName, onCode, offCode, state FROM Component ORDER BY componentId")) {
            while (cursor.moveToNext()) {
                // Each row becomes a string such as "Power,a,b,0": name, on code, off code, state.
                components.add(cursor.getString(0) + "," + cursor.getString(1) + "," + cursor.getString(2) + "," + cursor.getInt(3));
            }
        }
        return components;
    }

    @Test
    public void picksAnIconForARow() {
        start();
        click(R.id.add_room);
        // The icon view in the form's first row opens the picker.
        row(R.id.component_recycle_view, 0, R.id.icon).performClick();
        idle();
        assertTrue(screen() instanceof IconFragment);
        // The upper-case query "ALARM" must return 7 icons, each containing lower-case "alarm", so
        // the search ignores case.
        searchIcons("ALARM", 7);
        for (int i = 0; i < 7; i++) {
            assertTrue(text(R.id.icon_recycle_view, i, R.id.single_icon).contains("alarm"));
        }
        // The exact name narrows the list to one icon; tapping it writes that name into row 0's
        // icon view.
        searchIcons("lightbulb_outline", 1);
        row(R.id.icon_recycle_view, 0, R.id.single_icon).performClick();
        idle();

        assertEquals("lightbulb_outline", text(R.id.component_recycle_view, 0, R.id.icon));
        // back on the form, its list has one swipe helper
        assertEquals(1, ((RecyclerView) find(R.id.component_recycle_view)).getItemDecorationCount());
        type(R.id.room_name, "Kitchen");
        save();
        // The chosen icon name is saved with the component.
        waitFor("the saved component", () -> count("SELECT * FROM Component WHERE icon = ?", "lightbulb_outline") == 1);
    }

    @Test
    public void showsTheDetailsOfARoom() {
        start();
        addKitchen();
        chooseRoomOption(0, "Detail Room Info");
        assertTrue(screen() instanceof DetailRoomInfoFragment);
        // The rows load after the screen opens, so the test waits for both components.
        waitFor("two components", () -> rows(R.id.component_recycle_view) == 2);
        assertEquals("Kitchen", ((TextView) find(R.id.room_name)).getText().toString());
        // Components appear in the order added, with Fan second.
        assertEquals("Fan", text(R.id.component_recycle_view, 1, R.id.component_name));
        for (int i = 0; i < 2; i++) {
            assertEquals(View.VISIBLE, row(R.id.component_recycle_view, i, R.id.component_id).getVisibility());
            // Each row shows its id, visibly, as "Device ID" followed by digits.
            assertTrue(text(R.id.component_recycle_view, i, R.id.component_id).matches("Device ID \\d+"));
        }
    }

    @Test
    public void editsARoomAndRefusesAnEmptyCode() {
        start();
        addKitchen();
        chooseRoomOption(0, "Edit");
        assertTrue(screen() instanceof UpdateRoomFragment);
        // The edit form fills in after it opens, so the test waits for both rows and the room
        // name.
        waitFor("the kitchen's rows", () -> rows(R.id.component_recycle_view) == 2
                && ((TextView) find(R.id.room_name)).getText().toString().equals("Kitchen"));

        ((TextView) row(R.id.component_recycle_view, 0, R.id.componentOnState)).setText("");
        // With row 0's on code blank, the save is refused with a toast and the form stays open.
        save();
        assertEquals("Component on state missing", ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof UpdateRoomFragment);

        ((TextView) row(R.id.component_recycle_view, 0, R.id.componentOnState)).setText("a");
        ((TextView) row(R.id.component_recycle_view, 1, R.id.componentOnState)).setText("x");
        // The button appends an empty third row at index 2.
        click(R.id.fab_add_component);
        ((TextView) row(R.id.component_recycle_view, 2, R.id.componentName)).setText("Heater");
        ((TextView) row(R.id.component_recycle_view, 2, R.id.componentOnState)).setText("g");
        ((TextView) row(R.id.component_recycle_view, 2, R.id.componentOffState)).setText("h");
        type(R.id.room_name, "Pantry");
        save();

        waitFor("the home screen", () -> screen() instanceof HomeFragment);
        waitFor("the new name", () -> count("SELECT * FROM Room WHERE roomName = ?", "Pantry") == 1);
        waitFor("three components", () -> components().size() == 3);
        // Power keeps "a", Fan's on code becomes "x" and Heater is added last, all with state 0.
        assertEquals(List.of("Power,a,b,0", "Fan,x,d,0", "Heater,g,h,0"), components());
        // A single Room row means the edit updated the room in place instead of adding another.
        assertEquals(1, count("SELECT * FROM Room"));
    }
}

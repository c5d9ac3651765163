/*
 * Room generates the reads and writes of the Component table, where every query is scoped to one
 * room by componentRoomId.
 */
package com.welvorio.automation.repository.localdatabase.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.welvorio.automation.domain.Component;

import java.util.List;

@Dao
public interface ComponentDAO {

    @Insert
    void insertAll(Component... components);

    /**
     * The LiveData emits again whenever the Component table changes, so observers see inserts,
     * state updates and deletes without querying again.
     */
    @Query("SELECT * FROM Component WHERE componentRoomId = :roomId")
    LiveData<List<Component>> getAllComponents(String roomId);

    /**
     * Both ids must match, so a componentId from another room is left untouched.
     */
    @Query("UPDATE Component SET state = :state WHERE componentRoomId = :roomId AND componentId = :componentId")
    void updateComponentState(boolean state, String roomId, int componentId);

    /**
     * UpdateRoomFragment calls this before inserting the form's rows, which replaces the room's
     * whole set.
     */
    @Query("DELETE FROM Component WHERE componentRoomId = :roomId")
    void deleteComponentByRoomId(String roomId);
}

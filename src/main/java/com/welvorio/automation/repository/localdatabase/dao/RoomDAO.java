/*
 * Room generates the reads and writes of the Room table. Reads come back as LiveData that emits
 * again after each write to the table.
 */
package com.welvorio.automation.repository.localdatabase.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.welvorio.automation.domain.Room;

import java.util.List;

@Dao
public interface RoomDAO {

    @Insert
    void insertRoom(Room room);

    @Query("SELECT * FROM Room")
    LiveData<List<Room>> getAllRooms();

    /**
     * Callers pass one id, take the first element and treat an empty list as no room.
     */
    @Query("SELECT * FROM Room WHERE roomId IN (:ids)")
    LiveData<List<Room>> getRoomsByIds(String... ids);

    @Delete
    void deleteRoom(Room... rooms);

    @Update
    void updateRoom(Room room);

    /**
     * Writes only the count column and leaves name and photo as they are, unlike updateRoom, which
     * writes every field by primary key.
     */
    @Query("UPDATE Room SET activeComponent = :activeComponent WHERE roomId = :roomId")
    void setActiveComponent(int activeComponent, String roomId);
}

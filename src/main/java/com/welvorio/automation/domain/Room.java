/*
 * Holds one row of the Room table. Its fields are set once in the constructor and only read
 * through getters, so a changed room is written as a new instance, as UpdateRoomFragment does.
 */
package com.welvorio.automation.domain;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A room of the house, keyed by roomId. activeComponent counts the room's components that are on.
 */
@Entity
public class Room {
    @PrimaryKey
    @NonNull
    private String roomId;
    private String roomName;
    private String imagePath;
    /**
     * There is no setter for this count: RoomDAO.setActiveComponent updates it in the table
     * directly, and UpdateRoomFragment writes 0 here when it saves.
     */
    private int activeComponent;

    public Room(@NonNull String roomId, String roomName, String imagePath, int activeComponent) {
        this.roomId = roomId;
        this.roomName = roomName;
        this.imagePath = imagePath;
        this.activeComponent = activeComponent;
    }

    @NonNull
    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getActiveComponent() {
        return activeComponent;
    }
}

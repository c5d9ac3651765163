/*
 * Passes room and component reads and writes from the UI to RoomRepository and ComponentRepository
 * without changing arguments or results. Both repositories are built once per ViewModel from the
 * Application, so they survive configuration changes and are tied to the application context.
 * Queries come back as LiveData from the repositories.
 */
package com.welvorio.automation.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.welvorio.automation.domain.Component;
import com.welvorio.automation.domain.Room;
import com.welvorio.automation.repository.ComponentRepository;
import com.welvorio.automation.repository.RoomRepository;

import java.util.List;

public class LocalDatabaseViewModel extends AndroidViewModel {

    private ComponentRepository componentRepository;
    private RoomRepository roomRepository;

    public LocalDatabaseViewModel(@NonNull Application application) {
        super(application);

        // Built with the Application rather than an Activity, so no screen context is held.
        componentRepository = new ComponentRepository(application);
        roomRepository = new RoomRepository(application);

    }

    /*ROOM*/
    public void insertRoom(Room room) {
        roomRepository.insertRoom(room);
    }

    public LiveData<List<Room>> getRooms() {
        return roomRepository.getRooms();
    }

    /**
     * Takes any number of ids, including none.
     */
    public LiveData<List<Room>> getRoomByIds(String... roomIds) {
        // The varargs array is passed on as one array, so an empty call hands the repository an
        // empty array.
        return roomRepository.getRoomByIds(roomIds);
    }

    public void deleteRoom(Room... rooms) {

        roomRepository.deleteRoom(rooms);
    }

    /**
     * Passes the integer and room id through unchanged; what the integer means is decided by
     * RoomRepository.
     */
    public void setActiveComponent(int activeComponent, String roomId) {
        roomRepository.setActiveComponent(activeComponent, roomId);
    }

    /*COMPONENT*/
    public void insertComponentList(Component... components) {
        componentRepository.insertComponentList(components);
    }

    public LiveData<List<Component>> getComponents(String roomId) {
        return componentRepository.getComponents(roomId);
    }

    public void updateComponent(Component component) {

        // Forwards the whole component to the repository's updateComponentState.
        componentRepository.updateComponentState(component);
    }
}

/*
 * Wraps RoomDAO the same way: writes run as AsyncTasks on a background thread, while reads are
 * returned as LiveData straight from the DAO. Each write method builds a new task, passes its
 * arguments as task parameters, and the task calls one DAO method in doInBackground.
 * setActiveComponent has to pack its int and room id into one String array, because its task takes
 * String parameters. Tasks started with execute() run serially, so writes reach the DAO in call
 * order.
 */
package com.welvorio.automation.repository;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.welvorio.automation.domain.Room;
import com.welvorio.automation.repository.localdatabase.Database;
import com.welvorio.automation.repository.localdatabase.dao.RoomDAO;

import java.util.List;

public class RoomRepository {
    private RoomDAO roomDAO;

    public RoomRepository(Application application) {
        Database database = Database.getDatabase(application);
        roomDAO = database.roomDAO();
    }

    // INSERT room
    public void insertRoom(Room room) {
        new RoomInsertAsyncTask(roomDAO).execute(room);
    }

    // READ room
    public LiveData<List<Room>> getRooms() {
        return roomDAO.getAllRooms();
    }

    // READ rooms by ids
    public LiveData<List<Room>> getRoomByIds(String... ids) {
        // The ids go to the DAO as an array; the result contains the rooms matching those ids.
        return roomDAO.getRoomsByIds(ids);
    }

    // DELETE room
    public void deleteRoom(Room... rooms) {
        // All rooms given go to a single deleteRoom call.
        new RoomDeleteAsyncTask(roomDAO).execute(rooms);
    }

    // UPDATE room
    public void updateRoom(Room room) {
        new RoomUpdateAsyncTask(roomDAO).execute(room);
    }

    // SET active component
    public void setActiveComponent(int activeComponent, String roomId) {
        // The count becomes a String so that it fits the task's String parameter list; for
        // example, 2 becomes "2" and is parsed back to 2 in doInBackground.
        String activeComponentStr = activeComponent + "";
        new RoomActiveComponentAsyncTask(roomDAO).execute(activeComponentStr, roomId);
    }

    // SET active device
    private static class RoomActiveComponentAsyncTask extends AsyncTask<String, Void, Void> {

        private RoomDAO roomDAO;

        public RoomActiveComponentAsyncTask(RoomDAO roomDAO) {
            this.roomDAO = roomDAO;
        }

        @Override
        protected Void doInBackground(String... strings) {
            // parseInt cannot fail here when called through setActiveComponent, because the string
            // was produced from an int.
            int activeCount = Integer.parseInt(strings[0]);
            String roomId = strings[1];

            roomDAO.setActiveComponent(activeCount, roomId);
            return null;
        }
    }

    // UPDATE ROOM
    private static class RoomUpdateAsyncTask extends AsyncTask<Room, Void, Void> {

        private RoomDAO roomDAO;

        public RoomUpdateAsyncTask(RoomDAO roomDAO) {
            this.roomDAO = roomDAO;
        }

        @Override
        protected Void doInBackground(Room... rooms) {
            // Only the first room passed to the task is updated.
            roomDAO.updateRoom(rooms[0]);
            return null;
        }
    }


    // DELETE ROOM
    private static class RoomDeleteAsyncTask extends AsyncTask<Room, Void, Void> {

        private RoomDAO roomDAO;

        private RoomDeleteAsyncTask(RoomDAO roomDAO) {
            this.roomDAO = roomDAO;
        }

        @Override
        protected Void doInBackground(Room... rooms) {
            // The whole array goes to the DAO in one call.
            roomDAO.deleteRoom(rooms);
            return null;
        }
    }

    // INSERT ROOM
    private static class RoomInsertAsyncTask extends AsyncTask<Room, Void, Void> {

        private RoomDAO roomDAO;

        private RoomInsertAsyncTask(RoomDAO roomDAO) {
            this.roomDAO = roomDAO;
        }

        @Override
        protected Void doInBackground(Room... rooms) {
            // Only the first room is inserted; insertRoom passes exactly one.
            roomDAO.insertRoom(rooms[0]);
            return null;
        }
    }
}

/*
 * Wraps ComponentDAO so that writes run on a background thread while reads are returned as
 * LiveData. Each write method creates a new AsyncTask and passes its arguments as the task
 * parameters, and doInBackground calls the matching DAO method. Because execute() runs tasks one
 * at a time on a shared serial executor, writes issued in sequence reach the DAO in that same
 * order.
 */
package com.welvorio.automation.repository;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.welvorio.automation.domain.Component;
import com.welvorio.automation.repository.localdatabase.Database;
import com.welvorio.automation.repository.localdatabase.dao.ComponentDAO;

import java.util.List;

public class ComponentRepository {

    private ComponentDAO componentDAO;

    public ComponentRepository(Application application) {
        Database database = Database.getDatabase(application);
        componentDAO = database.componentDAO();
    }

    // INSERT component
    public void insertComponentList(Component... components) {
        // The whole varargs array reaches a single insertAll call, so every component is passed to
        // the DAO together.
        new ComponentInsertAsyncTask(componentDAO).execute(components);
    }

    // READ components
    public LiveData<List<Component>> getComponents(String roomId) {
        // Not wrapped in a task: the DAO's LiveData delivers the component list for roomId to
        // observers.
        return componentDAO.getAllComponents(roomId);
    }

    // UPDATE components
    public void updateComponentState(Component component) {
        // Only the component's state, room id and component id reach the DAO; other fields are not
        // written.
        new ComponentUpdateStateAsyncTask(componentDAO).execute(component);
    }

    // DELETE components
    public void deleteComponentByRoomId(String roomId) {
        new ComponentDeleteAsyncTask(componentDAO).execute(roomId);
    }

    private static class ComponentDeleteAsyncTask extends AsyncTask<String, Void, Void> {

        private ComponentDAO componentDAO;

        public ComponentDeleteAsyncTask(ComponentDAO componentDAO) {
            this.componentDAO = componentDAO;
        }

        @Override
        protected Void doInBackground(String... roomIds) {
            // Only the first room id is used, and any extra ids are ignored.
            componentDAO.deleteComponentByRoomId(roomIds[0]);
            return null;
        }
    }


    private static class ComponentUpdateStateAsyncTask extends AsyncTask<Component, Void, Void> {

        private ComponentDAO componentDAO;

        private ComponentUpdateStateAsyncTask(ComponentDAO componentDAO) {
            this.componentDAO = componentDAO;
        }

        @Override
        protected Void doInBackground(Component... components) {
            // For a component with state s, room id r and id c, the call updates the row keyed by
            // r and c to state s.
            componentDAO.updateComponentState(
                    components[0].getState(),
                    components[0].getComponentRoomId(),
                    components[0].getComponentId()
            );

            return null;
        }
    }

    private static class ComponentInsertAsyncTask extends AsyncTask<Component, Void, Void> {

        private ComponentDAO componentDAO;

        private ComponentInsertAsyncTask(ComponentDAO componentDAO) {
            this.componentDAO = componentDAO;
        }

        @Override
        protected Void doInBackground(Component... components) {
            componentDAO.insertAll(
                    components
            );

            return null;
        }
    }

}

/*
 * Declares the Room database over the Room and Component tables and hands out the DAO for each.
 * getDatabase builds it lazily and returns the same instance to every later caller.
 */
package com.welvorio.automation.repository.localdatabase;

import android.app.Application;

import androidx.room.RoomDatabase;

import com.welvorio.automation.domain.Component;
import com.welvorio.automation.domain.Room;
import com.welvorio.automation.repository.localdatabase.dao.ComponentDAO;
import com.welvorio.automation.repository.localdatabase.dao.RoomDAO;

/**
 * The app's local database of rooms and their components, one instance per process.
 */
@androidx.room.Database(entities = {Room.class, Component.class}, version = 1, exportSchema = false)
public abstract class Database extends RoomDatabase {

    // volatile lets threads that read this field outside the lock in getDatabase see a fully built
    // instance.
    private static volatile Database INSTANCE;

    public abstract RoomDAO roomDAO();

    public abstract ComponentDAO componentDAO();

    public static Database getDatabase(Application application) {
        if (INSTANCE == null) {
            synchronized (Database.class) {
                // Second check inside the lock, so a thread that waited here while another built
                // the database does not build a second one.
                if (INSTANCE == null) {
                    // The first application passed in opens the database file; once INSTANCE is
                    // set, later arguments are ignored.
                    INSTANCE = androidx.room.Room.databaseBuilder(application, Database.class, "home_automation_database").build();
                }
            }
        }
        return INSTANCE;
    }
}

/*
 * Gives Room the SQLite schema, the change tracker and table wiping for HoroscopeDatabase. TABLES
 * feeds both the tracker and clearAllTables, so a new table must go there and in onCreate.
 */
package com.hindicalender.horoscope_lib.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * What Room.databaseBuilder creates for HoroscopeDatabase, found by this name: the five tables in
 * one SQLite file.
 */
public final class HoroscopeDatabase_Impl extends HoroscopeDatabase {

    /**
     * Names must match the CREATE TABLE statements in onCreate exactly.
     */
    static final String[] TABLES = {
            "horoscope", "daily_timestamp", "week_timestamp", "monthly_timestamp", "yearly_timestamp"
    };

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1; onCreate runs only when the file does not yet exist.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(new SupportSQLiteOpenHelper.Callback(1) {
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        // date is the primary key, so each date key holds at most one row.
                        db.execSQL("CREATE TABLE horoscope (date TEXT PRIMARY KEY, list TEXT, en_list TEXT)");
                        // Each timestamp is its own key, so two rows with the same millisecond
                        // value can't both be stored.
                        db.execSQL("CREATE TABLE daily_timestamp (timestamp INTEGER PRIMARY KEY)");
                        db.execSQL("CREATE TABLE week_timestamp (timestamp INTEGER PRIMARY KEY)");
                        db.execSQL("CREATE TABLE monthly_timestamp (timestamp INTEGER PRIMARY KEY)");
                        db.execSQL("CREATE TABLE yearly_timestamp (timestamp INTEGER PRIMARY KEY)");
                    }

                    @Override
                    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                })
                .build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, TABLES);
    }

    @Override
    public void clearAllTables() {
        for (String table : TABLES) {
            // DELETE removes rows but keeps the tables, so the schema survives a clear.
            getOpenHelper().getWritableDatabase().execSQL("DELETE FROM " + table);
        }
    }
}

/*
 * Keeps one process-wide database handle, created behind a lock, and builds a new DAO bound to it
 * on every accessor call. Only the application context of the Context it is given is kept, so the
 * singleton never holds an activity.
 */
package com.hindicalender.horoscope_lib.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.horoscope.dao.DailyTimestampDao;
import app.horoscope.dao.DailyTimestampDaoImpl;
import app.horoscope.dao.HoroscopeDao;
import app.horoscope.dao.HoroscopeDaoImpl;
import app.horoscope.dao.MonthlyTimestampDao;
import app.horoscope.dao.MonthlyTimestampDaoImpl;
import app.horoscope.dao.WeeklyTimestampDao;
import app.horoscope.dao.WeeklyTimestampDaoImpl;
import app.horoscope.dao.YearlyTimestampDao;
import app.horoscope.dao.YearlyTimestampDaoImpl;

/**
 * The library's one Room database: the cached responses and the time each period was last
 * cached. Room builds it as HoroscopeDatabase_Impl.
 */
public abstract class HoroscopeDatabase extends RoomDatabase {

    public static final Object lock = new Object();
    public static HoroscopeDatabase instance;

    public static HoroscopeDatabase getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                // Once built, instance is kept, and later calls ignore their context; the tests
                // set instance to null so each one gets a database for its own application.
                instance = Room.databaseBuilder(context.getApplicationContext(), HoroscopeDatabase.class, "horoscope.db").build();
            }
        }
        return instance;
    }

    public HoroscopeDao horoscopeDao() {
        // A new wrapper on each call, though every one works on this same database.
        return new HoroscopeDaoImpl(this);
    }

    public DailyTimestampDao dailyTimestampDao() {
        return new DailyTimestampDaoImpl(this);
    }

    public WeeklyTimestampDao weeklyTimestampDao() {
        return new WeeklyTimestampDaoImpl(this);
    }

    public MonthlyTimestampDao monthlyTimestampDao() {
        return new MonthlyTimestampDaoImpl(this);
    }

    public YearlyTimestampDao yearlyTimestampDao() {
        return new YearlyTimestampDaoImpl(this);
    }
}

package com.hindicalender.horoscope_lib.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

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
 * The library's one SQLite database: the cached responses and the time each period was last
 * cached.
 */
public class HoroscopeDatabase extends f.u.f_2 {

    public static final Object lock = new Object();
    public static HoroscopeDatabase instance;

    public static HoroscopeDatabase getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new HoroscopeDatabase(context.getApplicationContext());
            }
        }
        return instance;
    }

    private HoroscopeDatabase(Context context) {
        super(new SQLiteOpenHelper(context, "horoscope.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE horoscope (date TEXT PRIMARY KEY, list TEXT, en_list TEXT)");
                db.execSQL("CREATE TABLE daily_timestamp (timestamp INTEGER PRIMARY KEY)");
                db.execSQL("CREATE TABLE week_timestamp (timestamp INTEGER PRIMARY KEY)");
                db.execSQL("CREATE TABLE monthly_timestamp (timestamp INTEGER PRIMARY KEY)");
                db.execSQL("CREATE TABLE yearly_timestamp (timestamp INTEGER PRIMARY KEY)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        });
    }

    public HoroscopeDao horoscopeDao() {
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

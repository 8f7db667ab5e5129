/*
 * Each step commits in its own transaction, in the order shown. An exception partway stops the
 * run, leaving the earlier tables already empty and the later ones untouched. All calls hit the
 * database on the thread that runs this task.
 */
package app.horoscope.repo;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.hindicalender.horoscope_lib.database.HoroscopeDatabase;

import app.horoscope.dao.HoroscopeDaoImpl;
import app.horoscope.dao.MonthlyTimestampDaoImpl;
import app.horoscope.dao.WeeklyTimestampDaoImpl;
import app.horoscope.dao.YearlyTimestampDaoImpl;

/**
 * Empties the daily, weekly, monthly and yearly timestamp tables, then every stored horoscope row.
 */
public class ClearCacheTask implements Runnable {

    public final Context context;

    public ClearCacheTask(HoroscopeRepository repository, Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // The database is looked up on each run, so between construction and execution the task
        // holds only the Context.
        HoroscopeDatabase database = HoroscopeDatabase.getInstance(context);
        database.dailyTimestampDao().clearTimestamps();
        ((WeeklyTimestampDaoImpl) database.weeklyTimestampDao()).clearTimestamps();
        ((MonthlyTimestampDaoImpl) database.monthlyTimestampDao()).clearTimestamps();
        ((YearlyTimestampDaoImpl) database.yearlyTimestampDao()).clearTimestamps();
        // delete every stored horoscope
        HoroscopeDaoImpl horoscopeDao = (HoroscopeDaoImpl) database.horoscopeDao();
        // Runs the DAO's delete-all statement by hand, using the same assert, acquire, transaction
        // and release steps as the clearTimestamps methods.
        horoscopeDao.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = horoscopeDao.__preparedStmtOfDeleteAll.acquire();
        horoscopeDao.__db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            horoscopeDao.__db.setTransactionSuccessful();
        } finally {
            horoscopeDao.__db.endTransaction();
            // The statement is passed back through release() even when the delete throws.
            horoscopeDao.__preparedStmtOfDeleteAll.release(stmt);
        }
    }
}

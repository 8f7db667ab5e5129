package app.horoscope.repo;

import android.content.Context;

import com.hindicalender.horoscope_lib.database.HoroscopeDatabase;

import app.horoscope.dao.DailyTimestampDaoImpl;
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
        // The database is looked up from the context when the task runs.
        HoroscopeDatabase database = HoroscopeDatabase.getInstance(context);
        ((DailyTimestampDaoImpl) database.dailyTimestampDao()).clearTimestamps();
        ((WeeklyTimestampDaoImpl) database.weeklyTimestampDao()).clearTimestamps();
        ((MonthlyTimestampDaoImpl) database.monthlyTimestampDao()).clearTimestamps();
        ((YearlyTimestampDaoImpl) database.yearlyTimestampDao()).clearTimestamps();
        // delete every stored horoscope
        HoroscopeDaoImpl horoscopeDao = (HoroscopeDaoImpl) database.horoscopeDao();
        horoscopeDao.__db.b();
        f.w.a.f.f_2 stmt = horoscopeDao.__preparedStmtOfDeleteAll.a();
        horoscopeDao.__db.c();
        try {
            stmt.a();
            horoscopeDao.__db.l();
        } finally {
            horoscopeDao.__db.g();
            // The statement is passed back through c() even when the delete throws.
            horoscopeDao.__preparedStmtOfDeleteAll.c(stmt);
        }
    }
}

package app.horoscope.dao;

import com.hindicalender.horoscope_lib.model.DailyHoroscopeTimeStamp;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stores one-column rows of epoch-millisecond timestamps in daily_timestamp.
 */
@SuppressWarnings("unchecked")
public final class DailyTimestampDaoImpl implements DailyTimestampDao {
  public final f.u.f_2 __db;

  public final f.u.b<DailyHoroscopeTimeStamp> __insertionAdapterOfDailyHoroscopeTimeStamp;

  public final f.u.j_2 __preparedStmtOfClearTimestamps;

  public DailyTimestampDaoImpl(f.u.f_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfDailyHoroscopeTimeStamp = new f.u.b<DailyHoroscopeTimeStamp>(__db) {
      @Override
      public String b() {
        // A row that breaks a table constraint makes the insert fail instead of replacing the
        // existing row.
        return "INSERT OR ABORT INTO `daily_timestamp` (`timestamp`) VALUES (?)";
      }

      @Override
      public void d(f.w.a.f.f_2 stmt, DailyHoroscopeTimeStamp value) {
        stmt.e.bindLong(1, value.timestamp);
      }
    };
    new AtomicBoolean(false);
    this.__preparedStmtOfClearTimestamps = new f.u.j_2(__db) {
      @Override
      public String b() {
        final String _query = "DELETE FROM daily_timestamp";
        return _query;
      }
    };
  }

  /**
   * Removes every row. c(_stmt) is in finally, so it is reached even when a() throws.
   */
  public void clearTimestamps() {
    __db.b();
    f.w.a.f.f_2 _stmt = __preparedStmtOfClearTimestamps.a();
    __db.c();
    try {
      _stmt.a();
      __db.l();
    } finally {
      __db.g();
      __preparedStmtOfClearTimestamps.c(_stmt);
    }
  }
}

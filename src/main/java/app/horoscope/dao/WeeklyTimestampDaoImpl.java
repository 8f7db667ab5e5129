package app.horoscope.dao;

import com.hindicalender.horoscope_lib.model.WeeklyHoroscopeTimeStamp;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stores one-column rows of epoch-millisecond timestamps in week_timestamp.
 */
@SuppressWarnings("unchecked")
public final class WeeklyTimestampDaoImpl implements WeeklyTimestampDao {
  public final f.u.f_2 __db;

  public final f.u.b<WeeklyHoroscopeTimeStamp> __insertionAdapterOfWeeklyHoroscopeTimeStamp;

  public final f.u.j_2 __preparedStmtOfClearTimestamps;

  public WeeklyTimestampDaoImpl(f.u.f_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfWeeklyHoroscopeTimeStamp = new f.u.b<WeeklyHoroscopeTimeStamp>(__db) {
      @Override
      public String b() {
        // A conflicting row aborts the insert rather than replacing it.
        return "INSERT OR ABORT INTO `week_timestamp` (`timestamp`) VALUES (?)";
      }

      @Override
      public void d(f.w.a.f.f_2 stmt, WeeklyHoroscopeTimeStamp value) {
        stmt.e.bindLong(1, value.timestamp);
      }
    };
    new AtomicBoolean(false);
    this.__preparedStmtOfClearTimestamps = new f.u.j_2(__db) {
      @Override
      public String b() {
        // This statement has no bind arguments and removes every weekly timestamp.
        final String _query = "DELETE FROM week_timestamp";
        return _query;
      }
    };
  }

  /**
   * Removes every row, as the other timestamp DAOs' clearTimestamps do.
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

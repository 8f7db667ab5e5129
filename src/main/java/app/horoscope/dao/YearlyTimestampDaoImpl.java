package app.horoscope.dao;

import com.hindicalender.horoscope_lib.model.YearlyHoroscopeTimeStamp;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stores one-column rows of epoch-millisecond timestamps in yearly_timestamp.
 */
@SuppressWarnings("unchecked")
public final class YearlyTimestampDaoImpl implements YearlyTimestampDao {
  public final f.u.f_2 __db;

  public final f.u.b<YearlyHoroscopeTimeStamp> __insertionAdapterOfYearlyHoroscopeTimeStamp;

  public final f.u.j_2 __preparedStmtOfClearTimestamps;

  public YearlyTimestampDaoImpl(f.u.f_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfYearlyHoroscopeTimeStamp = new f.u.b<YearlyHoroscopeTimeStamp>(__db) {
      @Override
      public String b() {
        // A conflicting row aborts the insert, so callers clear the table before writing a new
        // timestamp.
        return "INSERT OR ABORT INTO `yearly_timestamp` (`timestamp`) VALUES (?)";
      }

      @Override
      public void d(f.w.a.f.f_2 stmt, YearlyHoroscopeTimeStamp value) {
        stmt.e.bindLong(1, value.timestamp);
      }
    };
    new AtomicBoolean(false);
    this.__preparedStmtOfClearTimestamps = new f.u.j_2(__db) {
      @Override
      public String b() {
        final String _query = "DELETE FROM yearly_timestamp";
        return _query;
      }
    };
  }

  /**
   * Deletes every row. The statement is passed back through c() in finally, even after a failure.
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

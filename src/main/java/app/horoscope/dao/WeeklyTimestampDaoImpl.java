/*
 * Writes and clears rows of the week_timestamp table through Room. The constructor builds an
 * insert adapter and a shared DELETE statement on one RoomDatabase. WeeklyCacheTask uses both
 * public members and __db directly, repeating the acquire, transaction and release steps of
 * clearTimestamps itself.
 */
package app.horoscope.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hindicalender.horoscope_lib.model.WeeklyHoroscopeTimeStamp;

@SuppressWarnings("unchecked")
public final class WeeklyTimestampDaoImpl implements WeeklyTimestampDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<WeeklyHoroscopeTimeStamp> __insertionAdapterOfWeeklyHoroscopeTimeStamp;

  public final SharedSQLiteStatement __preparedStmtOfClearTimestamps;

  public WeeklyTimestampDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR ABORT into week_timestamp, binding only the long timestamp; a constraint conflict
    // fails the call.
    this.__insertionAdapterOfWeeklyHoroscopeTimeStamp = new EntityInsertionAdapter<WeeklyHoroscopeTimeStamp>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `week_timestamp` (`timestamp`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WeeklyHoroscopeTimeStamp value) {
        stmt.bindLong(1, value.timestamp);
      }
    };
    this.__preparedStmtOfClearTimestamps = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM week_timestamp";
      }
    };
  }

  /**
   * Removes every row, as the other timestamp DAOs' clearTimestamps do.
   */
  public void clearTimestamps() {
    // Throws when run inside a suspending Room transaction, so the statement is never borrowed in
    // that case.
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __preparedStmtOfClearTimestamps.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTimestamps.release(_stmt);
    }
  }
}

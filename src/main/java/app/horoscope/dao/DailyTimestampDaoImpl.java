/*
 * Writes and clears rows of the daily_timestamp table through Room. The constructor builds an
 * insert adapter and a shared DELETE statement, both tied to the same RoomDatabase.
 * clearTimestamps borrows that statement, runs it inside a transaction and hands it back. The
 * fields are public, and FetchHoroscopeTask queries the table directly through __db.
 */
package app.horoscope.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hindicalender.horoscope_lib.model.DailyHoroscopeTimeStamp;

@SuppressWarnings("unchecked")
public final class DailyTimestampDaoImpl implements DailyTimestampDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<DailyHoroscopeTimeStamp> __insertionAdapterOfDailyHoroscopeTimeStamp;

  public final SharedSQLiteStatement __preparedStmtOfClearTimestamps;

  public DailyTimestampDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // With INSERT OR ABORT, a row that breaks a table constraint makes the insert fail rather than
    // replace the existing row.
    this.__insertionAdapterOfDailyHoroscopeTimeStamp = new EntityInsertionAdapter<DailyHoroscopeTimeStamp>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `daily_timestamp` (`timestamp`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DailyHoroscopeTimeStamp value) {
        // Only the timestamp column is bound, as a long.
        stmt.bindLong(1, value.timestamp);
      }
    };
    this.__preparedStmtOfClearTimestamps = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM daily_timestamp";
      }
    };
  }

  /**
   * Removes every row. release(_stmt) is in finally, so it is reached even when
   * executeUpdateDelete() throws.
   */
  public void clearTimestamps() {
    // Fails fast when called inside a suspending Room transaction, before any statement is
    // borrowed.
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

/*
 * Writes and clears rows of the yearly_timestamp table through Room. The constructor creates an
 * insert adapter and a shared DELETE statement on the same RoomDatabase. clearTimestamps borrows
 * the statement, runs it in a transaction and hands it back. YearlyCacheTask calls clearTimestamps
 * and then inserts through the public adapter inside a transaction of its own.
 */
package app.horoscope.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hindicalender.horoscope_lib.model.YearlyHoroscopeTimeStamp;

@SuppressWarnings("unchecked")
public final class YearlyTimestampDaoImpl implements YearlyTimestampDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<YearlyHoroscopeTimeStamp> __insertionAdapterOfYearlyHoroscopeTimeStamp;

  public final SharedSQLiteStatement __preparedStmtOfClearTimestamps;

  public YearlyTimestampDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Binds only timestamp; under INSERT OR ABORT, a constraint conflict makes the insert throw
    // instead of replacing a row.
    this.__insertionAdapterOfYearlyHoroscopeTimeStamp = new EntityInsertionAdapter<YearlyHoroscopeTimeStamp>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `yearly_timestamp` (`timestamp`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, YearlyHoroscopeTimeStamp value) {
        stmt.bindLong(1, value.timestamp);
      }
    };
    this.__preparedStmtOfClearTimestamps = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM yearly_timestamp";
      }
    };
  }

  /**
   * Deletes every row. The statement is passed back through release() in finally, even after a failure.
   */
  public void clearTimestamps() {
    // Fails before acquiring the statement if called inside a suspending Room transaction.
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

/*
 * Stores and deletes HoroscopeResponse rows in the horoscope table. Each row is keyed by a date
 * string and keeps both sign lists as JSON text written by Gson, so list and en_list can be read
 * back only through a matching Gson read. insert and deleteByDate each wrap their single statement
 * in a transaction of their own. The delete-all statement is held in a public field and is run by
 * ClearCacheTask, not by a method here.
 */
package app.horoscope.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.Gson;
import com.hindicalender.horoscope_lib.model.HoroscopeData;
import com.hindicalender.horoscope_lib.model.HoroscopeResponse;

import java.util.List;

@SuppressWarnings("unchecked")
public final class HoroscopeDaoImpl implements HoroscopeDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<HoroscopeResponse> __insertionAdapterOfHoroscopeResponse;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByDate;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HoroscopeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHoroscopeResponse = new EntityInsertionAdapter<HoroscopeResponse>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `horoscope` (`date`,`list`,`en_list`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HoroscopeResponse value) {
        String date = value.date;
        if (date == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, date);
        }
        List<HoroscopeData> list = value.list;
        // Gson writes a null list as the JSON text null rather than a Java null, so the bindNull
        // branch covers only a null return from toJson.
        String listJson = new Gson().toJson(list, new EnHoroscopeListTypeToken().getType());
        if (listJson == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, listJson);
        }
        List<HoroscopeData> enList = value.en_list;
        // Uses the same type token as list, because both columns hold the same List<HoroscopeData>
        // shape.
        String enListJson = new Gson().toJson(enList, new EnHoroscopeListTypeToken().getType());
        if (enListJson == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, enListJson);
        }
      }
    };
    this.__preparedStmtOfDeleteByDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM horoscope WHERE date = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM horoscope";
      }
    };
  }

  /**
   * Inserts one response with INSERT OR ABORT inside its own transaction; a constraint failure
   * rolls back and propagates.
   */
  public void insert(HoroscopeResponse value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHoroscopeResponse.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each row whose date equals the argument. A null date binds NULL, and because = never
   * matches NULL in SQL, that call deletes nothing.
   */
  public void deleteByDate(String date) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is borrowed here and released in finally so the next caller can reuse
    // it.
    SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDate.acquire();
    if (date == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, date);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByDate.release(_stmt);
    }
  }

}

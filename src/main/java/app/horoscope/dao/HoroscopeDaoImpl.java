package app.horoscope.dao;

import com.google.gson.Gson;
import com.hindicalender.horoscope_lib.model.HoroscopeData;
import com.hindicalender.horoscope_lib.model.HoroscopeResponse;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Each row holds a date key plus both sign lists stored as JSON text.
 */
@SuppressWarnings("unchecked")
public final class HoroscopeDaoImpl implements HoroscopeDao {
  public final f.u.f_2 __db;

  public final f.u.b<HoroscopeResponse> __insertionAdapterOfHoroscopeResponse;

  public final f.u.j_2 __preparedStmtOfDeleteByDate;

  public final f.u.j_2 __preparedStmtOfDeleteAll;

  public HoroscopeDaoImpl(f.u.f_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfHoroscopeResponse = new f.u.b<HoroscopeResponse>(__db) {
      @Override
      public String b() {
        // On a constraint conflict the insert fails rather than overwriting. The cache tasks call
        // deleteByDate for the same date before inserting.
        return "INSERT OR ABORT INTO `horoscope` (`date`,`list`,`en_list`) VALUES (?,?,?)";
      }

      @Override
      public void d(f.w.a.f.f_2 stmt, HoroscopeResponse value) {
        String date = value.date;
        // A null date is bound as SQL NULL rather than skipped, so the three placeholders stay
        // aligned.
        if (date == null) {
          stmt.e.bindNull(1);
        } else {
          stmt.e.bindString(1, date);
        }
        List<HoroscopeData> list = value.list;
        // Gson needs the full generic type to write List<HoroscopeData>; a raw List would lose the
        // element type.
        String listJson = new Gson().toJson(list, new EnHoroscopeListTypeToken().getType());
        if (listJson == null) {
          stmt.e.bindNull(2);
        } else {
          stmt.e.bindString(2, listJson);
        }
        List<HoroscopeData> enList = value.en_list;
        // The English list is encoded the same way into the en_list column.
        String enListJson = new Gson().toJson(enList, new EnHoroscopeListTypeToken().getType());
        if (enListJson == null) {
          stmt.e.bindNull(3);
        } else {
          stmt.e.bindString(3, enListJson);
        }
      }
    };
    new AtomicBoolean(false);
    this.__preparedStmtOfDeleteByDate = new f.u.j_2(__db) {
      @Override
      public String b() {
        final String _query = "DELETE FROM horoscope WHERE date = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new f.u.j_2(__db) {
      @Override
      public String b() {
        final String _query = "DELETE FROM horoscope";
        return _query;
      }
    };
  }

  public void insert(HoroscopeResponse value) {
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfHoroscopeResponse.e(value);
      __db.l();
    } finally {
      __db.g();
    }
  }

  public void deleteByDate(String date) {
    __db.b();
    f.w.a.f.f_2 _stmt = __preparedStmtOfDeleteByDate.a();
    // With a null date the statement becomes "date = NULL", which matches no row in SQL.
    if (date == null) {
      _stmt.e.bindNull(1);
    } else {
      _stmt.e.bindString(1, date);
    }
    __db.c();
    try {
      _stmt.a();
      __db.l();
    } finally {
      __db.g();
      __preparedStmtOfDeleteByDate.c(_stmt);
    }
  }

}

package f.w.a.f;

import android.database.sqlite.SQLiteStatement;

/**
 * Stand-in for the framework compiled statement under its short name: e is Android's
 * SQLiteStatement, and a() runs it as an update or delete.
 */
public class f_2 {

    public final SQLiteStatement e;

    public f_2(SQLiteStatement e) {
        this.e = e;
    }

    public int a() {
        return e.executeUpdateDelete();
    }
}

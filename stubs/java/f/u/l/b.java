package f.u.l;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.os.CancellationSignal;

/**
 * Stand-in for Room's query runner under its short name: runs an f.u.h_2 against the database,
 * binding each argument as text or NULL, and returns the cursor.
 */
public class b {

    public static Cursor c(f.u.f_2 db, f.u.h_2 query, boolean maybeCopy, CancellationSignal signal) {
        return db.getDatabase().rawQueryWithFactory((database, driver, editTable, program) -> {
            for (int i = 0; i < query.arguments.length; i++) {
                if (query.arguments[i] == null) {
                    program.bindNull(i + 1);
                } else {
                    program.bindString(i + 1, query.arguments[i]);
                }
            }
            return new SQLiteCursor(driver, editTable, program);
        }, query.sql, null, null, signal);
    }
}

package f.u;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;

/**
 * Stand-in for Room's database class under its short name: one SQLite file, opened through
 * Android's SQLiteOpenHelper, with Room's main-thread check and transaction calls.
 */
public abstract class f_2 {

    public final SQLiteOpenHelper openHelper;

    protected f_2(SQLiteOpenHelper openHelper) {
        this.openHelper = openHelper;
    }

    public SQLiteDatabase getDatabase() {
        return openHelper.getWritableDatabase();
    }

    /** Refuses the main thread, as Room does. */
    public void b() {
        if (Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since"
                    + " it may potentially lock the UI for a long period of time.");
        }
    }

    /** Begins a transaction. */
    public void c() {
        getDatabase().beginTransaction();
    }

    /** Marks the transaction successful. */
    public void l() {
        getDatabase().setTransactionSuccessful();
    }

    /** Ends the transaction: it commits only when l() was called. */
    public void g() {
        getDatabase().endTransaction();
    }
}

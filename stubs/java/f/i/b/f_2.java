package f.i.b;

import android.database.Cursor;

/**
 * Stand-in for Room's cursor helper under its short name.
 */
public class f_2 {

    /** The column's index, or IllegalArgumentException when the cursor has no such column. */
    public static int x(Cursor cursor, String name) {
        return cursor.getColumnIndexOrThrow(name);
    }
}

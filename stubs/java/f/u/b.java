package f.u;

/**
 * Stand-in for Room's insertion adapter under its short name: d(stmt, value) binds one entity to
 * the statement b() gives, and e(value) inserts it.
 */
public abstract class b<T> extends j_2 {

    public b(f_2 database) {
        super(database);
    }

    public abstract void d(f.w.a.f.f_2 stmt, T value);

    public final void e(T value) {
        f.w.a.f.f_2 stmt = a();
        try {
            d(stmt, value);
            stmt.e.executeInsert();
        } finally {
            c(stmt);
        }
    }
}

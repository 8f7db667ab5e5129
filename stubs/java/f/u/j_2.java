package f.u;

/**
 * Stand-in for Room's shared SQL statement under its short name: b() gives the SQL, a() compiles
 * it against the database and c(stmt) releases the compiled statement.
 */
public abstract class j_2 {

    public final f_2 database;

    public j_2(f_2 database) {
        this.database = database;
    }

    public abstract String b();

    public f.w.a.f.f_2 a() {
        return new f.w.a.f.f_2(database.getDatabase().compileStatement(b()));
    }

    public void c(f.w.a.f.f_2 stmt) {
        stmt.e.close();
    }
}

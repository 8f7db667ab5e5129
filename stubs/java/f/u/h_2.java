package f.u;

/**
 * Stand-in for Room's query with arguments under its short name: the SQL and its arguments, each
 * text or, where it stays null, SQL NULL.
 */
public class h_2 {

    public final String sql;
    public final String[] arguments;

    private h_2(String sql, int argCount) {
        this.sql = sql;
        this.arguments = new String[argCount];
    }

    public static h_2 l(String sql, int argCount) {
        return new h_2(sql, argCount);
    }

    public void q(int index) {
        arguments[index - 1] = null;
    }

    public void s(int index, String value) {
        arguments[index - 1] = value;
    }

    /** Releases the query. Room hands it back to a pool; nothing is pooled here. */
    public void y() {
    }
}

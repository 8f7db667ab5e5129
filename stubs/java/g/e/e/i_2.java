package g.e.e;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Stand-in for Gson under its short name, handing the work on to com.google.gson.Gson.
 */
public class i_2 {

    public final Gson gson = new Gson();

    /** The object as JSON text. */
    public String g(Object value) {
        return gson.toJson(value);
    }

    /** JSON text read into the given type. */
    public <T> T c(String json, Type type) {
        return gson.fromJson(json, type);
    }
}

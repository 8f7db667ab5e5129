package g.e.e;

import java.util.LinkedHashMap;

/**
 * Stand-in for Gson's JSON object under its short name: the body of a response, filled by Retrofit's
 * Gson converter and written back as JSON text by i_2.
 */
public class q extends LinkedHashMap<String, Object> {
}

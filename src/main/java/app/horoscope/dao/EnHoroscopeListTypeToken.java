/*
 * Hands Gson the full generic type List<HoroscopeData>, which erasure would otherwise lose at
 * runtime.
 */
package app.horoscope.dao;

import com.google.gson.reflect.TypeToken;
import com.hindicalender.horoscope_lib.model.HoroscopeData;

import java.util.List;

public class EnHoroscopeListTypeToken extends TypeToken<List<HoroscopeData>> {
}

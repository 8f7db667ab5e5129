/*
 * Carries the generic type List<HoroscopeData> for Gson; EnHoroscopeListTypeToken captures the
 * same shape.
 */
package app.horoscope.dao;

import com.google.gson.reflect.TypeToken;
import com.hindicalender.horoscope_lib.model.HoroscopeData;

import java.util.List;

public class HoroscopeListTypeToken extends TypeToken<List<HoroscopeData>> {
}

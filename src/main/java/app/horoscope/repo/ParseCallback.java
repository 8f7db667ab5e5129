/*
 * Receiver that the JSON parser calls with the two horoscope lists it builds from one reply.
 */
package app.horoscope.repo;

import com.hindicalender.horoscope_lib.model.HoroscopeData;

import java.util.ArrayList;

public abstract class ParseCallback {

    public abstract void onDataReady(ArrayList<HoroscopeData> horo_list, ArrayList<HoroscopeData> en_horo_list);

}

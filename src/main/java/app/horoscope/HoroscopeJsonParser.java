/*
 * Turns one horoscope JSON object into two lists of HoroscopeData and hands both to a
 * ParseCallback. One list is read from the object's top-level keys and the other from its nested
 * "EN" object. The work runs on AppExecutors' executor, so the callback fires on that executor's
 * thread, not the caller's. Both lists follow the order of SIGN_NAMES.
 */
package app.horoscope;

import android.util.Log;

import com.hindicalender.horoscope_lib.model.HoroscopeData;

import app.horoscope.repo.ParseCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HoroscopeJsonParser {

    /**
     * Order matters: a name's index here becomes rashiNumber, so ARIES is 0 and PISCES is 11. The
     * same name is also the JSON key looked up in both objects.
     */
    public static final String[] SIGN_NAMES = {
            "ARIES", "TAURUS", "GEMINI", "CANCER", "LEO", "VIRGO",
            "LIBRA", "SCORPIO", "SAGITTARIUS", "CAPRICORN", "AQUARIUS", "PISCES"
    };

    public static void parseHoroscopes(JSONObject json, ParseCallback callback) {
        AppExecutors.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<HoroscopeData> hindiSigns = new ArrayList<>();
                ArrayList<HoroscopeData> englishSigns = new ArrayList<>();

                // Stays null when "EN" is absent or not an object; the exception is printed and
                // parsing goes on, leaving englishSigns empty.
                JSONObject enJson = null;
                try {
                    enJson = json.getJSONObject("EN");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                for (int i = 0; i < SIGN_NAMES.length; i++) {
                    try {
                        String name = SIGN_NAMES[i];
                        // optString returns a default instead of throwing when the key is absent,
                        // so a missing sign still gets an entry with rashiNumber i.
                        String description = json.optString(SIGN_NAMES[i]);

                        HoroscopeData data = new HoroscopeData();
                        data.rashiNumber = i;
                        data.rashiName = name;
                        data.rashiDescription = description;
                        hindiSigns.add(data);

                        // An "EN" object with no keys is treated like a missing one.
                        if (enJson != null && enJson.length() > 0) {
                            String enName = SIGN_NAMES[i];
                            String enDescription = enJson.optString(SIGN_NAMES[i]);
                            HoroscopeData enData = new HoroscopeData();
                            enData.rashiNumber = i;
                            enData.rashiName = enName;
                            enData.rashiDescription = enDescription;
                            englishSigns.add(enData);
                        }
                    } catch (Exception e) {
                        Log.d("parse", "horoscope data parsing exception");
                    }
                }
                Log.d("horo_util", hindiSigns.toString());
                // Reached once per run whether or not englishSigns is empty, so the callback must
                // handle an empty second list.
                callback.onDataReady(hindiSigns, englishSigns);
            }
        });
    }

}

/*
 * Callback pair through which fetch tasks and network callbacks report a horoscope response or an
 * error message.
 */
package app.horoscope.repo;

import com.hindicalender.horoscope_lib.model.HoroscopeResponse;

public abstract class HoroscopeListener {

    public abstract void onSuccess(HoroscopeResponse horoscopeResponse);

    public abstract void onError(String error);


}

package app.home;

import com.google.gson.reflect.TypeToken;
import com.zalratec.vartauser.model.LibOutPlace;

import java.util.List;

/**
 * GSON TypeToken helper for list of out places.
 */
public class OutPlaceListToken extends TypeToken<List<LibOutPlace>> {

    /**
     * The subclass captures List<LibOutPlace>, so Gson can read the full generic type at runtime.
     */
    public OutPlaceListToken(PlaceSearchFragment placeSearchFragmentObj) {
    }
}

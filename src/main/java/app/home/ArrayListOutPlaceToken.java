package app.home;

import com.google.gson.reflect.TypeToken;
import com.zalratec.vartauser.model.LibOutPlace;

import java.util.ArrayList;

/**
 * GSON TypeToken helper for list of out places.
 */
public class ArrayListOutPlaceToken extends TypeToken<ArrayList<LibOutPlace>> {

    /**
     * The subclass captures ArrayList<LibOutPlace>, so Gson can read the full generic type at
     * runtime.
     */
    public ArrayListOutPlaceToken(PlaceSearchFragment placeSearchFragmentObj) {
    }
}

/*
 * Subclassing TypeToken keeps ArrayList<String> available to Gson at runtime.
 */
package app.fenvaro;

import java.util.ArrayList;
import com.google.gson.reflect.TypeToken;

public class StringListTypeToken extends TypeToken<ArrayList<String>> {

}

package app.fenvaro;

import java.util.ArrayList;

/**
 * Empty subclass whose only role is to fix the type argument ArrayList<String>.
 */
public class StringListTypeToken extends f.e.b.v.a<ArrayList<String>> {

}

/*
 * Holds a MaterialSearchView in a final field so it can be passed wherever a SearchViewHost is
 * expected.
 */
package app.common;

import app.fenvaro.SearchViewHost;

import com.zalratec.vartauser.utils.MaterialSearchView;

public class SearchViewRef implements SearchViewHost {
    public final MaterialSearchView searchView;
    public SearchViewRef (MaterialSearchView view) {
        searchView = view;
    }

}

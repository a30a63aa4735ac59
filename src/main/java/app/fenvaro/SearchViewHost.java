package app.fenvaro;

/**
 * Marks the owner of a search view that the search animation listeners (SearchViewListener,
 * SearchAnimatorListener) report to; app.common.SearchViewRef is the one in use.
 */
public interface SearchViewHost {
}

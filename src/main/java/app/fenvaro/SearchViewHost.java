package app.fenvaro;

/**
 * Something that owns a search view. The search animation listeners are handed one and reach the
 * search view through it (app.common.SearchViewRef is the implementation).
 */
public interface SearchViewHost {
}

/*
 * Callback reporting a selected position together with its string value.
 */
package app.fenvaro;

public interface SelectionListener {
    public void onSelected(int position,String value);
}

/*
 * Callback for a value changed at a position, and for a change of index alone.
 */
package app.fenvaro;

public interface ValueListener {
    public void onValueChanged(String numberValue,int position);
    public void onIndexChanged(int position);
}

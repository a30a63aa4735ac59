/*
 * Callback that reports a new position value whenever it changes.
 */
package app.fenvaro;

public interface PositionListener {
    public void onPositionChanged(int position);
}

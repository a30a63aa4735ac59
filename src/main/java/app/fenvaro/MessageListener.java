/*
 * Callback interface that hands one message string to its implementer.
 */
package app.fenvaro;

public interface MessageListener {
    public void onMessage(String message);
}

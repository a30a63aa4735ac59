/*
 * Callback with one no-argument method, called to signal a dismissal.
 */
package app.fenvaro;

public interface DismissListener {
    public void onDismiss();
}

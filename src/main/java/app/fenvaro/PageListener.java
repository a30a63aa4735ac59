/*
 * Callback that reports which page position became selected.
 */
package app.fenvaro;

public interface PageListener {
    public void onPageSelected(int position);
}

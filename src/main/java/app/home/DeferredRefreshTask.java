/*
 * Runnable that, each time it runs, calls the static ConsultationFragment.refresh with the
 * fragment given to its constructor.
 */
package app.home;

public class DeferredRefreshTask implements Runnable {

    public final ConsultationFragment hostFragment;

    public DeferredRefreshTask(ConsultationFragment hostFragment) {
        this.hostFragment = hostFragment;
    }

    @Override
    public void run() {
        ConsultationFragment.refresh(hostFragment);
    }
}

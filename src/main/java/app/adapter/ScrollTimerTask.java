package app.adapter;

import java.util.TimerTask;

/**
 * Posts the given task to the banner handler on each timer tick
 */
public class ScrollTimerTask extends TimerTask {
    public final AstrologerListAdapter panel;
    public final Runnable task;

    public ScrollTimerTask(AstrologerListAdapter panel, Runnable r) {
        this.panel = panel;
        this.task = r;
    }

    @Override
    public void run() {
        // Timer ticks run off the main thread, so the page change is posted to bannerHandler
        // instead of run here.
        panel.bannerHandler.post(task);
    }
}

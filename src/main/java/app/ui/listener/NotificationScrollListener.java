package app.ui.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vartauser.model.NotificationModel;
import com.zalratec.vartauser.ui.activity.NotificationCenterActivity;

import java.util.List;

/**
 * Pages the notification inbox: when the last row comes into view while scrolling down, or is
 * already in view when a page has been laid out (a layout reports dy 0), the next PAGE_SIZE
 * notifications are read from the local store and appended. retryCount counts the
 * pages loaded after the first; a short page means the end, and paging stops (enabled = false).
 */
public class NotificationScrollListener extends RecyclerView.OnScrollListener {
    public static final int PAGE_SIZE = 10;

    public final NotificationCenterActivity activity;

    public NotificationScrollListener(NotificationCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy < 0 || !activity.enabled || activity.layoutManager == null || activity.notifications == null) {
            return;
        }
        int lastVisible = activity.layoutManager.findLastVisibleItemPosition();
        if (lastVisible < activity.notifications.size() - 1 || lastVisible == activity.lastPosition) {
            return;
        }
        activity.lastPosition = lastVisible;
        // The adapter must not change inside a scroll callback, so the page is added right after.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                loadNextPage();
            }
        });
    }

    private void loadNextPage() {
        if (!activity.enabled) return;
        int offset = (activity.retryCount + 1) * PAGE_SIZE;
        List<NotificationModel> page = activity.notificationRepository.getNotifications(offset, PAGE_SIZE);
        if (page == null || page.isEmpty()) {
            activity.enabled = false;
            return;
        }
        activity.retryCount++;
        int start = activity.notifications.size();
        activity.notifications.addAll(page);
        if (activity.adapter != null) {
            activity.adapter.notifyItemRangeInserted(start, page.size());
        }
        if (page.size() < PAGE_SIZE) {
            activity.enabled = false;
        }
    }
}

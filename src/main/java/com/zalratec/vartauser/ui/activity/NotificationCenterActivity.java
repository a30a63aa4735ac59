/*
 * Shows the stored notifications as a vertical list and clears the saved notification count when
 * the screen opens. onCreate reads a first batch from LocalDataStore, shows an empty-state label
 * if nothing came back, and hands the list to NotificationAdapter. It then hands this activity to
 * a click listener and a scroll listener, which can reach its public fields. The back arrow closes
 * the screen, while openDashboard replaces it with the dashboard.
 */
package com.zalratec.vartauser.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.NotificationModel;
import com.zalratec.vartauser.utils.CUtils;

import app.adapter.NotificationAdapter;
import app.database.LocalDataStore;
import app.ui.listener.NotificationClickListener;
import app.ui.listener.NotificationScrollListener;

import app.util.FontUtils;

import java.util.List;

public class NotificationCenterActivity extends BaseActivity implements View.OnClickListener {

    public Activity activity;
    public Toolbar toolbar;
    public TextView toolbarTitle;
    public ImageView backButton;
    public RecyclerView notificationList;
    public LinearLayoutManager layoutManager;
    public NotificationAdapter adapter;
    public TextView noNotificationText;
    public int selectedIndex;
    public int lastPosition;
    public LocalDataStore notificationRepository;
    public boolean enabled = true;
    public List<NotificationModel> notifications;
    public int retryCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_center);
        activity = NotificationCenterActivity.this;
        // Runs on every creation, including after a rotation, so the stored count is set back to
        // zero whenever this screen is built.
        CUtils.putDefaultInt(this, "notificationCount", 0);
        toolbar = (Toolbar) findViewById(R.id.tool_barAppModule);
        toolbarTitle = toolbar.findViewById(R.id.tv_toolbar_title);
        backButton = toolbar.findViewById(R.id.ivBack);
        noNotificationText = findViewById(R.id.noNotificationTV);
        notificationList = findViewById(R.id.notification_list);

        notificationRepository = new LocalDataStore(activity);
        // The repository is asked once here, with arguments 0 and 10; later batches are not
        // requested anywhere in onCreate.
        notifications = notificationRepository.getNotifications(0, 10);
        // This is decided only from the first batch; nothing in this class hides or shows the
        // label again.
        noNotificationText.setVisibility(notifications.isEmpty() ? View.VISIBLE : View.GONE);

        adapter = new NotificationAdapter(activity, notifications);
        layoutManager = new LinearLayoutManager(activity);
        notificationList.setLayoutManager(layoutManager);
        notificationList.setItemAnimator(new DefaultItemAnimator());
        notificationList.setAdapter(adapter);
        FontUtils.applyFont(activity, toolbarTitle, "fonts/OpenSans-Semibold.ttf");

        backButton.setOnClickListener(this);
        adapter.itemClickListener = new NotificationClickListener(this);
        notificationList.addOnScrollListener(new NotificationScrollListener(this));
    }


    public final void openDashboard() {
        startActivity(new Intent(this, DashBoardActivity.class));
        // Finishing after the start keeps this screen off the back stack, so pressing back on the
        // dashboard does not return here.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                // Only the back arrow is handled, and it just closes the screen without opening
                // the dashboard.
                finish();
                break;
        }
    }
}

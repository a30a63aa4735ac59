/*
 * Shows the profile screen with a back arrow and a bottom navigation bar that opens the dashboard,
 * wallet, feedback or category screen, with the profile item kept selected. onCreate styles and
 * relabels the bar, and onResume selects the profile item again. onNewIntent takes a recharge
 * result delivered to the running instance: status "0" goes to checkRechargeStatus, any other
 * status to showRechargeResult, both from RechargeStatusHandler and both given the shared Volley
 * queue.
 */
package com.zalratec.vartauser.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.ui.ActFenvaRoCategories;
import com.zalratec.vartauser.utils.CUtils;

import app.callback.RechargeStatusHandler;
import app.network.VolleySingleton;
import com.android.volley.RequestQueue;
import app.util.FontUtils;

public class ProfileActivity extends BaseActivity implements RechargeStatusHandler {

    public BottomNavigationView bottomNavView;
    public RequestQueue requestQueue;
    public RelativeLayout rootLayout;
    public TextView titleView;
    public ImageView backButton;
    /**
     * Returning true shows the tapped item as selected; the profile item only returns true, and
     * unknown ids return false, so the selection is not changed.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener navListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    Intent intentHome = new Intent(ProfileActivity.this, DashBoardActivity.class);
                    startActivity(intentHome);
                    return true;
                case R.id.navigation_recharge:
                    Intent intentRecharge = new Intent(ProfileActivity.this, WalletActivity.class);
                    intentRecharge.putExtra("calling_activity", "DashBoardActivity");
                    startActivity(intentRecharge);
                    return true;
                case R.id.navigation_share:
                    CUtils.openFeedback(ProfileActivity.this);
                    return true;
                case R.id.navigation_notification:
                    Intent intent = new Intent(ProfileActivity.this, ActFenvaRoCategories.class);
                    startActivity(intent);
                    return true;
                case R.id.navigation_profile:

                    return true;
            }
            return false;
        }
    };

    /**
     * Walks the view tree recursively and restyles each TextView leaf with the Regular font, 12 sp
     * and black; view groups are only descended into. Exceptions are swallowed, so a failure stops
     * the styling partway through.
     */
    public void customBottomNavigationFont(View v) {
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    customBottomNavigationFont(child);
                }
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(FontUtils.typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf"));
                ((TextView) v).setTextSize(12f);
                ((TextView) v).setTextColor(getResources().getColor(R.color.black));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_layout);
        rootLayout = findViewById(R.id.container);
        titleView = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.ivBack);
        titleView.setText(getResources().getString(R.string.title_profile));
        titleView.setTypeface(FontUtils.typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Semibold.ttf"));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }

        });
        bottomNavView = findViewById(R.id.nav_view);
        bottomNavView.setOnNavigationItemSelectedListener(navListener);
        customBottomNavigationFont(bottomNavView);
        // navigation_notification is not retitled here, so it keeps the title from its menu
        // resource.
        Menu menu = bottomNavView.getMenu();
        MenuItem menuItemHome = menu.findItem(R.id.navigation_home);
        MenuItem menuItemStore = menu.findItem(R.id.navigation_recharge);
        MenuItem menuItemShop = menu.findItem(R.id.navigation_share);
        MenuItem menuItemMy = menu.findItem(R.id.navigation_profile);

        menuItemHome.setTitle(getResources().getString(R.string.title_home));
        menuItemStore.setTitle(getResources().getString(R.string.wallet));
        menuItemShop.setTitle(getResources().getString(R.string.title_share));
        menuItemMy.setTitle(getResources().getString(R.string.my_account));

        // Selecting the profile item runs navListener, which returns true without starting
        // anything.
        bottomNavView.setSelectedItemId(R.id.navigation_profile);
        requestQueue = VolleySingleton.getInstance(this).requestQueue;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // getBoolean returns false when is_recharged is absent, so other intents are ignored.
            if (bundle.getBoolean("is_recharged")) {
                String orderId = bundle.getString("order_id");
                String orderStatus = bundle.getString("order_status");
                String rechargeAmount = bundle.getString("recharge_amount");
                String transactionMode = bundle.getString("payment_mode");
                if (orderStatus.equals("0"))
                    checkRechargeStatus(orderStatus, orderId, rechargeAmount, requestQueue, transactionMode);
                else
                    showRechargeResult(rootLayout, orderStatus, orderId, rechargeAmount, requestQueue);
            }
        }
    }

    /**
     * Selects profile again each time the screen returns, because leaving through another item may
     * have highlighted that item.
     */
    @Override
    public void onResume() {
        super.onResume();
        bottomNavView.setSelectedItemId(R.id.navigation_profile);
    }
}

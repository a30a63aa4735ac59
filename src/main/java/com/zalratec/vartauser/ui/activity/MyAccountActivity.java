/*
 * Shows the signed-in user's account screen: the wallet balance, the phone number, rows that open
 * profile, language, wallet, history, about and join screens, a share action and logout. onCreate
 * binds the views, sets fonts on the labels and wires every row and the logout button to onClick,
 * which sends each view id to its own screen or action. Wallet taps go through
 * navigateAfterLoginCheck, and logout runs clearAllPreferences before handing off to the login
 * screen. A bottom navigation bar is kept on the profile tab, and onNewIntent handles recharge
 * results delivered to this running instance.
 */
package com.zalratec.vartauser.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.ui.ActFenvaRoCategories;
import com.zalratec.vartauser.ui.fragments.ReadFragment;
import com.zalratec.vartauser.utils.CUtils;

import app.common.AppConstants;
import app.database.DatabaseHelper;
import app.network.VolleySingleton;
import com.android.volley.RequestQueue;
import app.util.FontUtils;

public class MyAccountActivity extends BaseActivity implements View.OnClickListener {

    public TextView titleText, aboutUsLabel,
        joinVartaLabel, shareLabel, profileLabel, walletLabel, rechargeLabel, userNumberText,
        loggedInWithText, walletPriceText;
    public ImageView backImage;
    public LinearLayout profileLayout, languageLayout,
        walletRowLayout, rechargeLayout, shareLayout, aboutUsLayout, joinVartaLayout;
    public Button logoutButton;
    public RelativeLayout containerLayout, walletBoxLayout;
    public LinearLayout walletLayout;
    public BottomNavigationView bottomNavigation;
    /**
     * The app-wide Volley queue, fetched in onCreate and passed to the recharge result handlers in
     * onNewIntent.
     */
    public RequestQueue rechargeHandler;

    /**
     * Handles bottom tab taps; returning true lets the bar mark the tapped tab selected, while an
     * unknown id returns false and leaves the selection unchanged.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener navigationListener =
        new BottomNavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                Intent intent = null;
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        intent = new Intent(MyAccountActivity.this, DashBoardActivity.class);
                        startActivity(intent);
                        return true;
                    case R.id.navigation_notification:
                        intent = new Intent(MyAccountActivity.this, ActFenvaRoCategories.class);
                        startActivity(intent);
                        return true;
                    // This case breaks instead of returning, reaching the shared return true
                    // below, so it behaves like the cases above.
                    case R.id.navigation_recharge:
                        intent = new Intent(MyAccountActivity.this, WalletActivity.class);
                        intent.putExtra("calling_activity", "DashBoardActivity");
                        startActivity(intent);
                        break;

                    // This screen is the profile tab, so selecting it starts nothing.
                    case R.id.navigation_profile:
                        break;
                    case R.id.navigation_share:
                        CUtils.openFeedback(MyAccountActivity.this);
                        return true;
                    default:
                        return false;
                }
                return true;
            }
        };


    /**
     * clear all preferences and offlinedata
     */
    public final void clearAllPreferences() {
        //clearing VartaPref
        SharedPreferences sharedPreferences = getSharedPreferences("VartaPref", 0);
        // The wallet value is written only after this clear, because clearing afterwards would
        // erase it; after logout "walletRs" reads "0.0" rather than being absent.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
        //end

        //setting wallet amt 0.0
        sharedPreferences = getSharedPreferences("VartaPref", 0);
        editor = sharedPreferences.edit();
        editor.putString("walletRs", "0.0");
        editor.commit();
        //end

        //clearing default preferences
        SharedPreferences vartadaily_sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor_daily = vartadaily_sp.edit();
        editor_daily.clear();
        editor_daily.commit();
        //end

        //clearing selected profile data
        sharedPreferences = getSharedPreferences("user_selected_profile_data", 0);
        editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
        //end

        //clearing VartaUserPN pref
        sharedPreferences = getSharedPreferences("VartaUserPN", 0);
        editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
        //end

        //clearing topics pref
        sharedPreferences = getSharedPreferences("TOPICSPREF", 0);
        editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
        //end

        CUtils.markAsStarted(this);

        //resetting first install flag
        CUtils.putDefaultBoolean(this, "first_install_app", true);
        //end

        //removing bookmarks
        SQLiteOpenHelper databaseHelper = new DatabaseHelper(this);
        // Deletes every bookmark row; a database error is printed and swallowed so the rest of
        // logout still goes ahead, though close is skipped if execSQL throws.
        try {
            SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
            sqLiteDatabase.execSQL("DELETE FROM BOOKMARK");
            sqLiteDatabase.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //end

    }


    /**
     * Verify user is login or not
     *
     * @param from_screen - from_screen
     */
    public void navigateAfterLoginCheck(String from_screen) {
        // A logged-out user goes to sign-up with from_screen passed on, so that screen knows where
        // the request came from; a logged-in user goes straight to the target.
        if (!CUtils.isLoggedIn(this)) {
            CUtils.logFirebaseEvent("nav_signup", "item_click");
            Intent intent = new Intent(this, LoginSignUpActivity.class);
            intent.putExtra("is_from_screen", from_screen);
            startActivity(intent);

        } else {
            // from_screen must not be null here, because equals is called on it; any value other
            // than "recharge_screen" opens a new MyAccountActivity.
            if (from_screen.equals("recharge_screen")) {
                CUtils.logFirebaseEvent("nav_recharge", "item_click");
                Intent intent = new Intent(this, WalletActivity.class);
                intent.putExtra("calling_activity", "DashBoardActivity");
                startActivity(intent);
            } else {
                CUtils.logFirebaseEvent("nav_my_account", "item_click");
                startActivity(new Intent(this, MyAccountActivity.class));
            }
        }
    }

    /**
     * custom bottom navigation font style and text color
     *
     * @param v
     */
    public void customBottomNavigationFont(View v) {
        // Walks the view tree depth first, recursing into each ViewGroup and styling each TextView
        // leaf with a regular 12sp black font; any exception ends the walk silently, leaving the
        // remaining views unstyled.
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    customBottomNavigationFont(child);
                }
            } else if (v instanceof TextView) {
                // The font is loaded again for each TextView and stored in the static
                // FontUtils.typeface, so other code reading that field sees this regular font
                // afterwards.
                FontUtils.typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
                ((TextView) v).setTypeface(FontUtils.typeface);
                ((TextView) v).setTextSize(12);
                ((TextView) v).setTextColor(getResources().getColor(R.color.black));
            }
        } catch (Exception e) {
        }
    }


    /*** here all click are handled */
    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.share:
                CUtils.logFirebaseEvent("nav_share", "item_click");
                String shareBody = getResources().getString(R.string.shareAppBody);
                // A plain-text send intent is wrapped in a chooser; if no app can take it,
                // ActivityNotFoundException is caught and the tap does nothing.
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, (CharSequence) shareBody);
                try {
                    // setFlags replaces all flags rather than adding to them, so the next line
                    // adds FLAG_ACTIVITY_MULTIPLE_TASK alongside FLAG_ACTIVITY_NEW_TASK.
                    sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sharingIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_app)));
                } catch (ActivityNotFoundException ex) {
                }
                break;
            case R.id.logout_btn:
                CUtils.logFirebaseEvent("nav_logout", "item_click");
                // Order matters: local data and the saved login state are wiped, the Firebase
                // session ends, and then the login screen opens. If any step throws, the later
                // steps are skipped and this screen stays open.
                try {
                    clearAllPreferences();
                    CUtils.saveLoginState(this, "", false, "", "0");
                    CUtils.saveUserPassword(this, "");

                    FirebaseAuth.getInstance().signOut();
                    Intent intentLogin = new Intent(this, LoginSignUpActivity.class);
                    intentLogin.putExtra("is_from_screen", "logout_btn");
                    startActivity(intentLogin);
                    // Finishing removes this screen, so pressing back from login does not return
                    // to an account that is already signed out.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The wallet box and the wallet row both lead to the same login-checked wallet screen.
            case R.id.wallet_layout:
            case R.id.my_walletll:
                CUtils.logFirebaseEvent("my_account", "item_click");
                ReadFragment readFragment = new ReadFragment();
                navigateAfterLoginCheck("recharge_screen");
                break;
            case R.id.my_profilell:
                CUtils.logFirebaseEvent("my_account", "item_click");
                intent = new Intent(this, ProfileActivity.class);
                startActivity(intent);
                break;
            case R.id.my_language:
                // The static mode is set to 1 before the start, so any code that reads it while
                // the language screen opens sees 1.
                AppConstants.languageSelectionMode = 1;
                intent = new Intent(this, LanguageSelectionActivity.class);
                startActivity(intent);
                break;
            case R.id.my_rechargell:
                CUtils.logFirebaseEvent("my_account", "item_click");
                intent = new Intent(this, ConsultantHistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.about_us:
                intent = new Intent(this, AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.join_varta_ll:
                intent = new Intent(this, VartaReqJoinActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * init of the views
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myaccount_layout);

        walletLayout = findViewById(R.id.wallet_layout);
        walletPriceText = findViewById(R.id.wallet_price_txt);
        walletBoxLayout = findViewById(R.id.wallet_box_layout);
        walletBoxLayout.setVisibility(View.VISIBLE);
        walletLayout.setVisibility(View.VISIBLE);
        // The balance from CUtils is formatted and placed after the currency sign and a space.
        walletPriceText.setText(getResources().getString(R.string.fenvaro_rupees_sign) + " " + CUtils.formatIndianNumber(CUtils.getWalletBalance(this)));
        containerLayout = findViewById(R.id.container);
        titleText = findViewById(R.id.tvTitle);
        backImage = findViewById(R.id.ivBack);
        profileLayout = findViewById(R.id.my_profilell);
        languageLayout = findViewById(R.id.my_language);
        walletRowLayout = findViewById(R.id.my_walletll);
        rechargeLayout = findViewById(R.id.my_rechargell);
        loggedInWithText = findViewById(R.id.logged_in_with);
        userNumberText = findViewById(R.id.user_number);
        profileLabel = findViewById(R.id.my_profiletv);
        walletLabel = findViewById(R.id.my_wallettv);
        rechargeLabel = findViewById(R.id.my_rechargetv);
        logoutButton = findViewById(R.id.logout_btn);
        shareLabel = findViewById(R.id.sharetv);
        aboutUsLabel = findViewById(R.id.aboutustv);
        shareLayout = findViewById(R.id.share);
        aboutUsLayout = findViewById(R.id.about_us);
        joinVartaLabel = findViewById(R.id.join_varta_tv);
        joinVartaLayout = findViewById(R.id.join_varta_ll);

        titleText.setText(getResources().getString(R.string.my_account));
        // Builds "+", the country code, a space and the user id; for example, code 44 and id 12345
        // give "+44 12345".
        userNumberText.setText(new StringBuilder().append("+").append(CUtils.getCountryCode(this)).append(" ").append(CUtils.getUserId(this)).toString());

        // Each assignment also overwrites the static FontUtils.typeface, so after these lines it
        // holds the regular font from the last one.
        loggedInWithText.setTypeface(FontUtils.typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf"));
        titleText.setTypeface(FontUtils.typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Semibold.ttf"));
        userNumberText.setTypeface(FontUtils.typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Semibold.ttf"));
        profileLabel.setTypeface(FontUtils.typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf"));
        walletLabel.setTypeface(FontUtils.typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf"));
        rechargeLabel.setTypeface(FontUtils.typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf"));
        logoutButton.setTypeface(FontUtils.typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Semibold.ttf"));
        shareLabel.setTypeface(FontUtils.typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf"));
        aboutUsLabel.setTypeface(FontUtils.typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf"));
        joinVartaLabel.setTypeface(FontUtils.typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf"));

        backImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        bottomNavigation = findViewById(R.id.nav_view);
        bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);

        // Runs after the listener is set, and the tab titles are replaced after styling, which
        // keeps the fonts set here on the same TextViews.
        customBottomNavigationFont(bottomNavigation);
        Menu menuBottom = bottomNavigation.getMenu();
        MenuItem navHome = menuBottom.findItem(R.id.navigation_home);
        MenuItem navRecharge = menuBottom.findItem(R.id.navigation_recharge);
        MenuItem navShare = menuBottom.findItem(R.id.navigation_share);
        MenuItem navProfile = menuBottom.findItem(R.id.navigation_profile);

        navHome.setTitle(getResources().getString(R.string.title_home));
        navRecharge.setTitle(getResources().getString(R.string.wallet));
        navShare.setTitle(getResources().getString(R.string.title_share));
        navProfile.setTitle(getResources().getString(R.string.my_account));
        // Highlights the profile tab; even if the listener is notified, its profile case starts
        // nothing.
        bottomNavigation.setSelectedItemId(R.id.navigation_profile);
        // Kept for onNewIntent, which passes this queue to the recharge status and result calls.
        rechargeHandler = VolleySingleton.getInstance(this).requestQueue;


        // Every clickable row and the logout button share this activity's onClick, which tells
        // them apart by view id.
        walletLayout.setOnClickListener(this);
        profileLayout.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
        walletRowLayout.setOnClickListener(this);

        rechargeLayout.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);

        joinVartaLayout.setOnClickListener(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents carrying is_recharged set to true are handled; without extras, or with the
        // flag false, nothing happens. The other extras can be null.
        Bundle bundle = intent.getExtras();
        if(bundle != null && bundle.getBoolean("is_recharged")){
            String orderId = bundle.getString("order_id");
            String orderStatus = bundle.getString("order_status");
            String paymentMode = bundle.getString("payment_mode");
            String rechargeAmount = bundle.getString("recharge_amount");

            // order_status must be present. Status "0" is checked again through
            // checkRechargeStatus, and any other status is shown as-is.
            if(orderStatus.equals("0")) {
                // The fields set in onCreate, containerLayout and rechargeHandler, are in place
                // here, because onNewIntent is delivered only to an instance that already exists.
                checkRechargeStatus(orderStatus,orderId,rechargeAmount,rechargeHandler,paymentMode);
            } else {
                showRechargeResult(containerLayout, orderStatus, orderId, rechargeAmount,rechargeHandler);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Selects the profile tab again on each return, so the bar still matches this screen after
        // another tab has been tapped.
        bottomNavigation.setSelectedItemId(R.id.navigation_profile);
    }

}

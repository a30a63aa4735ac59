/*
 * Runs the app's main screen and the user side of a paid chat with an astrologer. The chat starts
 * when an astrologer is picked in onDetailLoaded, which may first sign in to Firebase through a
 * token request. It then passes through the ProfileForChat screen, whose result in
 * onActivityResult posts request 4. A status of "1" in onResponse leads to onChatConnected, which
 * attaches Firebase listeners through listenChatStatus. Those listeners, the "callBroadAction"
 * local broadcast and the end-chat button all drive the same UI through the static flags and
 * AppConstants fields, so the order in which they change these values matters. Deep links from the
 * launching intent, onNewIntent and pendingDeepLink pass through handleIntent and then
 * handleDeepLink.
 */
package com.zalratec.vartauser.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import app.util.FontUtils;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.bean.AstrologerInfo;
import com.zalratec.vartauser.astro_shop.bean.ServicelistModal;
import com.zalratec.vartauser.astro_shop.services.ActFenvaRoServices;
import com.zalratec.vartauser.astro_shop.services.AstroServiceDownloader;
import com.zalratec.vartauser.astro_shop.services.FenvaRoDataDownloadService;
import com.zalratec.vartauser.astro_shop.ui.ActFenvaRoCategories;
import com.zalratec.vartauser.astro_shop.ui.ActAstrologer;
import com.zalratec.vartauser.astro_shop.ui.BrihatActivity;
import com.zalratec.vartauser.astro_shop.ui.CogniAstroActivity;
import com.zalratec.vartauser.fcm.MyCloudRegistrationService;
import com.zalratec.vartauser.model.AstrologerDetailBean;
import com.zalratec.vartauser.model.ConnectChatBean;
import com.zalratec.vartauser.model.MessageBean;
import com.zalratec.vartauser.model.NextOfferBean;
import com.zalratec.vartauser.model.UserProfileData;
import com.zalratec.vartauser.ui.fragments.ProfileFragment;
import com.zalratec.vartauser.ui.fragments.ReadFragment;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.CircularNetworkImageView;
import com.zalratec.vartauser.utils.VartaUserApplication;

import app.fenvaro.AppUrls;
import app.fenvaro.FenvaRoHelper;
import app.callback.AstrologerDetailCallback;
import app.callback.RechargeStatusHandler;
import app.chat.ChatFragment;
import app.chat.adapter.ChatEndedItem;
import app.chat.adapter.ChatMessage;
import app.chat.adapter.ChatStartedItem;
import app.chat.adapter.MessageAdapter;
import app.chat.adapter.MessageItem;
import app.common.AppConstants;
import com.consult.core.common.EndChatValueListener;
import app.common.ProgressLoadingDialog;
import app.dialog.CallInitiatedDialog;
import app.dialog.CallMessageDialog;
import app.dialog.ChatExitDialog;
import app.dialog.ChatRequestDialog;
import app.dialog.CongratulationDialog;
import app.dialog.InsufficientBalanceDialog;
import app.network.ApiRequest2;
import app.network.ResponseListener2;
import app.network.AstroApiRequest;
import app.network.VolleySingleton;
import app.home.ConsultationFragment;
import app.ui.listener.AuthCompleteListener;
import app.ui.listener.DashboardCountDownTimer;
import app.ui.listener.DashboardDismissRunnable;
import app.ui.listener.NoOpValueEventListener;
import app.ui.listener.ResetDashboardRunnable;
import app.ui.listener.ShowProgressRunnable;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Main screen that hosts the home list, the chat fragment and the chat toolbar. It also drives a
 * chat session from request through accept, timer and end, using Firebase listeners for chat
 * state. All server replies arrive in onResponse, keyed by request id.
 */
public class DashBoardActivity extends BaseActivity implements View.OnClickListener, RechargeStatusHandler, ResponseListener2, AstrologerDetailCallback {
    /**
     * Set in onCreate and cleared in onDestroy. onResponse ignores replies while it is null.
     */
    public static Activity currentActivity;
    /**
     * Talk time in milliseconds for the countdown; it starts at one minute, and
     * showOngoingCallNotification overwrites it from AppConstants.talkTime. Being static, the last
     * parsed value outlives this activity instance.
     */
    public static long talkTimeMillis = 60000L;
    /**
     * Holds the same value as the literal 2000 that openChatProfile passes to
     * startActivityForResult and that onActivityResult checks.
     */
    public static int profileRequestCode = 2000;
    /**
     * Last value read from the channel's AstrologerAccepted node, turned into text with
     * String.valueOf. A missing node therefore gives the text "null", which matches neither "true"
     * nor "false".
     */
    public static String astrologerAcceptedStatus = "";
    /**
     * Mirrors the EndChat node and is true only when that node holds Boolean true. The accepted
     * listener reads it so that an acceptance is not announced after the chat has ended.
     */
    public static boolean chatEnded;
    /**
     * Set by showWaitingDialog when the accept dialog appears and cleared in onChatConnected. The
     * delayed runnable in onChatConnected checks it so that the waiting dialog never covers an
     * accept dialog that is already showing.
     */
    public static boolean acceptDialogShown;
    /**
     * Set when the astrologer's acceptance comes back false on an ended chat. While it is true,
     * the first branch of the EndChat listener is skipped; announcing an acceptance clears it
     * again.
     */
    public static boolean astrologerNoAnswer;
    /**
     * callsid of the chat in progress, or an empty string when there is none. onResume treats an
     * empty id together with a visible return bar as a stale chat and tears that UI down.
     */
    public static String currentCallId = "";
    public Toolbar toolbar;
    public ImageView chatBackButton;
    public CircularNetworkImageView astrologerProfilePic;
    public TextView chatTitleText;
    public TextView timerText;
    public TextView endChatButton;
    /**
     * Non-null only while a chat countdown runs. updateReturnChatView, handleBackNavigation and
     * endChat all use it as the test for whether a chat is active.
     */
    public CountDownTimer chatTimer;
    /**
     * Bar offered when the user leaves the chat screen while the timer runs; tapping it reopens
     * the chat fragment.
     */
    public View returnChatView;
    public TextView returnTimerText;
    public MediaPlayer acceptTonePlayer;
    /**
     * Dialog shown right after the connect request succeeds; it is dismissed when the waiting or
     * accept dialog replaces it, or when the chat ends.
     */
    public CallInitiatedDialog connectDialog;
    /**
     * Dialog that tells the user to wait for the astrologer. showWaitingDialog replaces it, and
     * the end-chat paths dismiss it.
     */
    public Dialog waitDialog;
    public ImageView searchButton;
    public ImageView notificationButton;
    public NextOfferBean nextOffer;
    /**
     * Child listener on the channel's Messages node. listenForMessages detaches the old one before
     * attaching a new one, so only one is meant to be live.
     */
    public ChildEventListener messageListener;
    /**
     * Handler and runnable for the reset that runs 60 seconds after connectivity is lost. Both are
     * nulled once that reset is cancelled on reconnect.
     */
    public Handler disconnectHandler;
    public Runnable disconnectRunnable;
    /**
     * Debounce flag for ConnectivityStatusReceiver, so that repeated broadcasts of the same state
     * do nothing.
     */
    public boolean connectivityLost;
    public ConnectivityStatusReceiver connectivityReceiver;
    /**
     * Astrologer picked while the Firebase sign-in is still pending. While it is set, a request 23
     * reply leaves the progress dialog open, and a failed reply clears it after showing an error.
     */
    public AstrologerDetailBean pendingAstrologer;
    public BottomNavigationView bottomNavigation;
    public UserProfileData userProfile;
    public RelativeLayout containerLayout;
    public LinearLayout walletLayout;
    public LinearLayout backTitleLayout;
    public TextView walletPriceText;
    public TextView titleText;
    public RelativeLayout walletBoxLayout;
    public RelativeLayout vartaIconLayout;
    public ImageView backButton;
    public RequestQueue requestQueue;
    public BroadcastReceiver broadcastReceiver;
    public TextView demoText;
    public ProgressLoadingDialog progressDialog;
    public Context context;
    public ProgressLoadingDialog notifyDialog;
    public Toolbar chatToolbar;
    /**
     * Connect-chat reply parsed by Gson in onChatConnected; it stays null until a chat has been
     * connected, and finishChatSession skips its cleanup while it is null.
     */
    public ConnectChatBean connectChat = null;
    /**
     * Starts as an empty bean, so that reads of name or astrologerId in notifications and replies
     * never hit null before an astrologer is chosen.
     */
    public AstrologerDetailBean selectedAstrologer = new AstrologerDetailBean();
    public UserProfileData profileData = null;
    /**
     * Set when setInitialFragment cannot commit its transaction; onResume then clears it and loads
     * the home fragment again.
     */
    public boolean needsHomeReload = false;
    /**
     * Accept dialog returned by ChatRequestDialog.show. Together with acceptDialogShown, it tells
     * the delayed runnable in onChatConnected to leave the screen alone.
     */
    public Dialog acceptDialog = null;
    public String pendingLink = null;
    /**
     * Set when the one-rupee dialog is shown in updateWalletAndMenu; the request 22 branch then
     * holds back the next-offer dialog so the two do not stack.
     */
    public boolean oneRsDialogShown = false;
    /**
     * Deep link held for after login. onResume opens it only if the user is logged in, and then
     * empties it either way.
     */
    public String pendingDeepLink = "";
    /**
     * Channel id the two status listeners were attached to; it is kept so that
     * removeChatStatusListeners detaches them from the same node even after currentCallId changes.
     */
    private String statusCallId;
    private ValueEventListener endChatListener;
    private ValueEventListener acceptedListener;
    /**
     * Bottom-bar handler. Returning true marks the item as selected, and returning false for an
     * unknown id leaves the selection unchanged. Profile and recharge go through navigateToScreen,
     * which sends logged-out users to sign-up first.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener navItemListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    CUtils.logFirebaseEvent("nav_home", "item_click");
                    switchToolbarMode("HomeFragment");
                    return true;
                case R.id.navigation_notification:
                    // The notification item opens the category screen as a separate activity, with
                    // no fragment change here.
                    Intent intent = new Intent(DashBoardActivity.this, ActFenvaRoCategories.class);
                    startActivity(intent);
                    return true;
                case R.id.navigation_profile:
                    ProfileFragment profileFragment = new ProfileFragment();
                    navigateToScreen("profile_screen");
                    return true;
                case R.id.navigation_recharge:
                    ReadFragment readFragment = new ReadFragment();
                    navigateToScreen("recharge_screen");
                    return true;
                case R.id.navigation_share:
                    CUtils.logFirebaseEvent("nav_support", "item_click");
                    // The share item opens the feedback flow instead of a share sheet; the
                    // selection is still marked by returning true.
                    CUtils.openFeedback(DashBoardActivity.this);
                    return true;
            }
            return false;
        }
    };

    /**
     * Announces that the astrologer accepted. For each ChatFragment held by the fragment manager,
     * it enables input, shows the accept dialog through that fragment's activity, and plays the
     * accept tone. Both listenChatStatus and the local broadcast call it, behind the shared
     * once-per-channel guard.
     */
    public static void notifyAstrologerAccepted(DashBoardActivity act, String callId) {
        FragmentManager fragmentManager = act.getSupportFragmentManager();
        if (fragmentManager == null) return;
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null) return;
        // Walks the fragment list from the last added to the first; this is the same loop shape
        // used by the other static helpers below.
        for (int i = fragments.size()-1; i >= 0; --i) {
            Fragment f = fragments.get(i);
            if (f == null || !(f instanceof ChatFragment)) continue;
            ChatFragment chatFragment = (ChatFragment)f;
            chatFragment.setInputEnabled(true);
            ((DashBoardActivity)chatFragment.activity).showWaitingDialog(callId, "astrologer_accept_request");
            DashBoardActivity dashboard = (DashBoardActivity)chatFragment.activity;
            // Releases any earlier tone player before creating a new one, so that only one
            // MediaPlayer is held at a time.
            if (dashboard.acceptTonePlayer != null) {
                dashboard.acceptTonePlayer.release();
            }
            dashboard.acceptTonePlayer = MediaPlayer.create(dashboard, R.raw.accept_tone);
            dashboard.acceptTonePlayer.start();
        } // endfor
    } // End notifyAstrologerAccepted()

    /**
     * Puts each ChatFragment's screen into the ended state. It cancels the ongoing notification,
     * appends an "ended" row, stops the countdown, hides the end button, zeroes both timer labels
     * and hides the send bar. The EndChat listener calls it after resetToHome.
     */
    public static void endChatUi(final DashBoardActivity act) {
        // update the UI
        FragmentManager fragmentManager = act.getSupportFragmentManager();
        if (fragmentManager == null) return;
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null) return;
        for (int i = fragments.size()-1; i >= 0; --i) {
            Fragment f = fragments.get(i);
            if (f == null || !(f instanceof ChatFragment)) continue;
            ChatFragment chatFragment = (ChatFragment)f;
            CUtils.cancelOngoingNotification(chatFragment.activity);
            ChatEndedItem item = new ChatEndedItem("Astrologer", chatFragment.activity);
            chatFragment.adapter.addItem(item);
            if (chatFragment.activity instanceof DashBoardActivity) {
                DashBoardActivity da = (DashBoardActivity)chatFragment.activity;
                if (da.waitDialog != null) da.waitDialog.dismiss();
                if (da.chatTimer != null) {
                    // Reads the timer label before the timer is cancelled and the labels are
                    // zeroed below; after that reset, the elapsed value would be gone.
                    da.computeRemainingTime(da.timerText.getText().toString());
                    da.chatTimer.cancel();
                }
                da.endChatButton.setVisibility(View.GONE);
                da.timerText.setText("00:00:00");
                da.returnTimerText.setText("00:00:00");
                // Nulling the timer is what marks the chat as inactive for updateReturnChatView
                // and handleBackNavigation.
                da.chatTimer = null;
                chatFragment.setSendBarVisible(false);
                // Clear the last update time
                AppConstants.lastUpdateTime = 0L;
                // Empty channel info also clears the stored chat channel, the same step that
                // clearCallState takes.
                CUtils.saveChannelInfo(chatFragment.getActivity(), "", "");
            }
        } // end for
    } // End endChatUi()

    /**
     * Appends one incoming message to every ChatFragment's adapter list and redraws the whole list
     * with notifyDataSetChanged.
     */
    public static void addChatMessage(DashBoardActivity act, ChatMessage msg) {
        FragmentManager fragmentManager = act.getSupportFragmentManager();
        if (fragmentManager == null) return;
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null) return;
        for (int i = fragments.size()-1; i >= 0; --i) {
            Fragment f = fragments.get(i);
            if (f == null || !(f instanceof ChatFragment)) continue;
            ChatFragment chatFragment = (ChatFragment)f;
            MessageAdapter adapter = chatFragment.adapter;
            adapter.items.add(new MessageItem(msg));
            adapter.notifyDataSetChanged();
        } // endfor
    } // End addChatMessage()

    // Starts the chat timer and shows the ongoing chat notification
    public void showOngoingCallNotification() {
        // Runs only when the connect reply supplied a talk time. Otherwise no timer, notification
        // or message listener starts from here.
        if(AppConstants.talkTime.trim().length() > 0) {
            String talkTime = AppConstants.talkTime;
            if (talkTime != null && talkTime.length() > 0) {
                // Talk time has the form "minutes:seconds ...". For "5:30 min", parts is ["5", "30
                // min"] and subParts is ["30", "min"], which gives 300000 + 30000 = 330000 ms.
                String[] parts = talkTime.split(":");
                // With no colon in the text, talkTimeMillis keeps its previous static value, one
                // minute unless it was set before.
                if (parts != null && parts.length > 1) {
                    String[] subParts = parts[1].split(" ");
                    long minutesInMilli = TimeUnit.MINUTES.toMillis(Integer.parseInt(parts[0]));
                    talkTimeMillis = TimeUnit.SECONDS.toMillis(Integer.parseInt(subParts[0])) + minutesInMilli;
                }
            }

            long timeRemaining = talkTimeMillis;
            timerText.setVisibility(View.VISIBLE);
            // A new countdown starts only if none is running, so repeated calls do not stack
            // timers.
            if (chatTimer == null) {
                // Start countdown timer
                chatTimer = new DashboardCountDownTimer(this, timeRemaining, 1000L).start();
            }

            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager != null) {
                List<Fragment> fragments = fragmentManager.getFragments();
                if (fragments != null) {
                    for (int i = fragments.size() - 1; i >= 0; --i) {
                        Fragment f = fragments.get(i);
                        if (f == null || !(f instanceof ChatFragment)) continue;
                        ChatFragment chatFragment = (ChatFragment) f;
                        // A profile summary, if the fragment has one, is sent as the first chat
                        // message and the input box is emptied; any failure is logged, and the
                        // "chat started" row is still added.
                        try {
                            String summary = chatFragment.getProfileSummary();
                            if (summary != null && summary.length() > 0) {
                                ChatFragment.sendMessage(summary);
                                chatFragment.messageInput.setText("");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        ChatStartedItem item = new ChatStartedItem("");
                        chatFragment.adapter.addItem(item);
                    } // endfor
                }
            }

            String title = selectedAstrologer.name;
            String ongoingText = getResources().getString(R.string.ongoing_call);
            // Stores the astrologer's name under "titleOngoingChat" so that it can be read back
            // outside this method.
            CUtils.putDefaultString(this, "titleOngoingChat", title);
            Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.call_color_logo_large);
            // The current time cast to int gives a request code that differs from call to call, so
            // each PendingIntent stays distinct. FLAG_CANCEL_CURRENT drops any matching earlier
            // one.
            int requestId = (int) System.currentTimeMillis();

            // Show notification on notification bar
            Intent notificationIntent = new Intent(this, DashBoardActivity.class);
            notificationIntent.setAction(Intent.ACTION_VIEW);
            notificationIntent.setData(Uri.parse(""));
            PendingIntent contentIntent = PendingIntent.getActivity(this, requestId, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            // The builder starts with no channel, and the channel is set just below, before build.
            NotificationCompat.Builder builderNotifArchive = new NotificationCompat.Builder(this, (String) null);
            builderNotifArchive.setOngoing(true);
            builderNotifArchive.setContentTitle(title);
            builderNotifArchive.setContentText(ongoingText);
            builderNotifArchive.setSmallIcon(R.drawable.chat_logo);
            builderNotifArchive.setColor(getResources().getColor(R.color.Orangecolor));
            builderNotifArchive.setLargeIcon(icon);
            builderNotifArchive.setPriority(NotificationCompat.PRIORITY_HIGH);
            builderNotifArchive.setContentIntent(contentIntent);
            builderNotifArchive.setChannelId("notification_channelidd");
            builderNotifArchive.setAutoCancel(false);
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.bigText(ongoingText);
            builderNotifArchive.setStyle(style);

            NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            // From Android O on, a notification needs a registered channel. Creating a channel
            // whose id already exists keeps that channel's importance, so the later call in
            // listenForMessages with a different name does not change the alert level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel notificationChannel = new NotificationChannel("notification_channelidd", "horoscopenotification", importance);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.enableVibration(true);
                manager.createNotificationChannel(notificationChannel);
            }
            // Tag "ongoing_notification" with id 1001 names this notification, so that a later
            // post with the same pair replaces it.
            manager.notify("ongoing_notification", 1001, builderNotifArchive.build());

            //start listener for new messages
            listenForMessages();
        } //endif userName.length > 0
    } //End showOngoingCallNotification()

    /**
     * Refreshes the wallet area and the bottom-bar labels. When the user is logged in, it sends a
     * balance request (reply handled by onResponse's final branch) and at once shows the cached
     * balance. It also opens the signup-bonus and one-rupee dialogs when their stored flags are
     * "1". onResume calls it on every return to this screen.
     */
    public final void updateWalletAndMenu() {
        boolean loggedIn = CUtils.isLoggedIn(this);
        if (loggedIn) {
            // Errors while building the balance request are swallowed, so the layout and menu
            // updates below still run.
            try { fetchWalletBalance(); } catch (Exception ex) {}
        }
        walletLayout.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        if (loggedIn) {
            walletPriceText.setText(getResources().getString(R.string.fenvaro_rupees_sign)+ " " + CUtils.formatIndianNumber(CUtils.getWalletBalance(this)));
            // The bonus dialog shows when the "eligibleforsignupbonus" preference is "1";
            // saveLoginState is then called with "0" as its last argument.
            if (getSharedPreferences("VartaPref", Context.MODE_PRIVATE).getString("eligibleforsignupbonus", "0").equals("1")) {  // Show signup bonus dialog
                CUtils.logFirebaseEvent("open_hundred_rs_bonus_dialog", "open_screen");
                new CongratulationDialog(this, getSharedPreferences("app_pref_amount_on_dialog", 0).getString("key_amount_on_dialog", "0"), true).createDialog().show();
                CUtils.saveLoginState(context, CUtils.getUserId(context), loggedIn, CUtils.getWalletBalance(this), "0");
            }
            if (getSharedPreferences("app_pref_one_rs_dialog", 0).getString("key_one_rs_dialog", "0").equals("1")) {
                CUtils.logFirebaseEvent("open_one_rs_dialog", "open_screen");
                oneRsDialogShown = true;
                new CongratulationDialog(this, getSharedPreferences("app_pref_amount_on_dialog", 0).getString("key_amount_on_dialog", "0"), false).createDialog().show();
                CUtils.saveOneRsDialogKey(this, "0"); // Reset flag to show only once
            }
        }
        Menu menu = bottomNavigation.getMenu();
        MenuItem homeItem = menu.findItem(R.id.navigation_home);
        MenuItem rechargeItem = menu.findItem(R.id.navigation_recharge);
        MenuItem shareItem = menu.findItem(R.id.navigation_share);
        MenuItem profileItem = menu.findItem(R.id.navigation_profile);
        homeItem.setTitle(getResources().getString(R.string.title_home));
        rechargeItem.setTitle(getResources().getString(R.string.wallet));
        shareItem.setTitle(getResources().getString(R.string.title_share));
        // Only the profile label depends on login: "my account" for users who are logged in, "sign
        // up" for others.
        profileItem.setTitle(loggedIn ? getResources().getString(R.string.my_account) : getResources().getString(R.string.sign_up));
    }


    /**
     * handle app link from other apps
     * @param intent
     */
    public void handleDeepLink(Intent intent) {
        // Routes an ACTION_VIEW link. A partner id in the query starts a session first. Links on
        // the shop host are then routed by their last path segment and path: two fixed segments,
        // the service pages, the astrologer pages, and otherwise a shop category. A report link
        // goes to FenvaRoHelper.handleDeepLink. Any error is swallowed.
        try {
            String action = intent.getAction();
            Uri data = intent.getData();
            if (Intent.ACTION_VIEW.equals(action) && data != null) {
                String getPartnerId = "";
                String lastSegment = data.getLastPathSegment();
                String link = data.toString();
                getPartnerId = data.getQueryParameter("prtnr_id");
                // A partner session needs both a "prtnr_id" value and a network connection; the
                // link is routed whether or not a session starts.
                if(!TextUtils.isEmpty(getPartnerId) && CUtils.isNetworkAvailable(this)){
                    FenvaRoHelper.createSession(this,getPartnerId);
                }
                if (link.contains("http://buy.horoscope-portal.example") || link.contains("https://buy.horoscope-portal.example") ) {
                    // Shop links need a last path segment; a link that ends at the host returns
                    // here without opening anything.
                    if(lastSegment == null)return;
                    if (lastSegment.equals("astrosage-brihat-horoscope-url")) {
                        intent = new Intent(this, BrihatActivity.class);
                        startActivity(intent);
                    }  else if (lastSegment.equals("astrosage-cogni-astro-url")){
                        intent = new Intent(this, CogniAstroActivity.class);
                        startActivity(intent);
                    }else if (data.toString().contains("http://buy.horoscope-portal.example/service") ||
                            data.toString().contains("https://buy.horoscope-portal.example/service")) {
                        // A bare service path opens the service list. Deeper paths are resolved
                        // against the service list cached in preferences for the current language,
                        // or through a redirect when that cache is empty.
                        if (lastSegment.equals("service")) {
                            intent = new Intent(this, ActFenvaRoServices.class);
                            startActivity(intent);
                            return;
                        }

                        String jsonData = CUtils.getDefaultPreference(this,
                                "Astroservice_data" + AppConstants.selectedLanguage, "");
                        if (jsonData != null && !jsonData.isEmpty()) {
                            try {
                                List<ServicelistModal> servicelistModals = null;
                                Gson gson1 = new Gson();
                                JsonElement jsonData1 = gson1.fromJson(jsonData, JsonElement.class);
                                // Parses the cached JSON array into service models, so that
                                // FenvaRoHelper can match the link against them. A parse error is
                                // printed and nothing opens.
                                servicelistModals = gson1.fromJson(jsonData,
                                        new TypeToken<ArrayList<ServicelistModal>>() {
                                        }.getType());
                                FenvaRoHelper.openServiceByLink(this, servicelistModals, link, false);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }else {
                            FenvaRoHelper.openServicesWithRedirect(this, link);
                        }

                    }else if( data.toString().contains("http://buy.horoscope-portal.example/astrologer") ||
                            data.toString().contains("https://buy.horoscope-portal.example/astrologer")) {
                        if (lastSegment.equals("astrologer")) {
                            intent = new Intent(this, ActAstrologer.class);
                            startActivity(intent);
                            return;
                        }

                        // Reads the astrologer list straight from Volley's disk cache. The key
                        // "1-" plus the URL is the form Volley uses for a POST to that URL.
                        Cache cache = VolleySingleton.getInstance(this).requestQueue.getCache();
                        Cache.Entry cacheEntry = cache.get("1-" + AppUrls.astrologerListUrl);
                        // With no cached list, the link goes through the redirect helper instead.
                        if (cacheEntry == null) {
                            FenvaRoHelper.openAstrologerWithRedirect(this, link);
                            return;
                        }
                        String jsonData = null;
                        try {
                            // The cached body is decoded as UTF-8 and parsed into astrologer
                            // models for the link lookup.
                            jsonData = new String(cacheEntry.data, StandardCharsets.UTF_8);

                            List<AstrologerInfo> astrologerInfoList = null;
                            Gson gson = new Gson();
                            JsonElement jsonData2 = gson.fromJson(jsonData, JsonElement.class);
                            astrologerInfoList = gson.fromJson(jsonData, new TypeToken<ArrayList<AstrologerInfo>>() {
                            }.getType());
                            FenvaRoHelper.openAstrologerByLink(this, astrologerInfoList, link, false);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }else {
                        String jsonData = CUtils.getDefaultPreference(this,
                                "Fenvaro_data" + AppConstants.selectedLanguage, "");
                        if (jsonData != null && !jsonData.isEmpty()) {
                            try {
                                // For any other shop path, the last segment is looked up as a
                                // category in the cached category data; element 2 of the returned
                                // array is parsed as the category id.
                                String[] categoryArray = FenvaRoHelper.parseCategories(jsonData, lastSegment);
                                if(categoryArray != null) {
                                    int catId = Integer.parseInt(categoryArray[2]);
                                    FenvaRoHelper.openFenvaRo(catId,this,"");
                                } else{
                                    // If category not found, data might be old, so remove and update data again
                                    CUtils.putDefaultString(this, "Fenvaro_data" + AppConstants.selectedLanguage, "");
                                    FenvaRoHelper.openFenvaRo(0,this, link);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }else {
                            FenvaRoHelper.openFenvaRo(0,this, link);
                        }
                    }

                } else if (link.contains("http://www.horoscope-portal.example/offer/reports-pdf/")
                        || link.contains(AppUrls.reportsPdfUrl)){
                    FenvaRoHelper.handleDeepLink(link, this, AppConstants.selectedLanguage,0);
                }
            }else {
                // Intents that are not ACTION_VIEW, or that carry no data, are handed to the
                // browser helper with whatever data they hold.
                CUtils.openChromeUrl(this,data);
            }
        }catch (Exception ex){}
    }

    /**
     * Shows the info message in the alert dailog
     *
     * @param msg
     */
    public void showInfoDialog(String msg, String title, boolean isCloseButton, String type) {
        // Shows a message dialog. A chat-failed or chat-not-completed title first dismisses the
        // connecting and waiting dialogs, so they are not left open behind the message.
        try {
            if (getResources().getString(R.string.chat_failed_user).equals(title)
                    || getResources().getString(R.string.chat_not_completed).equalsIgnoreCase(title)) {
                if (connectDialog != null) {
                    connectDialog.dismiss();
                }
                if (waitDialog != null) {
                    waitDialog.dismiss();
                }
            }

            CallMessageDialog callMessageDialog = new CallMessageDialog(msg, title, isCloseButton, type);
            callMessageDialog.show(getSupportFragmentManager(), "Dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetailLoaded(AstrologerDetailBean detail) {
        // With no Firebase user, the astrologer is parked in pendingAstrologer, a modal progress
        // dialog opens, and a token is requested under id 23. The request 23 branch of onResponse
        // then signs in, and AuthCompleteListener takes it from there.
        FirebaseAuth auth = FirebaseAuth.getInstance();
        if (auth.getCurrentUser() == null) { // Not signed in to Firebase
            if (CUtils.isNetworkAvailable(this)) {
                pendingAstrologer = detail;
                try {
                    if (progressDialog == null) {
                        progressDialog = new ProgressLoadingDialog(this);
                    }
                    progressDialog.show();
                    progressDialog.setCancelable(false);
                } catch (Exception ignored) {}
                CUtils.fetchUserToken(this, 23);
            } else {
                // Offline and not signed in: only a snackbar is shown, and pendingAstrologer keeps
                // any earlier value.
                CUtils.showSnackbar(bottomNavigation, getResources().getString(R.string.no_internet), this);
            }
        } else { // Already signed in
            // Already signed in, so any parked astrologer is dropped and the profile step opens at
            // once.
            pendingAstrologer = null;
            openChatProfile(detail);
        }
    }

    /**
     * Recurses through the bottom bar's views and gives each TextView the regular font, 12 sp size
     * and black text. The font is also stored in the shared FontUtils.typeface.
     */
    public void customBottomNavigationFont(View view) {
        try {
            if (view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    customBottomNavigationFont(vg.getChildAt(i));
                }
            } else if (view instanceof TextView) {

                ((TextView) view).setTypeface(FontUtils.typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf"));
                ((TextView) view).setTextSize(12);
                ((TextView) view).setTextColor(getResources().getColor(R.color.black));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Removes the fragment tagged "CHATFRAGMENT", restores the main toolbar, and puts a new home
     * fragment on the back stack. Errors are swallowed, including the IllegalStateException that
     * commit throws after the state has been saved.
     */
    public final void resetToHome() {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            Fragment f = fragmentManager.findFragmentByTag("CHATFRAGMENT");
            if (f != null) {
                ft.remove(f);
                ft.commit();
            }
            switchToolbarMode("MainChatFragment");
            replaceFragment(ConsultationFragment.newInstance("dashboard"), "HOMEFRAGMENT");
        } catch (Exception ex) {}
    } // End resetToHome()

    /**
     * Clears the timer views first, then clears the stored call state once for each chat or home
     * fragment found, provided a connect reply exists. For a chat fragment, the send bar of the
     * fragment in nav_host_fragment is also hidden.
     */
    public void finishChatSession(String callsid) {
        resetTimerViews();
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager == null) return;
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null) return;
        for (int i = fragments.size()-1; i >= 0; --i) {
            Fragment f = fragments.get(i);
            if (f == null) continue;
            if (f instanceof ChatFragment) {
                ChatFragment chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
                chatFragment.setSendBarVisible(false);
                if (connectChat == null) continue;
                callsid = connectChat.callsid;
                clearCallState();
            } // endif instance of ChatFragment
            else if (f instanceof ConsultationFragment) {
                if (connectChat == null) continue;
                callsid = connectChat.callsid;
                clearCallState();
            } // endif instance of ConsultationFragment
        } // endfor
    } // End finishChatSession()

    /**
     * Ends the current chat
     */
    public void endChat() {
       // Ending does something only while a countdown runs; otherwise the tap changes nothing.
       if (chatTimer != null) {
           // Compute time remaining
           String elapsedTime = timerText.getText().toString();
           // The remaining time is worked out from the label before the timer is cancelled and the
           // labels are reset at the end.
           computeRemainingTime(elapsedTime);
            chatTimer.cancel();
           if (getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof ChatFragment) {
               ChatFragment chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
               chatFragment.setSendBarVisible(false);
           }
            if (connectChat != null) {
                String callsid = connectChat.callsid;
                clearCallState();
                // Marks the chat as "User-Ended" on the server for currentCallId. Setting the
                // queue name to "Completed" makes the EndChat listener take its completion branch,
                // which opens the chat-completed screen.
                CUtils.updateChatStatus(currentCallId, "NA", true, "User-Ended");
                AppConstants.chatQueueName = "Completed";
                // Remove listener for network changes
                unregisterConnectivityReceiver();
            }
            resetTimerViews();
        }
    } // End endChat()

    /**
     * Attaches a listener to the Messages node. Firebase calls onChildAdded once for each message
     * already there and then for each new one. Each message becomes a ChatMessage row; while the
     * app is in the background, it also updates a notification.
     */
    public void listenForMessages() {
        String channelId = CUtils.getChannelId(this);
        // Removes the previous listener from the channel whose id is stored in preferences before
        // a new one is made, so that one listener does not replace another without being detached.
        if (messageListener != null) {
            VartaUserApplication.getChannelReference(channelId)
                .child("Messages")
                .removeEventListener(messageListener);
        }
        messageListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String prev) {
                if (dataSnapshot == null) return;
                dataSnapshot.getKey();
                MessageBean messageBean = dataSnapshot.getValue(MessageBean.class);
                ChatMessage item = new ChatMessage();
                item.from = messageBean.From;
                item.time = "" + messageBean.MsgTime;
                item.text = messageBean.Text;
                // While the app is in the background, each message is appended to
                // AppConstants.chatMessagesText, and the whole text is reposted under tag
                // "chat_notification" with id 1002, replacing the previous notification.
                if (!VartaUserApplication.isAppInForeground) {
                    // Show notification on notification bar
                    String messagesText = AppConstants.chatMessagesText + messageBean.Text + "\n";
                    AppConstants.chatMessagesText = messagesText;
                    String title = selectedAstrologer.name;
                    Bitmap icon = BitmapFactory.decodeResource(DashBoardActivity.this.getResources(), R.drawable.call_color_logo_large);
                    Intent notificationIntent = new Intent(DashBoardActivity.this, DashBoardActivity.class);
                    PendingIntent contentIntent = PendingIntent.getActivity(DashBoardActivity.this, (int) System.currentTimeMillis(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    NotificationCompat.Builder notification = new NotificationCompat.Builder(DashBoardActivity.this, (String) null);
                    notification.setOngoing(true);
                    notification.setContentTitle(title);
                    notification.setContentText(messagesText);
                    notification.setSmallIcon(R.drawable.chat_logo);
                    notification.setColor(getResources().getColor(R.color.Orangecolor));
                    notification.setLargeIcon(icon);
                    notification.setPriority(NotificationCompat.PRIORITY_HIGH);
                    notification.setContentIntent(contentIntent);
                    notification.setChannelId("notification_channelidd");
                    notification.setAutoCancel(false);
                    NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                    style.bigText(messagesText);
                    notification.setStyle(style);
                    NotificationManager mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        int importance = NotificationManager.IMPORTANCE_HIGH;
                        NotificationChannel notificationChannel = new NotificationChannel("notification_channelidd", "chatnotification", importance);
                        notificationChannel.enableLights(true);
                        notificationChannel.setLightColor(Color.RED);
                        notificationChannel.enableVibration(true);
                        mNotifyMgr.createNotificationChannel(notificationChannel);
                    }
                    mNotifyMgr.notify("chat_notification", 1002, notification.build());
                } // endif app in background

                // Send the message to the chat fragment
                DashBoardActivity.addChatMessage(DashBoardActivity.this, item);
            }
            @Override public void onChildChanged(DataSnapshot dataSnapshot, String prev) {}
            @Override public void onChildRemoved(DataSnapshot dataSnapshot) {}
            @Override public void onChildMoved(DataSnapshot dataSnapshot, String prev) {}
            @Override public void onCancelled(DatabaseError databaseError) {}
        };
        // The new listener is attached under currentCallId, which onChatConnected sets to the
        // reply's callsid.
        VartaUserApplication.getChannelReference(currentCallId)
           .child("Messages")
           .addChildEventListener(messageListener);
    }

    /**
     * Watches two nodes of the chat channel. EndChat ends the chat UI, and in the "Completed" case
     * also opens the completion screen. AstrologerAccepted either announces acceptance or handles
     * no answer. Old listeners are removed first, and the new ones are remembered so that they can
     * be removed later.
     */
    public void listenChatStatus(final String callId) {
        VartaUserApplication appInstance = VartaUserApplication.instance;
        if (!TextUtils.isEmpty(callId)) {
            // The app-level EndChatValueListener is attached here for any non-empty id;
            // removeChatStatusListeners does not track or remove it.
            VartaUserApplication.getChannelReference(callId).child("EndChat").addValueEventListener(new EndChatValueListener(appInstance));
        }
        removeChatStatusListeners();
        statusCallId = callId;
        endChatListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null) {
                    chatEnded = Boolean.TRUE.equals(dataSnapshot.getValue());
                    // Ended by the other side, or by the server, while the user had not ended it:
                    // the UI returns to home and the ended row is added. An ended chat after a
                    // no-answer skips this branch.
                    if (chatEnded && !astrologerNoAnswer && !AppConstants.chatQueueName.equals("Completed")) {
                        try {
                            CUtils.setUserDisconnectTime(callId);
                            if (connectDialog != null) {
                                connectDialog.dismiss();
                            }
                            if (waitDialog != null) {
                                waitDialog.dismiss();
                            }
                            currentCallId = "";
                            resetToHome();
                            endChatUi(DashBoardActivity.this);
                        }catch(Exception ex){
                            ex.printStackTrace();
                        }
                    } else if (chatEnded && AppConstants.chatQueueName.equals("Completed")) {
                        try {
                            CUtils.setUserDisconnectTime(callId);
                            if (connectDialog != null) {
                                connectDialog.dismiss();
                            }
                            if (waitDialog != null) {
                                waitDialog.dismiss();
                            }
                            currentCallId = "";
                            resetToHome();
                            endChatUi(DashBoardActivity.this);

                            Intent intent = new Intent(DashBoardActivity.this, AstrologerDescriptionActivity.class);
                            intent.putExtra("phoneNumber", CUtils.getUserId(DashBoardActivity.this));
                            String url = CUtils.getDefaultPreference(DashBoardActivity.this, "url_text_for_chat_completion", "");
                            intent.putExtra("urlText", url);
                            intent.putExtra("msg", getResources().getString(R.string.complete_msg));
                            intent.putExtra("title", getResources().getString(R.string.chat_completed));
                            startActivity(intent);
                        }catch(Exception ex){
                            ex.printStackTrace();
                        }
                    }
                }
            }
            @Override public void onCancelled(DatabaseError databaseError) {}
        };
        // A value listener gets the node's current value as soon as it is attached, so a chat that
        // has already ended is handled right away.
        VartaUserApplication.getChannelReference(callId).child("EndChat").addValueEventListener(endChatListener);

        acceptedListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null) {
                    astrologerAcceptedStatus = String.valueOf(dataSnapshot.getValue());
                    // Acceptance counts only when the value reads "true" and the chat has not
                    // ended.
                    if (astrologerAcceptedStatus.equalsIgnoreCase("true") && !chatEnded) {
                        // AppConstants.announcedChannelId holds the channel id already announced as
                        // accepted. This listener and the "channelid" broadcast both check it, so
                        // the tone and accept dialog play once per channel whichever arrives
                        // first.
                        if (!AppConstants.announcedChannelId.equals(CUtils.getChannelId(DashBoardActivity.this))) {
                            AppConstants.announcedChannelId = CUtils.getChannelId(DashBoardActivity.this);
                            notifyAstrologerAccepted(DashBoardActivity.this, CUtils.getChannelId(DashBoardActivity.this));
                            astrologerNoAnswer = false;
                        }
                    } else if (astrologerAcceptedStatus.equalsIgnoreCase("false") && chatEnded) {
                        try {
                            CUtils.setUserDisconnectTime(callId);
                            if (connectDialog != null) {
                                connectDialog.dismiss();
                            }
                            if (waitDialog != null) {
                                waitDialog.dismiss();
                            }
                            astrologerNoAnswer = true;
                            AppConstants.chatQueueName = "astrologer-no-answer";
                            notifyChatRejected("astrologer-no-answer");
                            resetToHome();
                        } catch(Exception ex){
                            ex.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {}
        };
        VartaUserApplication.getChannelReference(callId).child("AstrologerAccepted").addValueEventListener(acceptedListener);
    } //End listenChatStatus()

    /**
     * Handles a connect reply whose status is "1". It stores the reply and a new callsid, resets
     * the accept flags, sets up the Firebase listeners and the disconnect timestamp, and shows the
     * connecting dialog. After 1.5 s it swaps that dialog for the waiting dialog. A missing
     * "callsid", "talktime" or "exophone" field throws, and the outer catch skips everything after
     * it.
     */
    public final void onChatConnected(final JSONObject response) {
        try {
            Gson gsonParser = new Gson();
            connectChat = gsonParser.fromJson(response.toString(), ConnectChatBean.class);
            // AppConstants.talkTime holds the talk time from this response in the form
            // "minutes:seconds ...". showOngoingCallNotification and computeRemainingTime parse it
            // later.
            if (connectChat.talktime != null && connectChat.talktime.length() > 0) {
                AppConstants.talkTime = connectChat.talktime;
            }
            final String callsid = response.getString("callsid");
            String talktime = response.getString("talktime");
            String exophone = response.getString("exophone");
            currentCallId = callsid;
            acceptDialog = null;
            // The accept state is reset for the new chat, so that flags left from an earlier chat
            // do not block the waiting dialog.
            acceptDialogShown = false;

            // The channel info is saved before the disconnect timestamp and the status listeners
            // are set up.
            CUtils.saveChannelInfo(DashBoardActivity.this, selectedAstrologer.astrologerId, callsid);
            // Set up connection state listening
            ValueEventListener vel = new NoOpValueEventListener(this);
            VartaUserApplication.getChannelReference(currentCallId).addValueEventListener(vel);
            setDisconnectTimestamp();
            listenChatStatus(callsid);

            connectDialog = new CallInitiatedDialog(callsid, talktime, exophone, "chat");
            connectDialog.show(getSupportFragmentManager(), "Dialog");

            // The 1.5 s delay lets an early acceptance win. If an accept dialog already exists,
            // the runnable returns before showing the waiting dialog, and also before registering
            // the connectivity receiver.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (acceptDialog != null || acceptDialogShown) {
                            return;
                        }
                        if (connectDialog != null) {
                            connectDialog.dismiss();
                        }
                        showWaitingDialog(callsid, "waiting_astrologer");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return;
                    }
                    try {
                        final IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                        // The connectivity receiver is registered only once the waiting dialog is
                        // up; unregisterConnectivityReceiver undoes this when the chat ends.
                        registerReceiver(connectivityReceiver, filter);
                    } catch (Exception ex) {
                    }
                }
            }, 1500L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openChatProfile(AstrologerDetailBean detail) {
        String walletBal = CUtils.getWalletBalance(this);
        // The cached balance is parsed as a number. At zero or below, for example "0.00", the
        // insufficient-balance dialog opens instead of the profile step.
        if (Double.parseDouble(walletBal) <= 0) {
            InsufficientBalanceDialog dialog = new InsufficientBalanceDialog("", walletBal, "", "chat");
            dialog.show(getSupportFragmentManager(), "InSufficientBalanceDialog");
            return;
        }
        endChatButton.setVisibility(View.VISIBLE);
        endChatButton.setEnabled(true);
        try {
            Intent intent = new Intent(this, ProfileForChat.class);
            intent.putExtra("fromWhere", "chat");
            // The profile step's result returns to onActivityResult under code 2000.
            // selectedAstrologer is set right after this call, before that result can be
            // delivered.
            startActivityForResult(intent, 2000);
        } catch (Exception ex) {
        }
        selectedAstrologer = detail;
        if (detail != null) {
            // The astrologer's URL text is stored for the completion screen that the EndChat
            // listener opens.
            CUtils.putDefaultString(this, "url_text_for_chat_completion", detail.urlText);
        }
    } //End openChatProfile()

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only replies to request code 2000 that carry extras are handled; other codes pass to the
        // superclass only.
        if (requestCode == 2000 && data != null && data.getExtras() != null) {
            boolean proceed = data.getExtras().getBoolean("IS_PROCEED");
            profileData = (UserProfileData) data.getExtras().get("USER_DETAIL");
            String fromWhere = data.getStringExtra("fromWhere");
            if (proceed && fromWhere.equalsIgnoreCase("chat")) {
                // A hidden return bar means no chat is running in the background. Otherwise a new
                // chat is refused with a snackbar.
                if (returnChatView.getVisibility() == View.GONE) {
                    String profileID = selectedAstrologer.astrologerId;
                    UserProfileData profile = profileData;
                    showChatFragment(ChatFragment.getInstance(), "CHATFRAGMENT");
                    chatTitleText.setText(selectedAstrologer.name);
                    String url = "https://www.consult-media.example";
                    // The picture is loaded only when the astrologer has an image file name; the
                    // name is added to the end of a fixed media base URL.
                    if (selectedAstrologer.imageFile != null && selectedAstrologer.imageFile.length() > 0) {
                        url += selectedAstrologer.imageFile;
                        astrologerProfilePic.setImageUrl(url, VolleySingleton.getInstance(context).imageLoader);
                    }
                    String progressText = getResources().getString(R.string.msg_please_wait);
                    runOnUiThread(new ShowProgressRunnable(this, progressText));
                    String urlText = selectedAstrologer.urlText;

                    // Without a network, the progress dialog posted just above is dismissed again
                    // and only a snackbar is shown.
                    if (!CUtils.isNetworkAvailable(this)) {
                        runOnUiThread(new DashboardDismissRunnable(this));
                        CUtils.showSnackbar(bottomNavigation, getResources().getString(R.string.no_internet), this);
                    } else {
                        HashMap<String, String> param = new HashMap<>();
                        param.put("key", CUtils.getAppSignatureHash(this));
                        param.put("userphoneno", CUtils.getUserId(this));
                        param.put("urltext", urlText);
                        param.put("countrycode", CUtils.getCountryCode(this));
                        param.put("pkgname", CUtils.getAppPackageName(this));
                        param.put("appversion", "5.1");
                        param.put("pw", CUtils.getUserPassword(this));
                        // Birth details go to the server only when the user chose to send the
                        // profile; otherwise only "isprofilepresent" = "0" is sent.
                        if (profile.isProfileSendToAstrologer) {
                            param.put("isprofilepresent", "1");
                            param.put("name", profile.name);
                            param.put("gender", profile.gender);
                            param.put("place", profile.place);
                            param.put("day", profile.day);
                            param.put("month", profile.month);
                            param.put("year", profile.year);
                            param.put("hour", profile.hour);
                            param.put("minute", profile.minute);
                            param.put("second", profile.second);
                            param.put("longdeg", profile.longdeg);
                            param.put("longmin", profile.longmin);
                            param.put("longew", profile.longew);
                            param.put("latmin", profile.latmin);
                            param.put("latdeg", profile.latdeg);
                            param.put("latns", profile.latns);
                            param.put("timezone", profile.timezone);
                            param.put("maritalStatus", profile.maritalStatus);
                            param.put("occupation", profile.occupation);
                        } else {
                            param.put("isprofilepresent", "0");
                        }
                        param.put("lang", CUtils.getLanguageCode(AppConstants.selectedLanguage));

                        // Request id 4 sends the answer to the connect branch of onResponse.
                        ApiRequest2 apiRequest2 = new ApiRequest2(Request.Method.POST, AppUrls.vartaBaseUrl + "sdk/connect-chat-v2", this, false, param, 4);
                        Request request = apiRequest2.request;
                        // Caching is switched off so that every connect attempt reaches the
                        // server.
                        request.setShouldCache(false);
                        requestQueue.add(request);
                    }
                } else {
                    CUtils.showSnackbar(containerLayout, getResources().getString(R.string.already_in_chat), this);
                }
            }
        }
    }

    /**
     * Asks the server for the next recharge offer under id 22; nothing is sent when the user is
     * offline or logged out.
     */
    public void fetchNextOffer() {
        if (!CUtils.isNetworkAvailable(this)) return;
        if (!CUtils.isLoggedIn(this)) return;
        HashMap<String, String> param = new HashMap<>();
        param.put("key", CUtils.getAppSignatureHash(this));
        param.put("phoneno", CUtils.getUserId(this));
        param.put("countrycode", CUtils.getCountryCode(this));
        param.put("appversion", "5.1");
        param.put("pkgname", CUtils.getAppPackageName(this));
        param.put("lang", CUtils.getLanguageCode(AppConstants.selectedLanguage));

        String url = AppUrls.vartaBaseUrl + "sdk/nextrecharge";
        ApiRequest2 apiRequest2 = new ApiRequest2(Request.Method.POST, url, this, false, param, 22);
        Request request = apiRequest2.request;
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    /**
     * Asks for the wallet balance under id 1. That id has no branch of its own in onResponse, so
     * the final branch reads the balance from the reply.
     */
    public final void fetchWalletBalance() {
        if (!CUtils.isNetworkAvailable(this)) return;

        HashMap<String, String> param = new HashMap<>();
        param.put("key", CUtils.getAppSignatureHash(this));
        param.put("userphoneno", CUtils.getUserId(this));
        param.put("countrycode", CUtils.getCountryCode(this));
        param.put("lang", CUtils.getLanguageCode(AppConstants.selectedLanguage));

        String url = AppUrls.vartaBaseUrl + "sdk/get-wallet-balance";
        ApiRequest2 apiRequest2 = new ApiRequest2(Request.Method.POST, url, this, false, param, 1);
        AstroApiRequest request = apiRequest2.request;
        requestQueue.add(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wallet_layout:
                CUtils.logFirebaseEvent("wallet_layout", "item_click");
                ReadFragment readFragment = new ReadFragment();
                navigateToScreen("recharge_screen");
                break;
            // The toolbar is put back in home mode before back navigation decides whether to leave
            // or show the exit dialog.
            case R.id.ivBack:
                switchToolbarMode("HomeFragment");
                handleBackNavigation();
                break;
            case R.id.ivback_chat:
                // Showing the return bar first, when a timer is running, leaves the user a way
                // back into the chat after leaving its screen.
                updateReturnChatView();
                switchToolbarMode("MainChatFragment");
                handleBackNavigation();
                break;
            case R.id.end_chat_button:
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
                View dialogLayout = getLayoutInflater().inflate(R.layout.end_chat_confirm_dialog, null);
                mBuilder.setView(dialogLayout);
                final TextView dialogText = (TextView) dialogLayout.findViewById(R.id.end_chat_confirm_text);
                dialogText.setTypeface(FontUtils.typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Semibold.ttf"));
                final TextView yesBtn = (TextView) dialogLayout.findViewById(R.id.end_chat_yes);
                final TextView noBtn = (TextView) dialogLayout.findViewById(R.id.end_chat_no);
                final AlertDialog alert = mBuilder.create();
                // Only the confirm button ends the chat; the other button just closes the dialog.
                yesBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alert.dismiss();
                        endChat();
                    }
                });
                noBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alert.dismiss();
                    }
                });
                alert.show();
                break;
            case R.id.search_btn:
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.notification_btn:
                Intent intent1 = new Intent(this, NotificationCenterActivity.class);
                startActivity(intent1);
                break;
            case R.id.inc_return_chat:
                // Reopening a chat hides the bar, puts the chat fragment back, and attaches the
                // message listener again.
                returnChatView.setVisibility(View.GONE);
                showChatFragment(ChatFragment.getInstance(), "CHATFRAGMENT");
                listenForMessages();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VartaUserApplication vartaUserApplication = (VartaUserApplication) getApplication();
        // The language is read from the application before the layout is inflated, so that the
        // locale typeface is chosen before any view is built.
        AppConstants.selectedLanguage = vartaUserApplication.languageType;
        CUtils.getTypefaceForLocale(this, AppConstants.selectedLanguage, "Regular");
        setContentView(R.layout.activity_main);
        // The screen is kept on while this activity is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        try {
            Intent intent = new Intent(this, MyCloudRegistrationService.class);
            startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        context = this;
        // The static reference lets onResponse drop replies that arrive after onDestroy has
        // cleared it.
        currentActivity = this;
        returnChatView = (View) findViewById(R.id.inc_return_chat);
        returnChatView.setOnClickListener(this);
        returnChatView.setVisibility(View.GONE);
        AppConstants.selectedIndex = 1;
        returnTimerText = (TextView) returnChatView.findViewById(R.id.timer);
        searchButton = (ImageView) findViewById(R.id.search_btn);
        notificationButton = (ImageView) findViewById(R.id.notification_btn);
        notificationButton.setVisibility(View.VISIBLE);

        bottomNavigation = (BottomNavigationView) findViewById(R.id.nav_view);
        containerLayout = (RelativeLayout) findViewById(R.id.container_layout);

        walletLayout = (LinearLayout) findViewById(R.id.wallet_layout);
        walletPriceText = (TextView) findViewById(R.id.wallet_price_txt);
        walletBoxLayout = (RelativeLayout) findViewById(R.id.wallet_box_layout);
        vartaIconLayout = (RelativeLayout) findViewById(R.id.varta_icon_layout);
        backTitleLayout = (LinearLayout) findViewById(R.id.back_title_layout);

        chatToolbar = (Toolbar) findViewById(R.id.toolbar_chat);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        chatBackButton = (ImageView) findViewById(R.id.ivback_chat);

        astrologerProfilePic = (CircularNetworkImageView) findViewById(R.id.astrologer_profile_pic);
        chatTitleText = (TextView) findViewById(R.id.title_text_chat);
        timerText = (TextView) findViewById(R.id.timer_textview);
        endChatButton = (TextView) findViewById(R.id.end_chat_button);

        chatBackButton.setOnClickListener(this);
        endChatButton.setOnClickListener(this);
        endChatButton.setEnabled(true);
        endChatButton.setVisibility(View.VISIBLE);

        titleText = (TextView) findViewById(R.id.tvTitle);
        backButton = (ImageView) findViewById(R.id.ivBack);

        demoText = (TextView) findViewById(R.id.demo_txt);
        demoText.setVisibility(View.GONE);

        titleText.setTypeface(FontUtils.typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Semibold.ttf"));
        walletPriceText.setTypeface(FontUtils.typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Bold.ttf"));
        // The home fragment loads before the bottom-bar listener is installed, so loading it does
        // not fire the listener.
        loadDashboard();
        bottomNavigation.setOnNavigationItemSelectedListener(navItemListener);
        customBottomNavigationFont(bottomNavigation);
        switchToolbarMode("HomeFragment");

        walletLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);

        searchButton.setOnClickListener(this);
        notificationButton.setOnClickListener(this);
        requestQueue = VolleySingleton.getInstance(this).requestQueue;

        if (getIntent().getExtras() != null) {
            userProfile = (UserProfileData) getIntent().getExtras().get("user_data");
        }
        // Extras take priority; without a "user_data" extra, the profile stored as selected is
        // used.
        if (userProfile == null) {
            userProfile = new UserProfileData();
            userProfile = CUtils.getSelectedProfile(this);
        }

        Intent intent = getIntent();
        handleIntent(intent);

        // Create receiver for network changes
        connectivityReceiver = new ConnectivityStatusReceiver();

        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Handles local broadcasts on "callBroadAction". A link holding "channelid"
                // announces acceptance for that channel; any other link opens that astrologer's
                // page. A broadcast with no link but with a message or title shows an info dialog.
                String msg = intent.getStringExtra("broadMsgResult");
                String title = intent.getStringExtra("broadTitleResult");
                String link = intent.getStringExtra("broadLinkResult");

                try {
                    if (link != null && link.length() > 0) {
                        if (link.contains("channelid")) {
                            // Only the second piece after splitting on "-" is kept as the channel
                            // id; for "channelid-abc" that is "abc".
                            String[] channelIdLink = link.split("-");
                            String channelId = "";
                            if (channelIdLink != null && channelIdLink.length > 1) {
                                channelId = channelIdLink[1];
                            }
                            // Same once-per-channel guard as in listenChatStatus, shared through
                            // AppConstants.announcedChannelId.
                            if (!AppConstants.announcedChannelId.equals(channelId)) {
                                AppConstants.announcedChannelId = channelId;
                                notifyAstrologerAccepted(DashBoardActivity.this, channelId);
                                astrologerNoAnswer = false;
                            }
                        } else {// Link opens the astrologer's profile
                            Intent filterIntent = new Intent(DashBoardActivity.this, AstrologerDescriptionActivity.class);
                            filterIntent.putExtra("phoneNumber", CUtils.getUserId(DashBoardActivity.this));
                            filterIntent.putExtra("urlText", link);
                            filterIntent.putExtra("msg", msg);
                            filterIntent.putExtra("title", title);
                            startActivity(filterIntent);
                        }
                    } else if ((msg != null && msg.length() > 0) || (title != null && title.length() > 0)) {
                        try {
                            // Determine what type of call was initiated
                            String prefsKey = "CHAT_CLICK";
                            // A non-empty "CHAT_CLICK" preference marks the request as a chat, and
                            // otherwise as a call; setInitialFragment empties it.
                            String callType = CUtils.getDefaultPreference(DashBoardActivity.this, prefsKey, "")
                                    .length() > 0 ? "chat" : "call";
                            showInfoDialog(msg, title, true, callType); // display message
                        }catch (Exception ex){ex.printStackTrace();}
                    }
                }catch (Exception ex){ex.printStackTrace();}
            }
        };
        // Registered with LocalBroadcastManager, so only broadcasts from inside this app arrive;
        // onDestroy unregisters it.
        if (broadcastReceiver != null)
            LocalBroadcastManager.getInstance(this).registerReceiver((broadcastReceiver),
                    new IntentFilter("callBroadAction"));

        checkAutoLogin();
    } //End onCreate()

    /**
     * Three toolbar modes. "HomeFragment" shows the logo, the wallet and the cached balance.
     * "MainChatFragment" only swaps the chat toolbar back to the main one and shows the bottom
     * bar. Any other text shows the back-and-title bar with the "my account" title.
     */
    public void switchToolbarMode(String mode) {
        if (mode.equals("HomeFragment")) {
            vartaIconLayout.setVisibility(View.VISIBLE);
            walletBoxLayout.setVisibility(View.VISIBLE);
            walletLayout.setVisibility(View.VISIBLE);
            backTitleLayout.setVisibility(View.GONE);
            walletPriceText.setText(getResources().getString(R.string.fenvaro_rupees_sign) + " " + CUtils.formatIndianNumber(CUtils.getWalletBalance(this)));

        } else if (mode.equals("MainChatFragment")) {

            toolbar.setVisibility(View.VISIBLE);
            chatToolbar.setVisibility(View.GONE);
            bottomNavigation.setVisibility(View.VISIBLE);

        } else {
            vartaIconLayout.setVisibility(View.GONE);
            walletBoxLayout.setVisibility(View.GONE);
            backTitleLayout.setVisibility(View.VISIBLE);
            titleText.setText(getResources().getString(R.string.my_account));
        }
    }

    /**
     * Cancels the ongoing notification, resets AppConstants.lastUpdateTime and empties the stored
     * channel info; finishChatSession and endChat call it.
     */
    public void clearCallState() {
        CUtils.cancelOngoingNotification(this);
        AppConstants.lastUpdateTime = 0L;
        CUtils.saveChannelInfo(this, "", "");
    } //End clearCallState()

    /**
     * Acts on each fragment the manager holds, so more than one branch can run in a single press.
     * On the home list it shows the exit dialog if a chat timer runs and finishes the activity if
     * not. On a chat it restores the main chrome and reloads home. On the profile it selects the
     * home item.
     */
    public final void handleBackNavigation() {
        FragmentManager frMgr = getSupportFragmentManager();
        if (frMgr == null) return;
        List<Fragment> fragments = frMgr.getFragments();
        if (fragments == null) return;
        for (int i = fragments.size()-1; i >= 0; --i) {
            Fragment f = fragments.get(i);
            if (f == null) continue;
            if (f instanceof ConsultationFragment) {
                if (chatTimer != null) {
                    try {
                        ChatExitDialog callInitiatedDialog = new ChatExitDialog("", "");
                        callInitiatedDialog.show(getSupportFragmentManager(), "Dialog");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    finish();
                }

            }

            if (f instanceof ChatFragment) {
                toolbar.setVisibility(View.VISIBLE);
                chatToolbar.setVisibility(View.GONE);
                bottomNavigation.setVisibility(View.VISIBLE);
                bottomNavigation.setSelectedItemId(R.id.navigation_home);
                loadDashboard();


            }
            if (f instanceof ProfileFragment) {
                bottomNavigation.setSelectedItemId(R.id.navigation_home);
            }
        }

    }

    /**
     * For each ChatFragment still held, it restores the main toolbar and bottom bar, reloads home,
     * and refreshes the wallet and menu labels.
     */
    public final void resetChatViews() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager == null) return;
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null) return;
        for (int i = fragments.size() - 1; i >= 0; --i) {
            Fragment f = fragments.get(i);
            if (f == null || !(f instanceof ChatFragment)) continue;
            toolbar.setVisibility(View.VISIBLE);
            chatToolbar.setVisibility(View.GONE);
            bottomNavigation.setVisibility(View.VISIBLE);
            bottomNavigation.setSelectedItemId(R.id.navigation_home);
            loadDashboard();
            try {
                updateWalletAndMenu();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } // endfor
    } // End resetChatViews()

    /**
     * Requests a Firebase sign-in token under id 23 only when there is no Firebase user, the
     * device is online and a stored password exists.
     */
    public void checkAutoLogin() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        if (auth.getCurrentUser() == null && CUtils.isNetworkAvailable(this)) {
            if (TextUtils.isEmpty(CUtils.getUserPassword(this))) return;
            CUtils.fetchUserToken(this, 23);
        }
    } //End checkAutoLogin()

    /**
     * Hide/show the chat return view based on whether chat is active
     */
    public final void updateReturnChatView() {
        // The running countdown is the only test used for whether the bar is shown.
        returnChatView.setVisibility(chatTimer != null ? View.VISIBLE : View.GONE);
    }

    public final void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ignored) {}
    }

    /**
     * Logged-out users go to sign-up, carrying the screen they asked for. For users who are logged
     * in, "recharge_screen" opens the wallet and any other value opens the account screen.
     */
    public void navigateToScreen(String screen) {
        if (!CUtils.isLoggedIn(this)) {
            CUtils.logFirebaseEvent("nav_signup", "item_click");
            Intent intent = new Intent(this, LoginSignUpActivity.class);
            intent.putExtra("is_from_screen", screen);
            startActivity(intent);
        } else if (screen.equals("recharge_screen")) {
            CUtils.logFirebaseEvent("nav_recharge", "item_click");
            openWallet();
        } else {
            switchToolbarMode("ProfileFragment");
            CUtils.logFirebaseEvent("nav_my_account", "item_click");
            startActivity(new Intent(this, MyAccountActivity.class));
        }
    }


    @Override
    public void onResponse(String response, int reqId) {
        try {
            // Turns the text back into its bytes as ISO-8859-1 and decodes them as UTF-8. If "é"
            // arrived as the two Latin-1 characters "Ã©", the bytes C3 A9 decode back to "é". On
            // failure, the text is kept as it is.
            response = new String(response.getBytes("ISO-8859-1"), "UTF-8");
        }
        catch (Exception e) {}
        // Replies that arrive after onDestroy are dropped.
        if (currentActivity == null) return;
        // The progress dialog stays open during a sign-in that an astrologer pick started, so it
        // covers the whole wait until the chat can open.
        if (!(pendingAstrologer != null && reqId == 23)) {
            dismissProgressDialog();
        }
        // Request 5: any non-empty reply clears the stored channel and the last update time.
        if (reqId == 5) {
            if (response != null && response.length() > 0) {
                AppConstants.lastUpdateTime = 0L;
                CUtils.saveChannelInfo(this, "", "");
            }
        } else if (reqId == 4) {
            // Remove progress control
            runOnUiThread(new DashboardDismissRunnable(this));

            if (response == null) return;

            try {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                String msg = jsonObject.getString("msg");

                // Connect reply statuses: "1" connected, "2" balance too low, "0" refused with a
                // reason code, and "3" unable to connect, where "#" in the message becomes "3".
                // Any other status shows a toast with the code.
                if (status.equals("1")) {
                    onChatConnected(jsonObject);
                } else if (status.equals("2")) {
                    String astrologername = jsonObject.getString("astrologername");
                    String userbalance = jsonObject.getString("userbalance");
                    String minbalance = jsonObject.getString("minbalance");
                    InsufficientBalanceDialog callInitiatedDialog = new InsufficientBalanceDialog(astrologername, userbalance, minbalance, "chat");
                    callInitiatedDialog.show(getSupportFragmentManager(), "Dialog");
                } else if (status.equals("0")) {
                    if (msg.equalsIgnoreCase("USER_BLOCKED")) {
                        msg = getResources().getString(R.string.user_blocked_msg);
                    } else if (msg.equalsIgnoreCase("ASTROLOGER_STATUS_BUSY")) {
                        msg = getResources().getString(R.string.astrologer_busy_msg_chat);
                    } else if (msg.equalsIgnoreCase("ASTROLOGER_STATUS_OFFLINE")) {
                        // The offline message depends on the astrologer's chat and call
                        // availability flags; when both match, or neither matches, the general
                        // offline text is used.
                        if (selectedAstrologer.isAvailableForChat.equalsIgnoreCase("true") && selectedAstrologer.isAvailableForCall.equalsIgnoreCase("false")) {
                            msg = getResources().getString(R.string.astrologer_offline_call);
                        } else if (selectedAstrologer.isAvailableForChat.equalsIgnoreCase("false") && selectedAstrologer.isAvailableForCall.equalsIgnoreCase("true")) {
                            msg = getResources().getString(R.string.astrologer_offline_chat);
                        } else {
                            msg = getResources().getString(R.string.astrologer_offline_msg);
                        }
                    } else if (msg.equalsIgnoreCase("ASTROLOGER_STATUS_DISABLED")) {
                        msg = getResources().getString(R.string.astrologer_status_disable);
                    } else if (msg.equalsIgnoreCase("CALL_API_FAILED")) {
                        msg = getResources().getString(R.string.call_api_failed_msg);
                    } else if (msg.equalsIgnoreCase("USER_IN_ANOTHER_CALL")) {
                        msg = getResources().getString(R.string.existing_chat_msg);
                    } else {
                        msg = getResources().getString(R.string.existing_chat_msg);
                    }
                    // A refused chat sends the screen home before the reason dialog is shown.
                    resetToHome();
                    showInfoDialog(msg, "", true, "chat");
                } else if(status.equals("3")) {
                    msg = getResources().getString(R.string.unable_to_connect_chat);
                    msg = msg.replace("#", "3");

                    showInfoDialog(msg, "", true, "chat");
                }else {
                    Toast.makeText(getApplicationContext(), "Authentication issue, please try again! ( Error code: "+status+" )", Toast.LENGTH_LONG).show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (reqId == 22) {
            try {
                JSONObject json = new JSONObject(response);
                // Next-offer replies are used only when "status" is "1"; the dialog is held back
                // if the one-rupee dialog has already been shown.
                if (!json.has("status") || !json.getString("status").equals("1")) return;
                nextOffer = new Gson().fromJson(json.toString(), NextOfferBean.class);
                // Let other dialogs be shown first
                if (!oneRsDialogShown) showNextOffer(nextOffer);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (reqId == 23) {
            String token;
            try {
                JSONObject json = new JSONObject(response);
                if (!json.has("status")) return;
                // A failed token reply shows an error only if an astrologer pick was waiting on
                // it; a background auto-login fails without any message.
                if (!json.getString("status").equals("1")) {
                    if (pendingAstrologer != null) {
                        dismissProgressDialog();
                        showInfoDialog(getString(R.string.msg_auth_failed), "", true, "chat");
                        pendingAstrologer = null;
                    }
                    return;
                }
                token = json.getString("token");
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }
            FirebaseAuth auth = FirebaseAuth.getInstance();
            try {
                // Signs in with the custom token; AuthCompleteListener handles the result, which
                // is tied to this activity's lifecycle.
                auth.signInWithCustomToken(token).addOnCompleteListener(this, new AuthCompleteListener(this));
            } catch (Exception ignored) {}
        } else if (reqId == 2) {
            super.onResponse(response, reqId);
        } else {
            // All remaining ids, including the wallet request 1, read the balance from the
            // "userbalancce" field, store it and update the label.
            if (response == null || response.length() <= 0) return;

            try {
                JSONObject jsonObject = new JSONObject(response);
                String walletBalance = jsonObject.getString("userbalancce");
                if (walletBalance != null && walletBalance.length() > 0) {
                    CUtils.saveWalletBalance(DashBoardActivity.this, walletBalance);
                    walletPriceText.setText(getResources().getString(R.string.fenvaro_rupees_sign)+" "+ CUtils.formatIndianNumber(CUtils.getWalletBalance(this)));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    } // End onResponse()

    /**
     * Puts the chat fragment in nav_host_fragment on the back stack, then hides the main toolbar
     * and bottom bar and shows the chat toolbar.
     */
    public void showChatFragment(Fragment fragment, String tag) {
        try {
            ChatFragment.getInstance();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.nav_host_fragment, fragment, tag);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            toolbar.setVisibility(View.GONE);
            chatToolbar.setVisibility(View.VISIBLE);
            bottomNavigation.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The "waiting_astrologer" type replaces any earlier waiting dialog. Every other type counts
     * as an acceptance: it closes the connecting and waiting dialogs, sets acceptDialogShown and
     * keeps the new dialog in acceptDialog.
     */
    public void showWaitingDialog(String mListenKey, String type) {
        try {
            if (type.equals("waiting_astrologer")) {
                if (waitDialog != null) {
                    waitDialog.dismiss();
                }
                waitDialog = new ChatRequestDialog(this, getResources().getString(R.string.waiting_for_astrologer_to_accept_chat), "", mListenKey, type).show();
            } else {
                if (connectDialog != null) {
                    connectDialog.dismiss();
                }
                if (waitDialog != null) {
                    waitDialog.dismiss();
                }
                acceptDialogShown = true;
                acceptDialog = new ChatRequestDialog(this, getResources().getString(R.string.astrologer_accepted_chat_request), "", mListenKey, type).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setInitialFragment(Fragment fragment, String tag) {
        // Clearing "CHAT_CLICK" makes later info dialogs default to the call type until a chat
        // sets it again.
        CUtils.putDefaultString(this, "CHAT_CLICK", "");
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.nav_host_fragment, fragment, tag);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } catch (Exception e) {
            // A failed commit, such as one after the state was saved, leaves the flag for onResume
            // to retry.
            needsHomeReload = true;
            e.printStackTrace();
        }
    }

    public final void replaceFragment(Fragment fragment, String tag) {
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.nav_host_fragment, fragment, tag);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the snackbar for a rejection reason and returns to the chat list, once for each
     * ChatFragment held. Unknown reasons skip that fragment.
     */
    public void notifyChatRejected(String reason) {
        // Return from chat mode to chat list
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager == null) return;
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null) return;
        for (int i = fragments.size()-1; i >= 0; --i) {
            Fragment f = fragments.get(i);
            if (f == null || !(f instanceof ChatFragment)) continue;

            String msg;
            if (reason.equalsIgnoreCase("user-no-answer") || reason.equalsIgnoreCase("user-busy")) {
                msg = getResources().getString(R.string.chat_not_accepted_by_you);
            } else if (reason.equalsIgnoreCase("astrologer-no-answer")) {
                msg = getResources().getString(R.string.chat_not_accepted_by_astrologer);
            } else if (reason.equalsIgnoreCase("cancel-request")) {
                msg = getResources().getString(R.string.cancelled_request);
            } else {
                continue;
            }
            CUtils.showSnackbar(containerLayout, msg, this);
            // Return normal screen
            returnToChatList();
        }
    }

    /**
     * unregisterReceiver throws if the receiver is not registered. Swallowing that lets endChat,
     * onResume and onDestroy all call this without tracking whether it is registered.
     */
    public final void unregisterConnectivityReceiver() {
        try {
            if (connectivityReceiver != null) unregisterReceiver(connectivityReceiver);
        } catch (Exception ignored) {}
    }

    /**
     * Detaches the two status listeners from the channel stored with them, then forgets both and
     * the id, so a second call does nothing.
     */
    private void removeChatStatusListeners() {
        if (statusCallId == null) return;
        if (endChatListener != null) {
            VartaUserApplication.getChannelReference(statusCallId).child("EndChat").removeEventListener(endChatListener);
        }
        if (acceptedListener != null) {
            VartaUserApplication.getChannelReference(statusCallId).child("AstrologerAccepted").removeEventListener(acceptedListener);
        }
        endChatListener = null;
        acceptedListener = null;
        statusCallId = null;
    }

    public void loadDashboard() {
        setInitialFragment(ConsultationFragment.newInstance("dashboard"), "HOMEFRAGMENT");
    }

    /**
     * Handles an ACTION_VIEW link, then the intent's extras. Chat-host links open the wallet for
     * two known segments when the user is logged in. The horoscope host opens in the browser, and
     * everything else goes to handleDeepLink. Extras may name an astrologer page or carry a
     * message to show.
     */
    public final void handleIntent(Intent intent) {
        if (intent != null) {
            try {
                Uri data = intent.getData();
                String action = intent.getAction() == null ? "" : intent.getAction();
                if (Intent.ACTION_VIEW.equals(action) && data != null) {
                    String lastSegment = data.getLastPathSegment() == null ? "" : data.getLastPathSegment();
                    String link = data.toString();
                    if (link.contains("https://chat.horoscope-portal.example") ||
                            link.contains("http://chat.horoscope-portal.example")) {

                        String getPartnerId = "";
                        // Logged-out users get no action for chat-host links here.
                        if (CUtils.isLoggedIn(this)) {
                            if (lastSegment.equals("consultationHistory") ||
                                    lastSegment.equals("rechargenow")) {
                                getPartnerId = data.getQueryParameter("prtnr_id");
                                if(!TextUtils.isEmpty(getPartnerId) && CUtils.isNetworkAvailable(this)){
                                    FenvaRoHelper.createSession(this,getPartnerId);
                                }
                                openWallet();
                            }
                        }
                    } else if (link.contains("http://www.horoscope-portal.example/horoscope") ||
                            link.contains("https://www.horoscope-portal.example/horoscope")) {
                        CUtils.openChromeUrl(this,data);
                    } else {
                        handleDeepLink(intent);
                    }
                }
                final Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String title = "";
                    String message = "";
                    if(bundle.containsKey("title")){
                        title = bundle.getString("title");
                    }
                    if(bundle.containsKey("msg")){
                        message = bundle.getString("msg");
                    }
                    if(bundle.containsKey("astrologerUrl")){
                        String astrologerUrl = bundle.getString("astrologerUrl");
                        if(astrologerUrl != null && astrologerUrl.length() > 0){
                            // Only the last piece of the astrologer URL after splitting on "/" is
                            // passed on; for "a/b/name" that is "name".
                            String[] stringArray = astrologerUrl.split("\\/");
                            if (stringArray != null && stringArray.length > 0) {
                                Intent filterIntent = new Intent(this, AstrologerDescriptionActivity.class);
                                filterIntent.putExtra("phoneNumber", CUtils.getUserId(this));
                                filterIntent.putExtra("urlText", stringArray[stringArray.length - 1]);
                                filterIntent.putExtra("msg", message);
                                filterIntent.putExtra("title", title);
                                startActivity(filterIntent);
                            }
                        }

                    }else if((message != null && message.length() > 0) && (title != null && title.length() > 0)){
                        String prefsKey = "CHAT_CLICK";
                        String callType = CUtils.getDefaultPreference(this, prefsKey, "")
                                .length() > 0 ? "chat" : "call";
                        showInfoDialog(message, title, true, callType); // display message
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    } //End handleIntent()

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Finishes the activity even when the superclass only popped a fragment.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleans up in this order: the connectivity receiver, the chat status listeners, the local
        // receiver, and then the static reference that onResponse checks.
        unregisterConnectivityReceiver();
        removeChatStatusListeners();
        if (broadcastReceiver != null) LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        currentActivity = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The menu key is consumed. The back key runs this screen's own back logic and is
            // consumed too.
            case KeyEvent.KEYCODE_MENU:
                return true;
            case KeyEvent.KEYCODE_BACK:
                try {
                    updateReturnChatView();
                    handleBackNavigation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The new intent gets the same link and extras handling as the launching one, then the
        // recharge result below.
        super.onNewIntent(intent);
        handleIntent(intent);

        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.getBoolean("is_recharged")) {
            String orderId = bundle.getString("order_id");
            String paymentStatus = bundle.getString("order_status");
            String rechargeAmt = bundle.getString("recharge_amount");
            String paymentMode = bundle.getString("payment_mode");

            // Status "0" is a failed payment and is checked again with the server; any other
            // status goes straight to the result display.
            if (paymentStatus.equals("0")) { //failed
                checkRechargeStatus(paymentStatus, orderId, rechargeAmt, requestQueue, paymentMode);
            } else {  //success or pending
                showRechargeResult(containerLayout, paymentStatus, orderId, rechargeAmt, requestQueue);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Returning to the screen retries a Firebase sign-in that may not have finished.
        checkAutoLogin();
    }

    @Override
    public void onResume() {
        super.onResume();
        // No call id while the return bar is still visible means the chat ended while the screen
        // was away, so the receiver, the timer views and the fragment are reset.
        if (TextUtils.isEmpty(DashBoardActivity.currentCallId) && returnChatView.getVisibility() == View.VISIBLE) {
            unregisterConnectivityReceiver();
            resetTimerViews();
            resetToHome();
        }
        VartaUserApplication.isAppStarted = true;
        VartaUserApplication vartaUserApplication = (VartaUserApplication) getApplication();
        AppConstants.selectedLanguage = vartaUserApplication.languageType;
        CUtils.getTypefaceForLocale(this, AppConstants.selectedLanguage, "Regular");
        // Selecting the home item runs navItemListener the same way a tap does, which switches the
        // toolbar to home mode.
        bottomNavigation.setSelectedItemId(R.id.navigation_home);

        updateWalletAndMenu();

        if (CUtils.isNetworkAvailable(this)) {
            // The stored "pref_next_offer" date and today are both parsed and formatted again as
            // yyyyMMdd and then compared. A stored value that cannot be parsed leaves sameDay
            // false, so the offer is fetched again.
            boolean sameDay  = false;
            if(!TextUtils.isEmpty(getSharedPreferences("VartaPref", MODE_PRIVATE)
                    .getString("pref_next_offer", ""))){
                String strDate = getSharedPreferences("VartaPref", MODE_PRIVATE)
                        .getString("pref_next_offer", "");
                String currentDate = new SimpleDateFormat("yyyyMMdd").format(new Date());

                try{
                    Date dateOFserver = new SimpleDateFormat("yyyyMMdd").parse(strDate);
                    Date currentDate1 = new SimpleDateFormat("yyyyMMdd").parse(currentDate);

                    SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMdd");
                    String dateOFserver1 = format1.format(dateOFserver);
                    String currentDate2 = format1.format(currentDate1);
                     sameDay = dateOFserver1.equals(currentDate2);
                }catch(ParseException ex){
                    ex.printStackTrace();
                }
                if(!sameDay){
                    fetchNextOffer();
                }
            }else{
                fetchNextOffer();
            }
        }
        // A pending chat-enabled flag is used once: it is cleared, and a new home fragment loads
        // in the main toolbar mode.
        if (AppConstants.chatEnabled) {
            switchToolbarMode("MainChatFragment");
            AppConstants.chatEnabled = false;
            replaceFragment(ConsultationFragment.newInstance("dashboard"), "HOMEFRAGMENT");
        }
        if (needsHomeReload) {
            needsHomeReload = false;
            replaceFragment(ConsultationFragment.newInstance("dashboard"), "HOMEFRAGMENT");
        }

        boolean isLoggedin = CUtils.isLoggedIn(this);
        if(!TextUtils.isEmpty(pendingDeepLink) && isLoggedin){
            openDeepLink(pendingDeepLink);
        }
        pendingDeepLink = "";
        try {
            // The category and service caches are downloaded again only when they are empty for
            // the current language; handleDeepLink reads both.
            if(TextUtils.isEmpty(FenvaRoHelper.getDefaultPreference(this,"Fenvaro_data" + AppConstants.selectedLanguage,""))){
                startService(new Intent(this, FenvaRoDataDownloadService.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if(TextUtils.isEmpty(FenvaRoHelper.getDefaultPreference(this,"Astroservice_data" + AppConstants.selectedLanguage, ""))){
                startService(new Intent(this, AstroServiceDownloader.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Decodes the stored link, for example "a%2Fb" to "a/b", and runs it through handleIntent as
     * an ACTION_VIEW intent; errors are swallowed.
     */
    public final void openDeepLink(String deepLink){
        try {
            String url = URLDecoder.decode(deepLink, "UTF-8");
            Intent intent1 = new Intent();
            intent1.setAction(Intent.ACTION_VIEW);
            intent1.setData(Uri.parse(url));
            handleIntent(intent1);
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // VartaUserApplication.isAppStarted is true from onResume until onStop.
        VartaUserApplication.isAppStarted = false;
    }

    /**
     * Opens the wallet screen and names this activity as the caller.
     */
    public void openWallet() {
        Intent readIntent = new Intent(this, WalletActivity.class);
        readIntent.putExtra("calling_activity", "DashBoardActivity");
        startActivity(readIntent);
    }

    /**
     * Asks the Firebase server to write its own timestamp into UserDisconnectTime if this client's
     * connection drops. The server runs such a write once, which is why the connectivity receiver
     * registers it again after a reconnect.
     */
    public final void setDisconnectTimestamp() {
        try {
            // Record the time on the server when this client disconnects
            VartaUserApplication.getChannelReference(CUtils.getChannelId(DashBoardActivity.this))
                    .child("UserDisconnectTime")
                    .onDisconnect()
                    .setValue(ServerValue.TIMESTAMP);
        } catch (Exception e) {

        }

    } //End setDisconnectTimestamp()

    /**
     * Static wrappers so that helper classes that hold this activity can unregister the receiver
     * or dismiss the progress dialog.
     */
    public static void unregisterConnectivityReceiverFor(DashBoardActivity act) {
        act.unregisterConnectivityReceiver();
    }

    public static void dismissProgressExternal(DashBoardActivity act) {
        act.dismissProgressDialog();
    }

    /**
     * Hides and zeroes the timer labels and hides the return bar. It only drops the timer
     * reference; endChat and endChatUi cancel the timer themselves.
     */
    public final void resetTimerViews() {
        timerText.setVisibility(View.GONE);
        timerText.setText("00:00:00");
        returnTimerText.setText("00:00:00");
        chatTimer = null;
        returnChatView.setVisibility(View.GONE);
    }

    @Override
    public void onErrorResponse(VolleyError error) {}

    /**
     * Returns from a rejected chat: the return bar is updated from the timer state, the main
     * toolbar comes back, and resetChatViews reloads home.
     */
    public void returnToChatList() {
        updateReturnChatView();
        switchToolbarMode("MainChatFragment");
        resetChatViews();
    }

    /**
     * Computes the remaining talk time based on the countdown timer
     *
     * @param elapsedTime
     * @return remaining talk time in seconds
     */
    public final String computeRemainingTime(String elapsedTime) {
        // Balance time comes from AppConstants.talkTime in the form "minutes:seconds ...", for
        // example "5:30 min" gives 330000 ms. Without a colon it stays 0.
        long userBalanceTime = 0;
        try {
            if (AppConstants.talkTime.length() > 0) {
                String[] userBalance = AppConstants.talkTime.split(":");
                if (userBalance != null && userBalance.length > 1) {
                    String[] seconds = userBalance[1].split(" ");
                    long minutesInMilli = TimeUnit.MINUTES.toMillis(Integer.parseInt(userBalance[0]));
                    long secondsInMilli = TimeUnit.SECONDS.toMillis(Integer.parseInt(seconds[0]));
                    userBalanceTime = minutesInMilli + secondsInMilli;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        long talkTime = 0;
        try {
            // The label "00:00:00" counts as zero elapsed time. For "00:02:15", that is 135000 ms,
            // which leaves 330000 - 135000 = 195000 ms.
            if (!elapsedTime.equals("00:00:00")) {
                String[] timeArray = elapsedTime.split(":");
                // Converting hours and minutes to milliseconds
                long hoursInMilli = TimeUnit.HOURS.toMillis(Integer.parseInt(timeArray[0]));
                long minutesInMilli = TimeUnit.MINUTES.toMillis(Integer.parseInt(timeArray[1]));
                long secondsInMilli = TimeUnit.SECONDS.toMillis(Integer.parseInt(timeArray[2]));
                talkTime = hoursInMilli + minutesInMilli + secondsInMilli;
            }
            // Compute the remaining talk time
            talkTime = userBalanceTime - talkTime;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Convert milliseconds to seconds
        String remainingTalktime;
        try {
            // The result is whole seconds as text, for example "195"; it can be negative when the
            // label time is larger than the balance.
            remainingTalktime = "" + (int) TimeUnit.MILLISECONDS.toSeconds(talkTime);
        } catch (Exception e) {
            e.printStackTrace();
            remainingTalktime = "00";
        }
        return remainingTalktime;
    }

    /**
     * Reacts to system connectivity changes during a chat. On the first loss it schedules a
     * dashboard reset after 60 s. On the first reconnect it registers the disconnect write again,
     * records the regain time, and cancels the pending reset. Repeated broadcasts of the same
     * state are ignored.
     */
    public class ConnectivityStatusReceiver extends BroadcastReceiver {
        @Override public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager.getActiveNetworkInfo() != null) {
                // Connectivity restored
                if (!connectivityLost) return;
                // The server has already run the earlier disconnect write when the link dropped,
                // so a new one is registered for the next drop.
                setDisconnectTimestamp();
                try {
                    VartaUserApplication.getChannelReference(CUtils.getChannelId(DashBoardActivity.this))
                        .child("UserConnRegainTime")
                        .setValue(ServerValue.TIMESTAMP);
                } catch (Exception ex) {}
                try {
                    if (disconnectHandler != null && disconnectRunnable != null) {
                        disconnectHandler.removeCallbacks(disconnectRunnable);
                        disconnectHandler = null;
                        disconnectRunnable = null;
                    }
                } catch (Exception ex) {}
                connectivityLost = false;
            } else {
                // Connectivity lost
                if (connectivityLost) return;
                try {
                    // Only one reset is scheduled for each outage; ResetDashboardRunnable runs if
                    // the network does not return within 60000 ms.
                    if (disconnectHandler == null || disconnectRunnable == null) {
                        disconnectHandler = new Handler();
                        disconnectRunnable = new ResetDashboardRunnable(DashBoardActivity.this);
                        disconnectHandler.postDelayed(disconnectRunnable, 60000L);
                    }
                } catch (Exception ex) {}
                connectivityLost = true;
            }
        }
    }
}

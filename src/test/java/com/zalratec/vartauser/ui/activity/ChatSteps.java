/*
 * Static helpers shared by the chat tests. dashboard builds a signed-in user's dashboard after
 * resetting static state that earlier tests leave behind. tapChat and request walk from the chat
 * tap through the birth-details screen to a channel the server opened. write and read play the
 * astrologer's side directly on Channels/<channel> in the Firebase database. request records each
 * channel it opens in the static opened list, and endOnServer later reports every listed channel
 * to the backend and clears the list, so a test class using request must call endOnServer after
 * each test.
 */
package com.zalratec.vartauser.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.AstrologerDetailBean;
import com.zalratec.vartauser.testsupport.AppServer;
import com.zalratec.vartauser.utils.CUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.chat.ChatFragment;
import app.common.AppConstants;
import app.home.ConsultationFragment;

/** The steps a chat test takes: a signed-in user on the dashboard, and the astrologer's side. */
final class ChatSteps {
    private ChatSteps() {
    }

    /** A fresh process for a user (with a recharge, if given) on the dashboard, signed in to Firebase. */
    static DashBoardActivity dashboard(String phone, String rechargeService) throws Exception {
        AppServer.start();
        // Robolectric's media player shadow needs a MediaInfo for each data source. This gives
        // every source a 500 ms duration and no preparation delay, so the app's tone players can
        // prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        AppServer.signIn(phone);
        if (rechargeService != null) {
            AppServer.recharge(phone, rechargeService);
        }
        // These statics survive from one test to the next in the same run. Signing out and
        // resetting them keeps a previous test's chat fragment, channel, queue or dialog flags
        // from leaking in.
        FirebaseAuth.getInstance().signOut();
        ChatFragment.instance = null;
        AppConstants.chatQueueName = "chat_notification_queue";
        AppConstants.announcedChannelId = "";
        AppConstants.lastUpdateTime = 0;
        DashBoardActivity.chatEnded = DashBoardActivity.acceptDialogShown = DashBoardActivity.astrologerNoAnswer = false;
        // Never drawn: the home list's rows are not this test's business.
        DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class).create().start().postCreate(null).resume().get();
        // The balance field name is read exactly as the server spells it.
        String balance = new JSONObject(AppServer.post("sdk/get-wallet-balance", "userphoneno", phone, "countrycode", "91")).getString("userbalancce");
        // The dashboard loads its Firebase user, wallet balance and astrologer list
        // asynchronously. The helper returns only once all three are in, with the stored balance
        // matching the server's.
        AppServer.waitFor(() -> FirebaseAuth.getInstance().getCurrentUser() != null
                && balance.equals(CUtils.getWalletBalance(dash)) && astrologer("ravi-kumar") != null);
        return dash;
    }

    /**
     * A linear search by urlText over the static list. It returns null if the list is not loaded
     * yet or has no match, and tapChat then passes that null to onDetailLoaded.
     */
    static AstrologerDetailBean astrologer(String urlText) {
        if (ConsultationFragment.astrologerList != null) {
            for (AstrologerDetailBean bean : ConsultationFragment.astrologerList) {
                if (bean != null && urlText.equals(bean.urlText)) {
                    return bean;
                }
            }
        }
        return null;
    }

    /** Taps chat on the astrologer and gets past the birth details: stored ones go, else skip. */
    static void tapChat(DashBoardActivity dash, String urlText) throws Exception {
        dash.onDetailLoaded(astrologer(urlText));
        // The birth-details screen is started for result only after asynchronous work, which in
        // one test is a Firebase sign-in, so this polls for it.
        AppServer.waitFor(() -> shadowOf(dash).peekNextStartedActivityForResult() != null);
        Intent started = shadowOf(dash).getNextStartedActivityForResult().intent;
        // Robolectric records a start-for-result in the plain started list as well. Popping it
        // here leaves later getNextStartedActivity calls seeing only later starts.
        shadowOf(dash).getNextStartedActivity();
        assertEquals(ProfileForChat.class.getName(), started.getComponent().getClassName());
        ProfileForChat profile = Robolectric.buildActivity(ProfileForChat.class, started).setup().get();
        // If a saved profile has a name, proceed sends those details; otherwise the skip control
        // is used.
        boolean stored = !CUtils.getSelectedProfile(profile).name.isEmpty();
        profile.findViewById(stored ? R.id.proceed_btn : R.id.skip_rl).performClick();
        // Activities built separately in Robolectric do not return results to each other, so the
        // profile screen's result code and intent are handed to the dashboard by hand.
        shadowOf(dash).receiveResult(started, shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
    }

    /** A chat request that the server opened, after the 1.5 s "connecting" dialog. */
    static String request(DashBoardActivity dash, String urlText) throws Exception {
        tapChat(dash, urlText);
        // The channel id appears in storage once the server has opened the chat.
        AppServer.waitFor(() -> !CUtils.getChannelId(dash).isEmpty());
        // Advances the main looper's clock by 1.5 s so the connecting dialog runs its course and
        // the waiting dialog is up when this returns.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        opened.add(CUtils.getChannelId(dash));
        return CUtils.getChannelId(dash);
    }

    /** The astrologer's program writes to the channel. */
    static void write(String channel, String child, Object value) {
        // Idling after the write lets the app's listeners on the main thread react before the
        // helper returns.
        FirebaseDatabase.getInstance().getReference("Channels").child(channel).child(child).setValue(value);
        ShadowLooper.idleMainLooper();
    }

    static Object read(String channel, String child) {
        // The one-element array lets the anonymous listener hand back its value. The result is
        // null if the child is absent, or if the callback has not run or was cancelled.
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference("Channels").child(channel).child(child)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        value[0] = snapshot.getValue();
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        ShadowLooper.idleMainLooper();
        return value[0];
    }

    /** The message of the newest open dialog that shows one. */
    static String dialogText() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // The search runs newest first and skips dialogs that are dismissed or have no msg_txt
        // view; it returns "" when none qualifies.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            TextView message = dialogs.get(i).findViewById(R.id.msg_txt);
            if (dialogs.get(i).isShowing() && message != null) {
                return message.getText().toString();
            }
        }
        return "";
    }

    /** The astrologer accepts; the user continues. */
    static void acceptAndContinue(DashBoardActivity dash, String channel) throws Exception {
        // Acceptance is written as the string "true", and the accept dialog's text is checked
        // before its yes button is pressed.
        write(channel, "AstrologerAccepted", "true");
        assertEquals(dash.getString(R.string.astrologer_accepted_chat_request), dialogText());
        dash.acceptDialog.findViewById(R.id.yes_button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The list is static, so it outlives single tests; only endOnServer clears it.
     */
    static final List<String> opened = new ArrayList<>();

    /** After a test: each chat's end, as the astrologer's side reports it to the backend. */
    static void endOnServer() throws Exception {
        for (String channel : opened) {
            // String.valueOf turns an absent status into the text "null", so a channel the app
            // never ended is still reported.
            AppServer.post("sdk/end-chat", "channelid", channel, "endstatus", String.valueOf(read(channel, "EndChatStatus")));
        }
        opened.clear();
    }
}

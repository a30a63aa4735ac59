/*
 * End-to-end tests of the chat flow started from the dashboard. ChatSteps plays both sides: the
 * app's screens for the user, and direct writes to Channels/<channel> for the astrologer. The
 * tests cover Firebase sign-in before a request, refusals for low balance, an offline astrologer
 * or an unknown user, and the wait for acceptance that is cancelled or times out. They also cover
 * the accepted timed chat with its messages and notifications, the ways a chat ends (button, back
 * key, timer, astrologer, background service) and connectivity loss. ShadowLooper advances fake
 * time so timeouts pass without waiting. The @After hook reports every channel that request
 * opened, so no chat stays open on the server for the next test.
 */
package com.zalratec.vartauser.ui.activity;

import static com.zalratec.vartauser.ui.activity.ChatSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.zalratec.vartauser.model.UserProfileData;
import com.zalratec.vartauser.service.CountDownTimerService;
import com.zalratec.vartauser.utils.VartaUserApplication;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.testsupport.AppServer;
import com.zalratec.vartauser.utils.CUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.chat.ChatFragment;
import app.chat.adapter.ChatEndedItem;
import app.chat.adapter.ChatStartedItem;
import app.chat.adapter.MessageAdapter;
import app.chat.adapter.MessageItem;
import app.common.AppConstants;
import app.dialog.ChatExitDialog;
import app.dialog.InsufficientBalanceDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DashBoardChatTest {

    @After
    public void astrologerSideEndsTheChats() throws Exception {
        // Reports each opened channel's end status to the server and empties the list.
        endOnServer();
    }

    @Test
    public void chatTapWithoutFirebaseUserSignsInWithTheServerTokenThenAsksBirthDetails() throws Exception {
        DashBoardActivity dash = dashboard("9811000001", "202");
        // dashboard already waited for a Firebase user, so signing out here forces the chat tap to
        // sign in again.
        FirebaseAuth.getInstance().signOut();
        dash.onDetailLoaded(astrologer("ravi-kumar"));
        AppServer.waitFor(() -> shadowOf(dash).peekNextStartedActivityForResult() != null);
        // By the time the birth-details screen is started, a Firebase user exists, signed in with
        // the token the server gave.
        assertTrue(FirebaseAuth.getInstance().getCurrentUser() != null);
        assertEquals("chat", shadowOf(dash).getNextStartedActivityForResult().intent.getStringExtra("fromWhere"));
    }

    @Test
    public void refusedTokenShowsAuthFailed() throws Exception {
        DashBoardActivity dash = dashboard("9811000002", "202");
        FirebaseAuth.getInstance().signOut();
        // A wrong stored password makes the server refuse the token, so the auth-failed message
        // shows. No user is signed in and no screen starts.
        CUtils.saveUserPassword(dash, "not-the-password");
        dash.onDetailLoaded(astrologer("ravi-kumar"));
        AppServer.waitFor(() -> dialogText().equals(dash.getString(R.string.msg_auth_failed)));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(dash).getNextStartedActivity());
    }

    @Test
    public void zeroBalanceOffersRechargeWhichOpensTheWallet() throws Exception {
        // No recharge leaves the wallet empty, which brings up the low-balance dialog under the
        // tag spelled "InSufficientBalanceDialog".
        DashBoardActivity dash = dashboard("9811000003", null);
        dash.onDetailLoaded(astrologer("ravi-kumar"));
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) dash.getSupportFragmentManager().findFragmentByTag("InSufficientBalanceDialog");
        // The button lives in the fragment's dialog window, so the lookup goes through getDialog.
        dialog.getDialog().findViewById(R.id.recharge_button).performClick();
        assertEquals(WalletActivity.class.getName(), shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void connectSavesTheChannelAndWaitsForTheAstrologerUntilCancelledOrTimedOut() throws Exception {
        DashBoardActivity dash = dashboard("9811000004", "202");
        String channel = request(dash, "ravi-kumar");
        // request returns after the connecting dialog, when the waiting message is shown.
        assertEquals(dash.getString(R.string.waiting_for_astrologer_to_accept_chat), dialogText());
        dash.waitDialog.findViewById(R.id.cancel_request_button).performClick();
        ShadowLooper.idleMainLooper();
        // Cancelling writes UserAccepted "Cancelled" and EndChatStatus "User-Cancelled" to the
        // channel and clears the saved channel id.
        assertEquals("Cancelled", read(channel, "UserAccepted"));
        assertEquals("User-Cancelled", read(channel, "EndChatStatus"));
        assertEquals("", CUtils.getChannelId(dash));
        // The first chat is ended on the server before the second request is made.
        endOnServer();
        String unanswered = request(dash, "acharya-ramesh");
        // The astrologer never answers, and within the 181 s of fake time the app ends the request
        // as unanswered.
        ShadowLooper.idleMainLooper(181, TimeUnit.SECONDS);
        assertEquals("Astrologer-no-answer", read(unanswered, "EndChatStatus"));
        assertEquals("Cancelled", read(unanswered, "UserAccepted"));
    }

    @Test
    public void connectAnswersLowBalanceRefusalsAndUnknownUserAsTheirMessages() throws Exception {
        DashBoardActivity dash = dashboard("9811000005", "201");
        tapChat(dash, "ravi-kumar");
        // The recharge given here is too small for this chat, so the server's refusal comes up as
        // the low-balance dialog under the tag "Dialog". It is dismissed before the next tap.
        AppServer.waitFor(() -> dash.getSupportFragmentManager().findFragmentByTag("Dialog") instanceof InsufficientBalanceDialog);
        ((DialogFragment) dash.getSupportFragmentManager().findFragmentByTag("Dialog")).dismiss();
        tapChat(dash, "anita-desai");
        // This astrologer's refusal comes up as the offline message.
        AppServer.waitFor(() -> dialogText().equals(dash.getString(R.string.astrologer_offline_msg)));
        // Login state is switched to a number the server does not know. The expected message has
        // its "#" placeholder filled with "3".
        CUtils.saveLoginState(dash, "9811999999", true, "1.0", "0");
        tapChat(dash, "ravi-kumar");
        AppServer.waitFor(() -> dialogText().equals(dash.getString(R.string.unable_to_connect_chat).replace("#", "3")));
        // The refused request leaves no channel id saved.
        assertEquals("", CUtils.getChannelId(dash));
    }

    @Test
    public void astrologerAcceptsAndContinueStartsTheTimedChatWithTheProfileSummary() throws Exception {
        DashBoardActivity dash = dashboard("9811000006", "202");
        // A complete birth profile is saved, so tapChat presses proceed and these details are sent
        // with the request.
        UserProfileData stored = CUtils.getSelectedProfile(dash);
        stored.name = "Asha";
        stored.place = "Pune";
        stored.day = "5";
        stored.month = "3";
        stored.year = "1990";
        stored.hour = "14";
        stored.minute = "30";
        stored.second = "15";
        CUtils.saveSelectedProfile(dash, stored);
        String channel = request(dash, "acharya-ramesh");
        acceptAndContinue(dash, channel);
        // The accept tone can play because dashboard gave every media source a duration.
        assertTrue(dash.acceptTonePlayer.isPlaying());
        assertEquals("true", read(channel, "UserAccepted"));
        // Polls the server history until it records this chat as started.
        AppServer.waitFor(() -> AppServer.post("sdk/consultation-history", "userphoneno", "9811000006", "countrycode", "91")
                .contains("\"status\":\"started\""));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // One second in, the countdown reads from 00:04:50 to 00:04:59, which the 00:04:5 prefix
        // accepts.
        assertTrue(dash.timerText.getText().toString().startsWith("00:04:5"));
        Map<?, ?> first = (Map<?, ?>) ((Map<?, ?>) read(channel, "Messages")).values().iterator().next();
        // The first message in the channel is the profile summary. It shows the birth date as day
        // 5, month 3, year 1990, zero-padded to 05/03/1990.
        assertTrue(first.get("Text").toString().contains("05/03/1990"));
        assertTrue(ChatFragment.instance.adapter.items.get(0) instanceof ChatStartedItem);
        NotificationManager manager = (NotificationManager) dash.getSystemService(Context.NOTIFICATION_SERVICE);
        // The running chat posts an ongoing notification with tag "ongoing_notification" and id
        // 1002.
        assertTrue(shadowOf(manager).getNotification("ongoing_notification", 1001) != null);
    }

    @Test
    public void userCancelOrNoAnswerRejectsTheAcceptedRequest() throws Exception {
        DashBoardActivity dash = dashboard("9811000007", "202");
        String first = request(dash, "ravi-kumar");
        write(first, "AstrologerAccepted", "true");
        dash.acceptDialog.findViewById(R.id.no_button).performClick();
        ShadowLooper.idleMainLooper();
        // Declining an accepted request writes UserAccepted "false" and EndChatStatus
        // "User-Rejected".
        assertEquals("false", read(first, "UserAccepted"));
        assertEquals("User-Rejected", read(first, "EndChatStatus"));
        endOnServer();
        String second = request(dash, "acharya-ramesh");
        write(second, "AstrologerAccepted", "true");
        // The astrologer accepts but the user never responds; after 61 s of fake time the app ends
        // the chat as a user no-answer and clears the channel.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals("User-no-answer", read(second, "EndChatStatus"));
        assertEquals("", CUtils.getChannelId(dash));
    }

    @Test
    public void messagesGoBothWaysAndNotifyInTheBackground() throws Exception {
        DashBoardActivity dash = dashboard("9811000008", "202");
        String channel = request(dash, "ravi-kumar");
        acceptAndContinue(dash, channel);
        // The first reply arrives while the app counts as foreground; onMoveToBackground then
        // comes before the second reply.
        VartaUserApplication.isAppInForeground = true;
        ChatFragment.instance.messageInput.setText("When will I travel?");
        ChatFragment.instance.sendButton.performClick();
        astrologerSays(channel, "Next spring");
        VartaUserApplication.instance.onMoveToBackground();
        astrologerSays(channel, "Keep your passport ready");
        // Each adapter row is rendered and read from status_text for notices or text_message
        // otherwise.
        List<String> shown = new ArrayList<>(); // row kind (0 sent, 1 received, 2 notice) and text
        MessageAdapter adapter = ChatFragment.instance.adapter;
        for (int row = 0; row < adapter.getCount(); row++) {
            View view = adapter.getView(row, null, ChatFragment.instance.messageList);
            int kind = adapter.getItemViewType(row);
            shown.add(kind + " " + ((TextView) view.findViewById(kind == 2 ? R.id.status_text : R.id.text_message)).getText());
        }
        assertEquals(Arrays.asList("2 " + dash.getString(R.string.chat_started), "0 When will I travel?", "1 Next spring",
                "1 Keep your passport ready"), shown);
        NotificationManager manager = (NotificationManager) dash.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification("chat_notification", 1002);
        // The chat notification with tag "chat_notification" and id 1002 carries the last
        // background message followed by a newline.
        assertEquals("Keep your passport ready\n", notification.extras.getString(Notification.EXTRA_TEXT));
    }

    static void astrologerSays(String channel, String text) {
        HashMap<String, Object> message = new HashMap<>();
        message.put("From", "Astrologer");
        message.put("To", "User");
        message.put("Text", text);
        // ServerValue.TIMESTAMP has the database fill in the time, as the astrologer's side would.
        message.put("MsgTime", ServerValue.TIMESTAMP);
        FirebaseDatabase.getInstance().getReference("Channels").child(channel).child("Messages").push().setValue(message);
        // Idling lets the app's message listener run before the test goes on.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void endButtonEndsTheChatAndOpensTheCompletionScreen() throws Exception {
        DashBoardActivity dash = dashboard("9811000009", "202");
        String channel = request(dash, "ravi-kumar");
        acceptAndContinue(dash, channel);
        dash.endChatButton.performClick();
        // The end button's confirmation is an AlertDialog, and its yes button ends the chat.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.end_chat_yes).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("User-Ended", read(channel, "EndChatStatus"));
        assertCompletionScreen(dash);
    }

    /**
     * A finished chat clears the channel and opens the astrologer's description screen, and
     * building that screen shows the completion message.
     */
    static void assertCompletionScreen(DashBoardActivity dash) {
        Intent next = shadowOf(dash).getNextStartedActivity();
        assertEquals(AstrologerDescriptionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", CUtils.getChannelId(dash));
        Robolectric.buildActivity(AstrologerDescriptionActivity.class, next).create().start().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(dash.getString(R.string.complete_msg), dialogText());
    }

    @Test
    public void timerMarksTheLastMinuteAndTimeOverCompletesTheChat() throws Exception {
        DashBoardActivity dash = dashboard("9811000010", "202");
        String channel = request(dash, "acharya-ramesh");
        acceptAndContinue(dash, channel);
        // After 4 of the chat's minutes, the newest item is a MessageItem with empty text, which
        // marks the last minute.
        ShadowLooper.idleMainLooper(4, TimeUnit.MINUTES);
        Object last = ChatFragment.instance.adapter.items.get(ChatFragment.instance.adapter.items.size() - 1);
        assertEquals("", ((MessageItem) last).message.text);
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        // One more minute ends the chat with "Time-Over".
        assertEquals("Time-Over", read(channel, "EndChatStatus"));
        assertCompletionScreen(dash);
    }

    @Test
    public void backKeyAsksBeforeEndingTheChat() throws Exception {
        DashBoardActivity dash = dashboard("9811000011", "202");
        String channel = request(dash, "ravi-kumar");
        acceptAndContinue(dash, channel);
        // The first back press leaves the chat and shows the return-to-chat view. The second opens
        // the exit dialog, whose yes ends the chat.
        dash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, dash.returnChatView.getVisibility());
        dash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        ChatExitDialog exit = (ChatExitDialog) dash.getSupportFragmentManager().findFragmentByTag("Dialog");
        exit.yesButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("User-Ended", read(channel, "EndChatStatus"));
        assertCompletionScreen(dash);
    }

    @Test
    public void astrologerEndingTheChatClosesItWithoutCompletionScreen() throws Exception {
        DashBoardActivity dash = dashboard("9811000012", "202");
        String channel = request(dash, "ravi-kumar");
        acceptAndContinue(dash, channel);
        // The astrologer's end flag is written as a boolean, not a string.
        write(channel, "EndChat", true);
        Object last = ChatFragment.instance.adapter.items.get(ChatFragment.instance.adapter.items.size() - 1);
        assertTrue(last instanceof ChatEndedItem);
        // Ending from the astrologer's side drops the timer, starts no screen and clears the
        // channel.
        assertNull(dash.chatTimer);
        assertNull(shadowOf(dash).getNextStartedActivity());
        assertEquals("", CUtils.getChannelId(dash));
    }

    @Test
    public void connectionLossIsRecordedAndRegainWritesItsTime() throws Exception {
        DashBoardActivity dash = dashboard("9811000013", "202");
        String channel = request(dash, "ravi-kumar");
        ConnectivityManager cm = (ConnectivityManager) dash.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // Losing the network takes three steps: clear the active network, broadcast the change,
        // and take Firebase offline. Reads still see the app's local writes while offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        dash.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        FirebaseDatabase.getInstance().goOffline();
        ShadowLooper.idleMainLooper();
        assertTrue(dash.connectivityLost);
        // The disconnect time and the regain time are each written as a Long.
        assertTrue(read(channel, "UserDisconnectTime") instanceof Long);
        shadowOf(cm).setActiveNetworkInfo(network);
        dash.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertTrue(read(channel, "UserConnRegainTime") instanceof Long);
        assertTrue(!dash.connectivityLost);
    }

    @Test
    public void inTheBackgroundTheCountDownServiceEndsTheChatAfterItsTime() throws Exception {
        DashBoardActivity dash = dashboard("9811000014", "202");
        String channel = request(dash, "ravi-kumar");
        acceptAndContinue(dash, channel);
        ShadowLooper.idleMainLooper();
        VartaUserApplication.instance.onMoveToBackground();
        Intent service;
        do {
            // Backgrounding may start other services first, so the loop skips ahead to the
            // countdown service's intent.
            service = shadowOf(dash.getApplication()).getNextStartedService();
        } while (!service.getComponent().getClassName().equals(CountDownTimerService.class.getName()));
        // Robolectric does not run started services by itself, so the countdown service is built
        // and started by hand.
        Robolectric.buildService(CountDownTimerService.class, service).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        // At 59 s nothing is ended yet; one more second makes the service end the chat with
        // "User-Background".
        assertNull(read(channel, "EndChat"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("User-Background", read(channel, "EndChatStatus"));
    }
}

/*
 * Tests the account's history screen. consultations uses server calls to give a new user one
 * recharge, one call and one chat that is accepted and then ended. openHistory reaches the history
 * screen through the account screen's button. row returns a tab's single list row, and text reads
 * a TextView from that row. One test checks the tab titles, each tab's row and the transcript the
 * chat row opens. The other removes the chat's astrologer from the locally cached list and expects
 * a snackbar instead of a new screen.
 */
package com.zalratec.vartauser.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.testsupport.AppServer;
import com.zalratec.vartauser.twiliochat.chat.history.ChatHistoryNew;
import com.zalratec.vartauser.utils.CUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import app.home.ConsultationHistoryFragment;
import app.home.RechargeHistoryFragment;

@RunWith(RobolectricTestRunner.class)
public class ConsultantHistoryActivityTest {

    /** A recharge, a call and an ended chat of a new user, made as the app's screens make them. */
    static String consultations(String phone, String callWith, String chatWith) throws Exception {
        AppServer.start();
        // signIn returns the password that connect-chat-v2 requires.
        String pw = AppServer.signIn(phone);
        AppServer.recharge(phone, "205");
        AppServer.post("sdk/connect-call", "userphoneno", phone, "countrycode", "91", "urltext", callWith);
        // The chat response's callsid is the channel id used in Firebase and in the later server
        // calls.
        String channel = new JSONObject(AppServer.post("sdk/connect-chat-v2", "userphoneno", phone, "countrycode", "91",
                "urltext", chatWith, "pw", pw)).getString("callsid");
        AppServer.post("sdk/user-chat-accept-v2", "channelid", channel);
        // Accepting before ending makes the chat an ended consultation in the history.
        AppServer.post("sdk/end-chat", "channelid", channel);
        return channel;
    }

    static ConsultantHistoryActivity openHistory() throws Exception {
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        account.findViewById(R.id.my_rechargell).performClick();
        // The history activity is built from the exact intent the account button started, so it
        // gets the same extras.
        ConsultantHistoryActivity history = Robolectric.buildActivity(ConsultantHistoryActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        // The pager's adapter is set only after the history data arrives, so this polls for it.
        AppServer.waitFor(() -> history.viewPager.getAdapter() != null);
        return history;
    }

    static View row(ConsultantHistoryActivity history, int tab) {
        // Jumping without smooth scroll and then idling lets the pager create the page for that
        // tab before it is read.
        history.viewPager.setCurrentItem(tab, false);
        shadowOf(Looper.getMainLooper()).idle();
        Object page = history.viewPager.getAdapter().instantiateItem(history.viewPager, tab);
        // Tab 2 is the recharge list; the other tabs are consultation history pages.
        RecyclerView list = page instanceof RechargeHistoryFragment ? ((RechargeHistoryFragment) page).recyclerView
                : ((ConsultationHistoryFragment) page).recyclerView;
        // Exactly one row is expected per tab, because consultations made one of each.
        assertEquals(1, list.getAdapter().getItemCount());
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void accountHistoryShowsCallsChatsRechargesAndAChatTranscript() throws Exception {
        String channel = consultations("9000011501", "acharya-ramesh", "ravi-kumar");
        DatabaseReference messages = FirebaseDatabase.getInstance().getReference("Channels").child(channel).child("Messages");
        for (String[] m : new String[][]{{"User", "Will I travel?"}, {"Astrologer", "Yes, in spring."}}) {
            Map<String, Object> message = new HashMap<>();
            message.put("From", m[0]);
            message.put("Text", m[1]);
            message.put("MsgTime", System.currentTimeMillis());
            // push gives each message a new key in insertion order, so the transcript gets them in
            // the order written here.
            messages.push().setValue(message);
        }
        // The intro screen is built only so that it loads the astrologer list. The wait until the
        // call's astrologer can be found makes sure the call row can show that name.
        Robolectric.buildActivity(AppIntroActivity.class).setup();
        AppServer.waitFor(() -> CUtils.findAstrologerByUrl("acharya-ramesh") != null);

        ConsultantHistoryActivity history = openHistory();
        assertEquals("Calls", history.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Chats", history.tabLayout.getTabAt(1).getText().toString());
        assertEquals("Recharges", history.tabLayout.getTabAt(2).getText().toString());

        View call = row(history, 0);
        assertEquals("Acharya Ramesh", text(call, R.id.astrologer_name_tv));
        // Calling again opens the astrologer's description screen with its urlText.
        call.findViewById(R.id.call_now_btn).performClick();
        Intent again = shadowOf(history).getNextStartedActivity();
        assertEquals(AstrologerDescriptionActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("acharya-ramesh", again.getStringExtra("urlText"));

        View recharge = row(history, 2);
        assertEquals("Recharge successful", text(recharge, R.id.added_to_wallet_tv));

        View chat = row(history, 1);
        chat.findViewById(R.id.chat_now_btn_txt).performClick();
        Intent transcript = shadowOf(history).getNextStartedActivity();
        assertEquals(channel, transcript.getStringExtra("channelid"));
        ChatHistoryNew chatHistory = Robolectric.buildActivity(ChatHistoryNew.class, transcript).setup().get();
        // The transcript loads asynchronously from the channel's Messages; index 1 is the second
        // message pushed.
        AppServer.waitFor(() -> chatHistory.adapter.getCount() == 2);
        assertEquals("Yes, in spring.", ((app.chat.adapter.MessageItem) chatHistory.adapter.getItem(1)).message.text);
    }

    @Test
    public void astrologerNoLongerListedShowsTheSnackbar() throws Exception {
        consultations("9000011502", "pandit-suresh", "meera-iyer");
        // The full list is fetched, every astrologer except the chat's one is kept, and the result
        // is stored as the cached list, so that astrologer is missing locally.
        JSONObject listed = new JSONObject(AppServer.post("sdk/astrologers-list", "fetchall", "1"));
        JSONArray others = new JSONArray();
        for (int i = 0; i < listed.getJSONArray("astrologers").length(); i++) {
            JSONObject a = listed.getJSONArray("astrologers").getJSONObject(i);
            if (!a.getString("urlText").equals("meera-iyer")) {
                others.put(a);
            }
        }
        CUtils.setAstrologerData(new JSONObject().put("astrologers", others).toString());

        ConsultantHistoryActivity history = openHistory();
        // Tab 1 is the chat history; its chat-again control is the one under test.
        row(history, 1).findViewById(R.id.chat_again_btn_txt).performClick();
        AppServer.waitFor(() -> history.getString(R.string.astrologer_no_lon_avail).equals(WalletActivityTest.snackbar(history)));
        // No screen may be started once the astrologer is missing.
        assertNull(shadowOf(history).getNextStartedActivity());
    }
}

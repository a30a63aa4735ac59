/*
 * Shows a chat screen whose send bar, message list and input are wired up in onCreateView, and
 * writes user messages into a Firebase channel. A static instance field is set in onCreate and
 * cleared in onDetach, so the static sendMessage, getInstance and the send button all act through
 * the fragment registered last. onCreate must run before onCreateView, because the adapter and the
 * UI-thread toggles use the activity captured there. getProfileSummary turns a profile saved as
 * JSON in shared preferences into a multi-line greeting.
 */
package app.chat;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.firebase.database.ServerValue;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.UserProfileData;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import app.chat.adapter.MessageAdapter;
import app.common.AppConstants;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

public class ChatFragment extends Fragment {
    /**
     * Shared by getInstance and sendMessage; it holds the last fragment to run onCreate and is
     * reset only by that same fragment's onDetach.
     */
    public static ChatFragment instance;
    public Context context;
    public Activity activity;
    public RelativeLayout sendButton;
    public ListView messageList;
    public EditText messageInput;
    public MessageAdapter adapter;
    public LinearLayout sendBar;

    /**
     * True shows the bar directly and must be called on the UI thread; false leaves visibility as
     * it is and posts a ChatInputToggler to the UI thread that disables the send button and the
     * input.
     */
    public void setSendBarVisible(boolean flag) {
        if (flag) {
            this.sendBar.setVisibility(View.VISIBLE);
            return;
        }
        this.activity.runOnUiThread(new ChatInputToggler(this, flag));
    }

    /**
     * Reads the saved profile JSON and, only when its isProfileSendToAstrologer flag is set,
     * builds a localized text listing birth date, time, place, gender, marital status and
     * occupation; otherwise it returns an empty string.
     */
    public String getProfileSummary() {
        String strDesc = "";
        UserProfileData userProfileData = null;
        SharedPreferences sharedPreferencesChatUserSelectData = getActivity().getSharedPreferences("user_selected_profile_data_chat", Context.MODE_PRIVATE);
        if (sharedPreferencesChatUserSelectData != null) {
            try {
                // With nothing stored, the default is the text of an empty JSON object, which Gson
                // maps to a UserProfileData with default field values.
                String storedUserSelectedProfileData = sharedPreferencesChatUserSelectData.getString("user_selected_profile_data_chat", new JSONObject().toString());
                JSONObject jsonObject = new JSONObject(storedUserSelectedProfileData);
                Gson gsonParser = new Gson();
                userProfileData = new UserProfileData();
                userProfileData = gsonParser.fromJson(jsonObject.toString(), UserProfileData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (userProfileData.isProfileSendToAstrologer) {
            String place, date, time, gender = "", maritalStatus = "", occupation = "";
            // A missing place is shown as an empty field rather than the text null.
            if (userProfileData.place != null) {
                place = userProfileData.place;
            } else {
                place = "";
            }

            /*Date as day/month/year*/
            date = CUtils.padTwoDigits(Integer.parseInt(userProfileData.day)) + "/"
                    + CUtils.padTwoDigits(Integer.parseInt(userProfileData.month)) +
                    "/" + Integer.parseInt(userProfileData.year);

            // Hour, minute and second are joined with colons in that order before
            // CUtils.convertTimeFormat reformats them.
            String strTime = userProfileData.hour + ":" + userProfileData.minute + ":" + userProfileData.second;
            time = CUtils.convertTimeFormat(strTime);
            gender = userProfileData.gender;
            // Single-letter codes match case-insensitively, so m or M gives Male and f or F gives
            // Female; any other value is shown as stored.
            if (gender.equalsIgnoreCase("m")) {
                gender = "Male";
            } else if (gender.equalsIgnoreCase("f")) {
                gender = "Female";
            }

            maritalStatus = userProfileData.maritalStatus;
            occupation = userProfileData.occupation;

            // Every label comes from string resources, so the text follows the app language; a
            // greeting line and a details heading come first, then one label-colon-value line per
            // field.
            strDesc = "" + getResources().getString(R.string.hi) + ",\n" + getResources().getString(R.string.details) + ":\n" + getResources().getString(R.string.date_of_birth) + ": " + date + "\n" + getResources().getString(R.string.time_of_birth) + ": " + time + "\n" + getResources().getString(R.string.place_of_birth) + ": " + place + "\n" + getResources().getString(R.string.gender) + ": " + gender + "\n" + getResources().getString(R.string.marital_status) + ": " + maritalStatus + "\n" + getResources().getString(R.string.occupation) + ": " + occupation;
        }
        return strDesc;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View chatView = inflater.inflate(R.layout.fragment_main_chat, container, false);
        this.sendButton = (RelativeLayout) chatView.findViewById(R.id.buttonSend);
        this.messageList = (ListView) chatView.findViewById(R.id.listViewMessages);
        this.messageInput = (EditText) chatView.findViewById(R.id.editTextMessage);
        this.sendBar = (LinearLayout) chatView.findViewById(R.id.relSendMessage);
        // Uses the activity captured in onCreate, which runs before onCreateView.
        this.adapter = new MessageAdapter(this.activity);
        this.messageList.setAdapter(this.adapter);
        // Called with true, so the bar is shown synchronously while the view is built on the UI
        // thread.
        setSendBarVisible(true);
        this.sendButton.setOnClickListener(new SendClickListener(this));
        this.messageInput.setOnEditorActionListener(new EditorActionListener(this));
        // Input is re-enabled here only when the adapter already holds messages; otherwise button
        // and input keep the state the layout gives them.
        if (this.adapter.getCount() != 0) {
            setInputEnabled(true);
        }

        getProfileSummary();
        AppConstants.announcedChannelId = "";
        return chatView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared only when this fragment is the current instance, so a newer fragment's
        // registration survives an older one detaching.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Lazily creates and stores a fragment; its context stays null until onCreate runs, so
     * sendMessage does nothing before then.
     */
    public static ChatFragment getInstance() {
        if (instance == null) {
            instance = new ChatFragment();
        }
        return instance;
    }

    /**
     * Does nothing when no fragment is registered or its context is not yet set; otherwise it
     * writes to the channel whose id CUtils.getChannelId returns.
     */
    public static void sendMessage(String strMessage) {
        ChatFragment fragment = ChatFragment.instance;
        if (fragment != null && fragment.context != null) {
            String channelId = CUtils.getChannelId(ChatFragment.instance.context);
            HashMap<String, Object> lastMessageMap = new HashMap<>();
            lastMessageMap.put("From", "User");
            lastMessageMap.put("To", "Astrologer");
            lastMessageMap.put("Text", strMessage);
            // ServerValue.TIMESTAMP makes the Firebase server fill in its own time on write
            // instead of the device clock.
            lastMessageMap.put("MsgTime", ServerValue.TIMESTAMP);
            // push() adds the message under a new unique, time-ordered key in Messages, and the
            // channel's LastMsgTime then gets a server timestamp as well.
            VartaUserApplication.getChannelReference(channelId).child("Messages").push().setValue(lastMessageMap);
            VartaUserApplication.getChannelReference(channelId).child("LastMsgTime").setValue(ServerValue.TIMESTAMP);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both context and activity are the hosting activity; setting instance here makes this
        // fragment the target of sendMessage.
        this.context = getActivity();
        this.activity = getActivity();
        instance = this;
    }

    /**
     * Posts to the UI thread so callers on other threads may use it, but activity must already be
     * set by onCreate.
     */
    public void setInputEnabled(boolean enabled) {
        this.activity.runOnUiThread(new ChatInputToggler(this, enabled));
    }
}

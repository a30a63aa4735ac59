/*
 * Reads a finished chat's messages once from Firebase Realtime Database and lists them. onCreate
 * sets the header from the extras, attaches a MessageAdapter to the list, and then reads
 * Channels/<channelid>/Messages a single time. Each child is turned into a ChatMessage and added
 * to the adapter. The empty notice is shown when there is no channel id, when the read is
 * cancelled or when the read brings back no messages.
 */
package com.zalratec.vartauser.twiliochat.chat.history;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.MessageBean;

import app.chat.adapter.ChatMessage;
import app.chat.adapter.MessageAdapter;

/**
 * Transcript of one past chat, opened with extras "channelid", "astrologer_name" and
 * "profile_url": the messages under Channels/<channelid>/Messages, in the live chat's rows.
 */
public class ChatHistoryNew extends AppCompatActivity {
    public ListView messageList;
    public TextView emptyText;
    public MessageAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_history_new);
        ((TextView) findViewById(R.id.astrologer_name_tv)).setText(getIntent().getStringExtra("astrologer_name"));
        emptyText = findViewById(R.id.empty_tv);
        messageList = findViewById(R.id.chat_history_lv);
        adapter = new MessageAdapter(this);
        messageList.setAdapter(adapter);
        String channelId = getIntent().getStringExtra("channelid");
        // With no channel id there is nothing to read, so the notice shows and no database query
        // is made.
        if (channelId == null || channelId.length() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            return;
        }
        // addListenerForSingleValueEvent delivers the current children once and then detaches, so
        // messages written later are not added.
        FirebaseDatabase.getInstance().getReference("Channels").child(channelId).child("Messages")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Children arrive in the query's default key order, and the rows are added
                        // in that order.
                        for (DataSnapshot child : dataSnapshot.getChildren()) {
                            MessageBean messageBean = child.getValue(MessageBean.class);
                            ChatMessage message = new ChatMessage();
                            message.from = messageBean.From;
                            // The adapter takes the epoch milliseconds as digit text, so 123456
                            // becomes "123456".
                            message.time = "" + messageBean.MsgTime;
                            message.text = messageBean.Text;
                            adapter.addMessage(message);
                        }
                        // This is decided after the loop from the adapter's count, so a channel
                        // with zero messages still shows the notice.
                        emptyText.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // A refused or failed read leaves the list empty and shows the notice.
                        emptyText.setVisibility(View.VISIBLE);
                    }
                });
    }
}

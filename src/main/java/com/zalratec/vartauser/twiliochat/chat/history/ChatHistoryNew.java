package com.zalratec.vartauser.twiliochat.chat.history;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalratec.vartauser.R;

/**
 * Transcript of one past chat, opened with extras "channelid", "astrologer_name" and
 * "profile_url".
 */
public class ChatHistoryNew extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_history_new);
    }
}

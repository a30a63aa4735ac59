/*
 * Named TypeToken subclass that keeps the generic type List<ChatMessage>, so Gson can read JSON
 * arrays into chat messages.
 */
package app.chat.typetoken;

import app.chat.model.ChatMessage;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ChatMessageListTypeToken extends TypeToken<List<ChatMessage>> {
}

/*
 * Parcelable chat message model whose SerializedName fields map to JSON keys for Gson, while
 * previewText, msgKind, priority and astrologerServiceInfo carry no annotation. writeToParcel and
 * the Parcel constructor work as a pair: they write and read the same strings and one int in one
 * fixed order, with the serializable service info last. Any field that is added or moved must
 * change in both places in step.
 */
package app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zalratec.vartauser.astro_shop.bean.AstrologerServiceInfo;

public class ChatMessage implements Parcelable {

    @SerializedName("Message")
    public String message;
    @SerializedName("key")
    public String key;
    @SerializedName("MsgDate")
    public String msgDate;
    @SerializedName("MsgTitle")
    public String msgTitle;
    @SerializedName("OrderId")
    public String orderId;
    @SerializedName("ChatId")
    public String chatId;
    @SerializedName("MsgSentFrom")
    public String sentFrom;
    @SerializedName("AnswerRating")
    public String answerRating;
    @SerializedName("MsgReceivedTo")
    public String msgReceivedTo;
    @SerializedName("AstrologerImagePath")
    public String astrologerImagePath;
    @SerializedName("AstrologerName")
    public String astrologerName;
    @SerializedName("PropertyColorOfMsg")
    public String colorOfMsg;
    @SerializedName("PropertyRatingToShow")
    public String ratingToShow;
    @SerializedName("PropertyShareLinkToShow")
    public String shareLinkToShow;
    public String previewText;
    public String msgKind;
    public int priority;
    public AstrologerServiceInfo astrologerServiceInfo;

    /**
     * Leaves every reference field null and priority at 0 until it is filled in after
     * construction.
     */
    public ChatMessage () {

    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Parcel data carries no names, so
     * one mismatch would shift every later value into the wrong field.
     */
    public ChatMessage(Parcel in) {
        message = in.readString();
        sentFrom = in.readString();
        colorOfMsg = in.readString();
        ratingToShow = in.readString();
        shareLinkToShow = in.readString();
        previewText = in.readString();
        msgKind = in.readString();
        msgDate = in.readString();
        // priority sits between msgDate and answerRating in the stream, matching the writeInt call
        // in writeToParcel.
        priority = in.readInt();
        answerRating = in.readString();
        key = in.readString();
        orderId = in.readString();
        msgReceivedTo = in.readString();
        chatId = in.readString();
        astrologerName = in.readString();
        astrologerImagePath = in.readString();
        msgTitle = in.readString();
        // Read last as a serializable object; a null written there comes back as null and the cast
        // still passes.
        astrologerServiceInfo = (AstrologerServiceInfo) in.readSerializable();
    }

    /**
     * Lets Android rebuild messages from a Parcel. newArray only allocates an array of the given
     * size with every slot null.
     */
    public static final Creator<ChatMessage> CREATOR = new Creator<ChatMessage>() {
        @Override
        public ChatMessage createFromParcel(Parcel in) {
            return new ChatMessage(in);
        }

        @Override
        public ChatMessage[] newArray(int size) {
            return new ChatMessage[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(message);
        parcel.writeString(sentFrom);
        parcel.writeString(colorOfMsg);
        // These four fields write "False" in place of null. A message with ratingToShow null
        // therefore comes back holding the string "False" after a round trip, while the other
        // strings keep null.
        if (ratingToShow!= null)
            parcel.writeString(ratingToShow);
        else
            parcel.writeString("False");
        if (shareLinkToShow!=null)
            parcel.writeString(shareLinkToShow);
        else
            parcel.writeString("False");
        if (previewText!=null)
            parcel.writeString(previewText);
        else
            parcel.writeString("False");
        if (msgKind!=null)
            parcel.writeString(msgKind);
        else
            parcel.writeString("False");
        parcel.writeString(msgDate);
        parcel.writeInt(priority);
        parcel.writeString(answerRating);
        parcel.writeString(key);
        parcel.writeString(orderId);
        parcel.writeString(msgReceivedTo);
        parcel.writeString(chatId);
        parcel.writeString(astrologerName);
        parcel.writeString(astrologerImagePath);
        parcel.writeString(msgTitle);
        // writeSerializable requires AstrologerServiceInfo to be Serializable, and this must stay
        // the final write to match the constructor.
        parcel.writeSerializable(astrologerServiceInfo);
    }
}

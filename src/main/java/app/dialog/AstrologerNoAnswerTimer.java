/*
 * Drives the wait countdown that ChatRequestDialog starts while a request awaits the astrologer.
 * Each tick writes the whole seconds left to the dialog's timer text and progress bar. When time
 * runs out it reports the chat as Cancelled with Astrologer-no-answer, stores astrologer-no-answer
 * as the end reason and closes the dialog, whose dismiss listener passes that reason on.
 */
package app.dialog;

import android.os.CountDownTimer;

import com.zalratec.vartauser.utils.CUtils;

import app.util.AppUtils;

public class AstrologerNoAnswerTimer extends CountDownTimer {

    public final ChatRequestDialog chatDialog;

    public AstrologerNoAnswerTimer(ChatRequestDialog chatDialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.chatDialog = chatDialog;
    }

    public void onFinish() {
        chatDialog.progressBar.setProgress(0);
        CUtils.updateChatStatus(chatDialog.channelId, "Cancelled", true, "Astrologer-no-answer");
        chatDialog.endReason = "astrologer-no-answer";
        String channelId = chatDialog.channelId;
        chatDialog.closeDialog();
    }

    public void onTick(long millisUntilFinished) {
        chatDialog.timerText.setText(AppUtils.
                startMessage("").append(millisUntilFinished / 1000).append(" sec").toString());
        chatDialog.progressBar.setProgress((int) (millisUntilFinished / 1000));
    }
}

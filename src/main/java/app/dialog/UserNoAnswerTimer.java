/*
 * Drives the answer countdown that ChatRequestDialog starts when the user must respond. Each tick
 * writes the whole seconds left to the timer text and progress bar; for example, 42700 ms left
 * shows "42 sec". At the end it reports false with User-no-answer, stores user-no-answer as the
 * end reason and closes the dialog.
 */
package app.dialog;

import android.os.CountDownTimer;

import com.zalratec.vartauser.utils.CUtils;

import app.util.AppUtils;

public class UserNoAnswerTimer extends CountDownTimer {

    public final ChatRequestDialog chatDialog;

    public UserNoAnswerTimer(ChatRequestDialog chatDialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.chatDialog = chatDialog;
    }

    public void onFinish() {
        chatDialog.progressBar.setProgress(0);
        CUtils.updateChatStatus(chatDialog.channelId, "false", true, "User-no-answer");
        chatDialog.endReason = "user-no-answer";
        String channelId = chatDialog.channelId;
        chatDialog.closeDialog();
    }

    public void onTick(long millisUntilFinished) {
        chatDialog.timerText.setText(AppUtils.
                startMessage("").append(millisUntilFinished / 1000).append(" sec").toString());
        chatDialog.progressBar.setProgress((int) (millisUntilFinished / 1000));
    }
}

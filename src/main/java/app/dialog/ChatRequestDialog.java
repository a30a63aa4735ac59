/*
 * Shows an incoming chat request as a dialog in one of two modes picked by status.
 * waiting_astrologer shows a cancel-request button with a 180-second wait countdown; any other
 * status shows continue and cancel buttons with a 60-second answer countdown. Each button reports
 * a status through CUtils.updateChatStatus, sets endReason and closes. Continue also posts an
 * accept request and receives the reply as the ResponseListener2. The dismiss listener reads
 * accepted, endReason and dismissHandled to either show the ongoing call notification or pass
 * endReason to the DashBoardActivity. show() must run first.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.ui.activity.DashBoardActivity;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import app.common.AppConstants;
import app.common.ProgressLoadingDialog;
import app.network.ApiRequest2;
import app.network.ResponseListener2;
import app.network.VolleySingleton;

import com.android.volley.RequestQueue;
import app.util.AppUtils;
import app.util.FontUtils;

import java.util.HashMap;
import app.fenvaro.AppUrls;

/**
 * The context must be a DashBoardActivity, because the click handlers cast it without a check.
 */
public class ChatRequestDialog implements ResponseListener2 {
    public Context context;
    public String waitingMessage = "", channelId = "";
    public RequestQueue requestQueue;
    public ProgressBar progressBar;
    public Button yesButton, noButton, cancelRequestButton;
    public TextView messageText, timerText, thankYouText;
    /**
     * Only one of the two is created per show() call, chosen by status; both stay null until then,
     * and the dismiss listener cancels whichever exists.
     */
    public CountDownTimer waitTimer = null, answerTimer = null;
    public LinearLayout buttonLayout;
    public RelativeLayout bottomLayout;
    public ImageView crossButton;
    public String status = "";

    /**
     * Set true only by the continue handler just before it dismisses; closeDialog and onResponse
     * reset it to false, which makes the dismiss listener treat the close as a rejection.
     */
    public boolean accepted = false;
    /**
     * Flips on each dismiss of an accepted dialog, so the ongoing call notification is shown on
     * the first dismiss and skipped on the next.
     */
    public boolean dismissHandled = false;
    /**
     * Passed to notifyChatRejected when a dialog that was not accepted is dismissed; an empty
     * value suppresses that call.
     */
    public String endReason = "";
    public ProgressLoadingDialog loadingDialog;
    public Dialog dialog = null;

    public ChatRequestDialog(Context context, String message, String title, String channelId, String status) {
        this.context = context;
        waitingMessage = message;
        this.channelId = channelId;
        this.status = status;
    }

    public Dialog show() {
        AppConstants.selectedLanguage = VartaUserApplication.instance.languageType;
        CUtils.getTypefaceForLocale(context, AppConstants.selectedLanguage, "Regular");

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.astrologer_acceptance_dialog);
        dialog.setCancelable(false);
        thankYouText = dialog.findViewById(R.id.thanku_txt);
        messageText = dialog.findViewById(R.id.msg_txt);
        timerText = dialog.findViewById(R.id.timer_txt);
        crossButton = dialog.findViewById(R.id.cross_btn);
        noButton = dialog.findViewById(R.id.no_button);
        yesButton = dialog.findViewById(R.id.yes_button);
        buttonLayout = dialog.findViewById(R.id.btn_layout);
        bottomLayout = dialog.findViewById(R.id.bottom_layout);
        cancelRequestButton = dialog.findViewById(R.id.cancel_request_button);
        progressBar = dialog.findViewById(R.id.progressbar);
        requestQueue = VolleySingleton.getInstance(context).requestQueue;

        FontUtils.applyFont(context, thankYouText, "fonts/OpenSans-Semibold.ttf");
        FontUtils.applyFont(context, messageText, "fonts/OpenSans-Regular.ttf");
        FontUtils.applyFont(context, noButton, "fonts/OpenSans-Bold.ttf");
        FontUtils.applyFont(context, yesButton, "fonts/OpenSans-Bold.ttf");
        FontUtils.applyFont(context, cancelRequestButton, "fonts/OpenSans-Bold.ttf");
        FontUtils.applyFont(context, timerText, "fonts/OpenSans-Semibold.ttf");

        // status must be non-null; any value other than waiting_astrologer selects the answer
        // mode.
        if (status.equals("waiting_astrologer")) {
            crossButton.setVisibility(View.INVISIBLE);
            buttonLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            yesButton.setVisibility(View.GONE);
            noButton.setVisibility(View.GONE);
            messageText.setText(waitingMessage);
            timerText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setMax(180);
            if (waitTimer == null) {
                // ProgressBar clamps values above its max of 180, so the bar starts full from the
                // 181000 ms timer and then loses one step per 1000 ms tick.
                waitTimer = new AstrologerNoAnswerTimer(this, 181000, 1000).start();
            }
        } else {
            // Stops any wait countdown left from an earlier show() on this instance, so only the
            // answer countdown runs.
            if (waitTimer != null) {
                waitTimer.cancel();
            }
            crossButton.setVisibility(View.INVISIBLE);
            yesButton.setVisibility(View.VISIBLE);
            noButton.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            timerText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            messageText.setText(waitingMessage);
            progressBar.setMax(60);
            if (answerTimer == null) {
                answerTimer = (CountDownTimer) new UserNoAnswerTimer(this,61000,1000).start();
            }
            yesButton.setText(context.getResources().getString(R.string.continue_txt));
            noButton.setText(context.getResources().getString(R.string.cancel_txt));
        }
        // Rejects the request: stops both countdowns, reports false with User-Rejected and closes
        // with endReason user-busy, which the dismiss listener forwards because closeDialog clears
        // accepted.
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (waitTimer != null) {
                    waitTimer.cancel();
                }
                if (answerTimer != null) {
                    answerTimer.cancel();
                }
                CUtils.updateChatStatus(channelId, "false", true, "User-Rejected");
                AppConstants.announcedChannelId = "user-busy";
                endReason = "user-busy";
                ((DashBoardActivity) context).acceptDialog = null;
                CUtils.getChannelId(context);
                closeDialog();
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network, nothing is reported and the dialog stays open with its
                // countdown still running.
                if (!CUtils.isNetworkAvailable(context)) {
                    CUtils.showSnackbar(yesButton, context.getResources().getString(R.string.no_internet), context);
                } else {
                    if (answerTimer != null) {
                        answerTimer.cancel();
                    }
                    CUtils.updateChatStatus(channelId, "true", false, "");
                    ((DashBoardActivity) context).acceptDialog = null;
                    String gotchannelId = channelId;
                    if (CUtils.isNetworkAvailable(context)) {
                        if (loadingDialog == null)
                            loadingDialog = new ProgressLoadingDialog(context);
                        loadingDialog.show();
                        loadingDialog.setCancelable(false);

                        HashMap<String, String> parameters = new HashMap<String, String>();
                        parameters.put("key", CUtils.getAppSignatureHash(context));

                        // Duration in seconds, taken from the "minutes:seconds" part before the first space.
                        String chatDuration = "00";
                        // Example: talkTime "05:30 mins" gives "05:30", then minutes 5 and seconds
                        // 30, so 5 * 60 + 30 = 330. A value with no colon leaves "00". Both parts
                        // must be decimal integers for Integer.parseInt.
                        if (AppConstants.talkTime != null && AppConstants.talkTime.length() > 0) {
                            String temTimeStr[] = AppConstants.talkTime.split(" ");
                            if (temTimeStr != null && temTimeStr.length > 0) {
                                String[] minuteArr = temTimeStr[0].split(":");
                                if (minuteArr != null && minuteArr.length > 1) {
                                    chatDuration = AppUtils.
                                            concatPrefixed("", Integer.parseInt(minuteArr[0]) * 60 + Integer.parseInt(minuteArr[1]));
                                }
                            }
                        }

                        parameters.put("chatduration", chatDuration);
                        parameters.put("channelid", gotchannelId);
                        parameters.put("astrologerid", CUtils.getAstrologerId(context));
                        parameters.put("lang", CUtils.getLanguageCode(AppConstants.selectedLanguage));

                        ApiRequest2 apiRequest2 = new ApiRequest2(Request.Method.POST, AppUrls.vartaBaseUrl + "sdk/user-chat-accept-v2",
                                ChatRequestDialog.this, false, parameters, 2);
                        Request request = apiRequest2.request;
                        request.setShouldCache(false);
                        requestQueue.add(request);
                    }
                    // accepted must be true before dismiss so the listener shows the ongoing call
                    // notification instead of reporting a rejection. dismiss is called directly
                    // rather than through closeDialog, which would reset accepted.
                    accepted = true;
                    endReason = "";
                    try {
                        dialog.dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
        // If both countdowns exist, the later assignment wins and endReason ends as user-busy.
        // Unlike the other buttons, this one reports no status through updateChatStatus.
        crossButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (waitTimer != null) {
                    waitTimer.cancel();
                    endReason = "cancel-request";
                }
                if (answerTimer != null) {
                    answerTimer.cancel();
                    endReason = "user-busy";
                }
                AppConstants.announcedChannelId = "user-busy";
                ((DashBoardActivity) context).acceptDialog = null;
                CUtils.getChannelId(context);
                closeDialog();
            }
        });
        // Cancels from the waiting mode, where only the wait countdown exists, reporting Cancelled
        // with User-Cancelled and endReason cancel-request.
        cancelRequestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (waitTimer != null) {
                    waitTimer.cancel();
                }
                CUtils.updateChatStatus(channelId, "Cancelled", true, "User-Cancelled");
                AppConstants.announcedChannelId = "user-busy";
                endReason = "cancel-request";
                String channelId = ChatRequestDialog.this.channelId;
                closeDialog();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                Log.e("LoadMore ", "Dialog onCancel");
            }
        });

        // Runs on every dismiss, whichever path caused it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                Log.e("LoadMore ", "Dialog onDismiss");
                Log.e("LoadMore ", "Dialog onDismiss");
                try {
                    if (waitTimer != null) {
                        waitTimer.cancel();
                    }
                    if (answerTimer != null) {
                        answerTimer.cancel();
                    }
                    // When the dialog was accepted, a second dismiss in a row returns early and
                    // skips the acceptDialogShown reset below.
                    if (accepted) {
                        if (context instanceof DashBoardActivity) {
                            if (dismissHandled) {
                                dismissHandled = false;
                                return;
                            }
                            dismissHandled = true;
                            ((DashBoardActivity) context).showOngoingCallNotification();
                        }
                    } else {
                        try {
                            if (context instanceof DashBoardActivity) {
                                if(endReason != null && endReason.length()>0) {
                                    ((DashBoardActivity) context).notifyChatRejected(endReason);
                                }
                             }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The cast sits in its own try, so a context of another type only prints a
                    // stack trace.
                    try {
                        ((DashBoardActivity) context).acceptDialogShown = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Shared close path for the buttons and both timers. It returns without dismissing when
     * context is null, resets lastUpdateTime and clears accepted so the dismiss listener forwards
     * endReason. dialog must already exist from show().
     */
    public void closeDialog() {
        if(context==null) return;
        CUtils.cancelOngoingNotification(context);
        AppConstants.lastUpdateTime = 0;
        accepted = false;
        dialog.dismiss();
    }

    @Override
    public void onResponse(String response, int methodName) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        Log.e("LoadMore response ", response.toString());
        // response must be non-null. A non-empty reply dismisses only when methodName is 1. An
        // empty reply clears endReason so the dismiss listener reports nothing, then stops both
        // countdowns and dismisses.
        if (response.length() > 0) {
            if (methodName == 1) {
                AppConstants.lastUpdateTime = 0;
                accepted = false;
                dialog.dismiss();
            }
        }else{
            try {
                AppConstants.lastUpdateTime = 0;
                accepted = false;
                endReason = "";
                if(answerTimer!=null){
                    answerTimer.cancel();
                }if(waitTimer != null){
                    waitTimer.cancel();
                }
                dialog.dismiss();
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only hides the loading dialog and logs; accepted and the dialog are left as they are.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        Log.e("LoadMore error ", String.valueOf(error));
      }
}

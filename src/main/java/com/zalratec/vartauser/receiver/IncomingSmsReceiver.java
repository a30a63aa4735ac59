package com.zalratec.vartauser.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.zalratec.vartauser.ui.activity.OtpVerifyActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads incoming SMS while the OTP screen is open (SMS_RECEIVED) and fills in the first
 * stand-alone 4-digit number of a message, which the screen then verifies.
 */
public class IncomingSmsReceiver extends BroadcastReceiver {
    private static final Pattern OTP = Pattern.compile("(?<!\\d)(\\d{4})(?!\\d)");

    public final OtpVerifyActivity activity;

    public IncomingSmsReceiver(OtpVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
            return;
        }
        try {
            SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
            if (messages == null) return;
            StringBuilder body = new StringBuilder();
            for (SmsMessage message : messages) {
                if (message != null && message.getMessageBody() != null) {
                    body.append(message.getMessageBody());
                }
            }
            String otp = findOtp(body.toString());
            if (otp != null) {
                activity.fillOtpDigits(otp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The first 4-digit number not part of a longer one, or null. */
    private static String findOtp(String text) {
        if (text == null) return null;
        Matcher matcher = OTP.matcher(text);
        return matcher.find() ? matcher.group(1) : null;
    }
}

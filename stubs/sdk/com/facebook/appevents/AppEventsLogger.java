// Stands in for AppEventsLogger of com.facebook.android:facebook-core. That library is served and
// links, but it cannot run here: a logger needs the SDK initialised with an app id, and an
// initialised SDK at once asks Facebook's Graph API servers for the app's settings and later sends
// the events there. So each event is written to the log (tag AppEventsLogger) and goes nowhere
// else.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.TreeSet;

public class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        if (purchaseAmount == null || currency == null) {
            Log.w(TAG, "A purchase needs an amount and a currency; nothing logged");
            return;
        }
        StringBuilder text = new StringBuilder("Purchase ").append(purchaseAmount.toPlainString())
                .append(' ').append(currency.getCurrencyCode()).append(" {");
        if (parameters != null) {
            String separator = "";
            for (String key : new TreeSet<>(parameters.keySet())) {
                text.append(separator).append(key).append('=').append(parameters.get(key));
                separator = ", ";
            }
        }
        Log.i(TAG, text.append('}').toString());
    }
}

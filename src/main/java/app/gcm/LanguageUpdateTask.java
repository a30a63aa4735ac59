/*
 * Background task that subscribes the registration service's token to a language topic chosen from
 * the integer passed to execute. The topic lookup and the subscription run off the main thread,
 * and any exception is only logged.
 */
package app.gcm;

import android.os.AsyncTask;
import android.util.Log;

import com.zalratec.vartauser.fcm.MyCloudRegistrationService;
import com.zalratec.vartauser.utils.CUtils;

public  class LanguageUpdateTask extends AsyncTask<Integer, Integer, Void> {
    public final MyCloudRegistrationService.RegistrationTask task;

    public LanguageUpdateTask(MyCloudRegistrationService.RegistrationTask registrationTask) {
        this.task = registrationTask;
    }

    @Override
    public Void doInBackground(Integer... languageCodes) {
        try {
            // The codes of CUtils.getLanguageCode; any other code is English.
            String[] topics = {"AV_ENGLISH", "AV_HINDI", "AV_TAMIL", "AV_PANJABI", "AV_KANNADA", "AV_TELUGU",
                    "AV_BANGALI", "AV_GUJARATI", "AV_MALAYALAM", "AV_MARATHI"};
            int code = languageCodes[0].intValue();
            // Only codes 1 to 9 pick their own topic, e.g. 2 gives AV_TAMIL; 0, negative codes and
            // codes of 10 or more give AV_ENGLISH.
            String topic = code > 0 && code < topics.length ? topics[code] : "AV_ENGLISH";
            // Reads the token stored on the registration task's service at the moment the task
            // runs.
            String token = this.task.service.token;
            this.task.service.getApplicationContext();
            CUtils.subscribeToTopic2(token, topic);
        } catch (Exception e) {
            Log.e("Exception", String.valueOf(e.getMessage()));
        }
        return null;
    }
}

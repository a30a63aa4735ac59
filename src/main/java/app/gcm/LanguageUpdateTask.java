package app.gcm;

import android.os.AsyncTask;
import android.util.Log;

import com.zalratec.vartauser.fcm.MyCloudRegistrationService;
import com.zalratec.vartauser.utils.CUtils;

/**
 * Subscribes the registration task's token to a topic chosen by language code.
 */
public  class LanguageUpdateTask extends AsyncTask<Integer, Integer, Void> {
    public final MyCloudRegistrationService.RegistrationTask task;

    public LanguageUpdateTask(MyCloudRegistrationService.RegistrationTask registrationTask) {
        this.task = registrationTask;
    }

    @Override
    public Void doInBackground(Integer... languageCodes) {
        try {
            // Only code 0 maps to "AV_ENGLISH"; any other code passes an empty topic.
            String topic = languageCodes[0].intValue() != 0 ? "" : "AV_ENGLISH";
            String token = this.task.service.token;
            this.task.service.getApplicationContext();
            CUtils.subscribeToTopic2(token, topic);
        } catch (Exception e) {
            Log.e("Exception", e.getMessage().toString());
        }
        return null;
    }
}

package app.fenvaro;

import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.zalratec.vartauser.utils.VartaUserApplication;

/**
 * Subscribes to the topic given at construction.
 */
public class TopicSubscribeTask extends AsyncTask {

    public final String topic;

    public TopicSubscribeTask(String topic) {
        this.topic = topic;
    }

    @Override
    public Object doInBackground(Object... params) {
        try {
            String topicName = (String) params[0];
            VartaUserApplication application = VartaUserApplication.instance;
            // Locking on FenvaRoHelper.class serialises this with every other block that locks the
            // same class.
            synchronized (FenvaRoHelper.class) {
                try {
                    FirebaseMessaging.getInstance().subscribeToTopic(topic);
                } catch (Exception e) {
                    // A failed subscribe is reported to FenvaRoHelper; the task still returns null.
                    FenvaRoHelper.subscribeToTopic(topic);
                    Log.e("Exception", String.valueOf(e.getMessage()));
                }
            }
        } catch (Exception e) {
            Log.e("Exception", String.valueOf(e.getMessage()));
        }
        return null;
    }
}

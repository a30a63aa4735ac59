package app.ui.listener;

import androidx.fragment.app.DialogFragment;

import com.zalratec.vartauser.ui.activity.BaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import app.dialog.PaymentFailDialog;
import com.android.volley.Response;

public class PaymentSuccessListener implements Response.Listener {
  public final BaseActivity activity;

  public PaymentSuccessListener(BaseActivity activity) {
    this.activity = activity;
  }

  /**
   * Expects a JSON array whose first object has a "Result" field.
   */
  @Override
  public void onResponse(Object response) {
    String result = (String) response;
    // The progress dialog is dismissed before parsing, so it closes even when parsing fails.
    BaseActivity.dismissProgress(activity, activity.progressDialog);
    try {
      // An empty array or a missing "Result" key lands in the catch, and no dialog is shown.
      JSONArray array = new JSONArray(result);
      JSONObject jsonObject = array.getJSONObject(0);
      String msg = jsonObject.getString("Result");
      if (!msg.equalsIgnoreCase("1")) {
        msg.equalsIgnoreCase("2");
      }
      // The fail dialog is shown whatever the result code is
      DialogFragment paymentFailDailog = new PaymentFailDialog();
      paymentFailDailog.show(
        activity.getSupportFragmentManager(),
        "PaymentFailDialog"
      );
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}

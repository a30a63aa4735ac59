/*
 * Volley success callback for the payment request. It dismisses the progress dialog, parses the
 * response as a JSON array and reads the Result field of the first object. It then shows either a
 * success dialog carrying the amount or the fail dialog, both under the same fragment tag.
 */
package app.ui.listener;

import androidx.fragment.app.DialogFragment;

import com.zalratec.vartauser.ui.activity.BaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import app.dialog.PaymentFailDialog;
import app.dialog.PaymentSuccessDialog;
import com.android.volley.Response;

public class PaymentSuccessListener implements Response.Listener {
  public final BaseActivity activity;
  public final String amount;

  public PaymentSuccessListener(BaseActivity activity, String amount) {
    this.activity = activity;
    this.amount = amount;
  }

  @Override
  public void onResponse(Object response) {
    // The cast assumes the request delivers a String, which the StringRequest in PaymentRequest
    // does.
    String result = (String) response;
    BaseActivity.dismissProgress(activity, activity.progressDialog);
    try {
      JSONArray array = new JSONArray(result);
      JSONObject jsonObject = array.getJSONObject(0);
      String msg = jsonObject.getString("Result");
      // "1": the order is paid after all; any other result shows the fail dialog
      DialogFragment paymentFailDailog = msg.equalsIgnoreCase("1") ? new PaymentSuccessDialog(amount) : new PaymentFailDialog();
      paymentFailDailog.show(
        activity.getSupportFragmentManager(),
        "PaymentFailDialog"
      );
    } catch (Exception e) {
      // A response that is not a JSON array, an empty array or one missing the Result key is only
      // printed, and no dialog appears.
      e.printStackTrace();
    }
  }
}

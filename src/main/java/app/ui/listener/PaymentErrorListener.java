/*
 * Volley error callback for a payment request. It dismisses the progress dialog, logs the error
 * message through VolleyLog and then shows the payment-failed dialog. Showing the dialog is
 * wrapped in a try block, so a failure such as showing after the activity state is saved is only
 * printed.
 */
package app.ui.listener;

import androidx.fragment.app.DialogFragment;

import com.android.volley.VolleyError;
import com.zalratec.vartauser.ui.activity.BaseActivity;

import app.dialog.PaymentFailDialog;
import com.android.volley.VolleyLog;
import com.android.volley.Response;

public class PaymentErrorListener implements Response.ErrorListener {
  public final BaseActivity activity;

  public PaymentErrorListener(BaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    BaseActivity.dismissProgress(activity, activity.progressDialog);
    VolleyLog.d("VolleyError: " + error.getMessage());
    try {
      DialogFragment paymentFailDailog = new PaymentFailDialog();
      paymentFailDailog.show(activity.getSupportFragmentManager(), "PaymentFailDialog");
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }
}

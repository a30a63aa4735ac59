/*
 * Collects a star rating and optional comment for one astrologer and posts them to the feedback
 * endpoint. The view is prefilled from an earlier review when one is given. A submit tap checks
 * the rating and the network, shows a loading dialog, disables the button and queues a Volley POST
 * with this dialog as listener. One of the two response callbacks then hides the loader and
 * re-enables the button. After any parsed response the dialog closes a second later, first opening
 * the rate-app dialog when the status was a success and the rating was five stars.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.UserReviewBean;
import com.zalratec.vartauser.ui.activity.BaseActivity;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.common.AppConstants;
import app.common.ProgressLoadingDialog;
import app.network.ApiRequest2;
import app.network.ResponseListener2;
import app.network.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import app.util.FontUtils;
import com.android.volley.RequestQueue;
import app.fenvaro.AppUrls;

public class FeedbackDialog extends DialogFragment implements View.OnClickListener, ResponseListener2 {
    /**
     * Earlier review, used only to prefill the stars and comment; it is null with the no-argument
     * constructor and is not kept in the saved state.
     */
    public UserReviewBean review;
    public EditText feedbackEdit;
    public TextView submitButton, closeButton,giveFeedbackText;
    public AppCompatRatingBar ratingBar;
    public LinearLayout mainLayout;
    public RequestQueue requestQueue;
    public String userPhone = "";
    public String astrologerId = "";
    /**
     * Whole-star rating from the last submit; the delayed close reads it to decide on the rate-app
     * prompt.
     */
    public int rating = 0;
    public Activity activity;
    public ProgressLoadingDialog loadingDialog;

    public FeedbackDialog(String userPhone, String astrologerId, UserReviewBean review) {
        this.userPhone=userPhone;
        this.astrologerId=astrologerId;
        this.review=review;
    }

    /**
     * Used when the system rebuilds the fragment; userPhone and astrologerId then come back from
     * the saved state in onCreateView, and both default to empty strings.
     */
    public FeedbackDialog() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // activity backs the snackbars, the loading dialog and the network check. onDetach sets it back
        // to null, and the delayed close checks it before use.
        this.activity = activity;
    }

    /**
     * Adds the dialog through its own transaction, committed with state loss allowed, so showing
     * it after the host saved its state does not throw; an IllegalStateException from the
     * transaction is only logged, and the dialog is then not shown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Log.d("ABSDIALOGFRAG", "Exception", e);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putString("userPhone", userPhone);
        savedInstanceState.putString("astrologerId", astrologerId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            userPhone = savedInstanceState.getString("userPhone", userPhone);
            astrologerId = savedInstanceState.getString("astrologerId", astrologerId);
        }
        // Copies the app's language into the shared AppConstants value, which the submit request
        // later turns into its lang parameter.
        AppConstants.selectedLanguage = VartaUserApplication.instance.languageType;
        CUtils.getTypefaceForLocale(getActivity(), AppConstants.selectedLanguage, "Regular");
        View created_View = inflater.inflate(R.layout.feedback_dialog_layout, container);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ratingBar = created_View.findViewById(R.id.rating_star);
        feedbackEdit = created_View.findViewById(R.id.feedback_edt);
        submitButton = created_View.findViewById(R.id.submit_btn);
        closeButton = created_View.findViewById(R.id.rate_close_btn);
        giveFeedbackText = created_View.findViewById(R.id.give_feedback_txt);
        mainLayout = created_View.findViewById(R.id.mainlayout);


        FontUtils.applyFont(getActivity(),giveFeedbackText,"fonts/OpenSans-Semibold.ttf");
        FontUtils.applyFont(getActivity(),feedbackEdit,"fonts/OpenSans-Regular.ttf");


        // activity is already set here because onAttach runs before onCreateView.
        requestQueue = VolleySingleton.getInstance(activity).requestQueue;
        if (review != null) {
            // rate is text that must parse as a float, e.g. "4" gives four stars and "3.5" three
            // and a half; a null or empty rate leaves the bar at its layout default.
            if (review.rate != null && review.rate.length() > 0) {
                ratingBar.setRating(Float.parseFloat(review.rate));
            }
            if (review.comment != null && review.comment.length() > 0)
                feedbackEdit.setText(review.comment);
        }
        submitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        return created_View;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rate_close_btn) {
            CUtils.logFirebaseEvent("astro_detail_feedback_btn_close", "item_click");
            dismiss();
        } else if (id == R.id.submit_btn) {
            boolean isInputOK = true;
            // A rating of zero means no star was picked, so the snackbar is shown and no request
            // is sent.
            if (ratingBar.getRating() == 0) {
                CUtils.showSnackbar(mainLayout, getResources().getString(R.string.select_rating), activity);
                isInputOK = false;
            }
            if (isInputOK) {
                String feedBackComment = feedbackEdit.getText().toString();
                // The cast drops any half star, so 3.5 stars is sent as star "3".
                rating = (int) ratingBar.getRating();
                String phoneNo = userPhone;
                String astrologerId_ = astrologerId;

                // When offline nothing is shown or disabled, so the user can tap again once
                // connected.
                if (!CUtils.isNetworkAvailable(activity)) {
                    CUtils.showSnackbar(mainLayout, getResources().getString(R.string.no_internet), activity);

                    return;
                } else {
                    // One loading dialog is created lazily and reused for later submits.
                    if (loadingDialog == null) {
                        loadingDialog = new ProgressLoadingDialog(activity);
                    }
                    loadingDialog.show();
                    loadingDialog.setCancelable(false);
                    // Disabling the button before queueing keeps a second tap from posting a
                    // duplicate review; both response callbacks re-enable it.
                    setSubmitEnabled(false);
                    Map<String, String> params = new HashMap<String, String>();

                    params.put("key", CUtils.getAppSignatureHash(activity));
                    params.put("userphoneno", phoneNo);
                    params.put("astrologerid", astrologerId_);
                    params.put("star", "" + rating);
                    params.put("feedback", feedBackComment);
                    params.put("countrycode", CUtils.getCountryCode(activity));
                    params.put("source", CUtils.getAppSource(activity));
                    params.put("lang", CUtils.getLanguageCode(AppConstants.selectedLanguage));

                    // This dialog is the response listener, so the result arrives in onResponse or
                    // onErrorResponse.
                    ApiRequest2 ApiRequest = new ApiRequest2(Request.Method.POST, AppUrls.vartaBaseUrl + "sdk/submit-feedback", this, false, params, 1);
                    requestQueue.add(ApiRequest.request);
                }
            }
        }
    }
    /**
     * Enables or disables the submit button.
     */
    public final void setSubmitEnabled(boolean isEnable) {
        // Besides the enabled flag, the click listener is removed and restored, and the button is
        // dimmed to 60 percent opacity while disabled.
        if (isEnable) {
            submitButton.setEnabled(true);
            submitButton.setAlpha(1f);
            submitButton.setOnClickListener(this);
        } else {
            submitButton.setEnabled(false);
            submitButton.setAlpha(0.6f);
            submitButton.setOnClickListener(null);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A failed request leaves the dialog open with its text intact so the user can retry.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        CUtils.showSnackbar(mainLayout, getResources().getString(R.string.server_error), activity);
        setSubmitEnabled(true);
    }
    @Override
    public void onResponse(String response, int method) {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        // A null or empty body is treated as a server error and the dialog stays open.
        if (response != null && response.length() > 0) {
            try {
                JSONObject js = new JSONObject(response);
                // A body without a status field throws here; the catch below prints it, shows no
                // message and leaves the dialog open.
                String status = js.getString("status");
                // A status counts as success when it contains the character 1, such as "1"; only
                // then is the comment field cleared.
                if (status.contains("1")) {
                    CUtils.logFirebaseEvent("astro_detail_feedback_submit_btn", "item_click");
                    feedbackEdit.setText("");
                    CUtils.showSnackbar(mainLayout, getResources().getString(R.string.feedback_success), activity);
                } else {
                    CUtils.showSnackbar(mainLayout, getResources().getString(R.string.server_error), activity);
                }

                // The one-second delay lets the snackbar be read before the dialog closes; the
                // close runs whatever the status was.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // activity is checked because onDetach may have cleared it during the
                        // delay; since rating is a whole number, rating above 4 means only a
                        // five-star review opens the rate-app prompt.
                        if (status.contains("1")) {
                            //show rate app dialog

                            if(activity!= null && rating>4){
                                CUtils.logFirebaseEvent("open_rate_app_dialog","open_screen");
                                String heading = activity.getString(R.string.app_mainheading_text_kundali);
                                String tittle = activity.getString(R.string.app_subheading_text_kundali);
                                String desc = activity.getString(R.string.app_subchild_text_kundali);

                                // AppRater is given the host activity before its dialog is
                                // created.
                                AppRater.context = activity;
                                AppRater.context.getSharedPreferences("rate_app_new", Context.MODE_PRIVATE); // 0 - for private mode
                                try {
                                    // The host must be a BaseActivity; any exception here,
                                    // including a failed cast, is swallowed, so the prompt is
                                    // skipped and dismiss still runs.
                                    FragmentManager manager = ((BaseActivity) activity).getSupportFragmentManager();
                                    FragmentTransaction ft = manager.beginTransaction();
                                    // An existing dialog under the same tag is removed first so
                                    // two rate-app dialogs are not stacked.
                                    Fragment fragment = manager.findFragmentByTag("APP_RATER_DIALOG");
                                    if (fragment != null) {
                                        ft.remove(fragment);
                                    }
                                    ft.addToBackStack(null);
                                    AppRater.RateAppDialog.newInstance(heading,tittle,desc).show(manager, "APP_RATER_DIALOG");
                                    ft.commitAllowingStateLoss();
                                } catch (Exception e) {
                                }
                            }
                        }

                        // Closes only this feedback dialog, after any rate-app dialog has been
                        // shown.
                        dismiss();

                    }
                }, 1000);


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            CUtils.showSnackbar(mainLayout, getResources().getString(R.string.server_error), activity);

        }
        // Runs on every path through this method, including the parse failure, so the button is
        // usable again; on success it stays enabled only until the delayed dismiss.
        setSubmitEnabled(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }
}

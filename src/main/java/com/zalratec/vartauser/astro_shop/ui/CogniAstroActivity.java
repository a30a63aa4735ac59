package com.zalratec.vartauser.astro_shop.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.BaseInputActivity;
import com.zalratec.vartauser.utils.CUtils;

import org.json.JSONObject;

import app.common.ProgressLoadingDialog;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import app.fenvaro.AppUrls;
import app.network.VolleySingleton;
import app.fenvaro.payment.CogniAstroErrorListener;
import app.fenvaro.payment.CogniAstroFormRequest;
import app.fenvaro.payment.CogniAstroSuccessListener;

/**
 * The career report offer. The server (CogniAstroFormRequest) describes it in three parts, one per
 * audience: after class 10, after class 12, and working professionals; bindResult shows part i in
 * block i. Values may hold HTML.
 */
public class CogniAstroActivity extends BaseInputActivity {

    public Typeface typeface;
    public ProgressLoadingDialog progressDialog;

    private TextView[] partViews;

    public CogniAstroActivity() {
        super(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeface = CUtils.getTypefaceForLocale(getApplicationContext(), languageId, "Regular");
        setContentView(R.layout.lay_cogni_astro);
        partViews = new TextView[]{
                (TextView) findViewById(R.id.tvGrade10),
                (TextView) findViewById(R.id.tvGrade12),
                (TextView) findViewById(R.id.tvProfessionals)};
        for (TextView view : partViews) {
            view.setTypeface(typeface);
        }
        progressDialog = new ProgressLoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.show();
        Request request = new CogniAstroFormRequest(this, Request.Method.POST, AppUrls.cogniAstroServiceUrl,
                new CogniAstroSuccessListener(this), new CogniAstroErrorListener(this));
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        request.setShouldCache(false);
        VolleySingleton.getInstance(this).requestQueue.add(request);
    }

    /**
     * Shows part index (0, 1 or 2) of the reply: the object's non-empty text values, one paragraph
     * each.
     */
    public static void bindResult(CogniAstroActivity activity, String json, int index) throws Exception {
        activity.partViews[index].setText(BrihatActivity.describe(new JSONObject(json)));
    }
}

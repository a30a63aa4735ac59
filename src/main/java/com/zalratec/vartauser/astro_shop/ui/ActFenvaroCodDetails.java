/*
 * Shows the cash-on-delivery confirmation screen: onCreate styles the title, heading and OK
 * button, then either shows a no-network toast or shows a blocking loader and posts
 * CodDetailsRequest with listeners that receive this activity. Every way out leads to ActFenvaRo:
 * the OK button and back each start it with CLEAR_TOP and finish this screen, and the toolbar's up
 * arrow goes through onBackPressed.
 */
package com.zalratec.vartauser.astro_shop.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.android.material.tabs.TabLayout;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.BaseInputActivity;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import app.fenvaro.AppUrls;
import app.fenvaro.FenvaRoHelper;
import app.fenvaro.payment.CodDetailsErrorListener;
import app.fenvaro.payment.CodDetailsRequest;
import app.fenvaro.payment.CodDetailsResponseListener;
import app.common.ProgressLoadingDialog;
import app.network.VolleySingleton;
import app.util.AppUtils;

/**
 * Shows cash-on-delivery details fetched by POST from AppUrls.chequeDetailsUrl. Both OK and back return
 * to ActFenvaRo.
 */
public class ActFenvaroCodDetails extends BaseInputActivity implements View.OnClickListener {
    /**
     * Views are looked up once in onCreate; enquiryView is kept in a field but is not styled here.
     */
    public Toolbar toolbar;
    public TabLayout tabLayout;
    public TextView titleView, cashHeadingView, enquiryView;
    public RequestQueue requestQueue;
    public ProgressLoadingDialog progressDialog = null;
    /**
     * The locale typeface is used only for the offline toast text; the title, heading and button
     * use regularTypeface instead.
     */
    public Typeface typeface;
    public Button okButton;

    public ActFenvaroCodDetails() {
        super(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The application's language setting chooses the locale typeface.
        languageId =
                ((VartaUserApplication) getApplication()).languageType;
        typeface = CUtils.getTypefaceForLocale(getApplicationContext(), languageId, "Regular");

        setContentView(R.layout.activity_fenvaro_cod_details);

        requestQueue = VolleySingleton.getInstance(this).requestQueue;
        // Created on every launch but shown only when the network is available.
        progressDialog = new ProgressLoadingDialog(this);
        toolbar = (Toolbar) findViewById(R.id.tool_barAppModule);
        setSupportActionBar(toolbar);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setVisibility(View.GONE);
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText(getResources().getString(R.string.home_astro_shop));
        titleView.setTypeface(regularTypeface);

        cashHeadingView = (TextView) findViewById(R.id.tvcashheading);
        cashHeadingView.setTypeface(regularTypeface);

        TextView codView = (TextView) findViewById(R.id.tvcodsuccess);

        enquiryView = (TextView) findViewById(R.id.tvenquiry);


        okButton = (Button) findViewById(R.id.btn_ok);
        okButton.setTypeface(regularTypeface);

        okButton.setOnClickListener(this);

        getSupportActionBar().setDisplayShowTitleEnabled(false);  //hide the title
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Offline: the request is never sent and no loader appears, so the screen shows only its
        // static layout.
        if (!FenvaRoHelper.isNetworkAvailable(this)) {
            LayoutInflater inflater = getLayoutInflater();
            Typeface typeface1 = this.typeface;
            View layout = inflater.inflate(R.layout.toast_layout,
                    (ViewGroup) findViewById(R.id.toast_layout_root));
            TextView text = (TextView) layout.findViewById(R.id.textMsg);
            text.setTypeface(typeface1);
            Toast toast = new Toast(this);

            String msg = getResources().getString(R.string.no_internet);
            int textSizeInDp =
                    getResources().getDimensionPixelSize(R.dimen.abs__action_bar_default_height);
            text.setText(msg);
            text.setTypeface(typeface1);
            toast.setGravity(Gravity.TOP, 0, textSizeInDp);
            AppUtils.showToast(toast, Toast.LENGTH_SHORT, layout);
        } else {

            progressDialog.show();
            // Not cancelable, so back cannot dismiss the loader while the request is pending.
            progressDialog.setCancelable(false);
            CodDetailsRequest strobj =
                    new CodDetailsRequest(this, Request.Method.POST, AppUrls
                            .chequeDetailsUrl, new CodDetailsResponseListener
                            (this), new CodDetailsErrorListener(this));
            // 60000 ms for the first attempt and one retry; with the default multiplier of 1, the
            // retry waits 120000 ms.
            strobj.setRetryPolicy(new DefaultRetryPolicy(
                    60000, 1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(strobj);

        }
    }


    @Override
    public void onClick(View v) {
        // Only the OK button is wired to this listener; any other id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.btn_ok:
                Intent intent = new Intent(getApplicationContext(), ActFenvaRo.class);
                // If ActFenvaRo is already in the back stack, the screens above it are cleared,
                // so this screen is not returned to.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Sends the up arrow through the same redirect as the system back key.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Back is redirected to ActFenvaRo with CLEAR_TOP instead of returning to the previous
     * screen.
     */
    @Override
    public void onBackPressed() {
        final Intent iLogin = new Intent(getApplicationContext(), ActFenvaRo.class);
        iLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(iLogin);
        finish();
        // Runs after finish, so the default handling here does not bring back the previous screen;
        // ActFenvaRo, just started, is shown instead.
        super.onBackPressed();
    }
}

/*
 * Confirmation screen shown after a service purchase. onCreate takes the service from the "Key"
 * extra for the title and image, puts the "emailID" extra into a thank-you line, and shows a
 * linkified contact block built from the stored phone number and a fixed email. onClick handles
 * two buttons: OK returns to ActFenvaRoServices unless the service id is "93" and then closes,
 * while pay reports result 2 and closes. The up arrow simply closes the screen.
 */
package com.zalratec.vartauser.astro_shop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.material.tabs.TabLayout;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.BaseInputActivity;
import com.zalratec.vartauser.astro_shop.bean.ServicelistModal;
import com.zalratec.vartauser.astro_shop.services.ActFenvaRoServices;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import app.fenvaro.FenvaRoHelper;
import app.network.VolleySingleton;

public class ActServicePaymentStatus extends BaseInputActivity implements View.OnClickListener {

    public int languageId3 = 0;
    public Toolbar toolbar;
    public TabLayout tabLayout;
    public TextView titleView;
    public NetworkImageView productImage;
    public Button okButton, payButton;
    public TextView contactView, totalLabel, loginText;
    public ServicelistModal service;
    public Intent intent;
    public String emailId = "";

    public ActServicePaymentStatus() {
        super(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        languageId3 = ((VartaUserApplication) getApplication()).languageType;
        // The returned typeface is not kept; the views below use regularTypeface, a field of the
        // base class.
        CUtils.getTypefaceForLocale(getApplicationContext(), languageId3, "Regular");
        setContentView(R.layout.lay_service_payment_status);

        intent = getIntent();
        toolbar = findViewById(R.id.tool_barAppModule);
        setSupportActionBar(toolbar);
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setVisibility(View.GONE);

        titleView = findViewById(R.id.tvTitle);
        titleView.setTypeface(regularTypeface);

        productImage = findViewById(R.id.imgProduct);

        okButton = findViewById(R.id.btn_ok);
        okButton.setTypeface(regularTypeface);
        okButton.setOnClickListener(this);

        payButton = findViewById(R.id.btn_pay);
        payButton.setTypeface(regularTypeface);
        payButton.setOnClickListener(this);

        totalLabel = findViewById(R.id.tvTotalLabel);
        loginText = findViewById(R.id.plan_activation_text_login);
        loginText.setText(getResources().getString(R.string.ask_a_question_thanks_text));
        contactView = findViewById(R.id.tvContactDetails);
        // The fallback is the same literal as the template's placeholder, so when the preference
        // is absent the replace below changes nothing.
        String phoneNo = FenvaRoHelper.getDefaultPreference(this, "PhoneNo", "+91-5550100000");
        String emailID = "customercare@shop.example";
        String text;
        // For an empty stored number the template is used as is; otherwise the placeholder is
        // swapped, e.g. stored "+1-2" gives "+1-2,\n" followed by the email.
        if (phoneNo == null || phoneNo.isEmpty()) {
            text = "+91-5550100000" + ",\n" + emailID;
        } else {
            String tmp = "+91-5550100000" + ",\n" + emailID;
            text = tmp.replace("+91-5550100000", phoneNo);
        }

        contactView.setText(text);
        contactView.setLinkTextColor(getResources().getColor(R.color.black));
        // Linkify.ALL makes the phone number and email tappable; the line above keeps those links
        // black.
        Linkify.addLinks(contactView, Linkify.ALL);

        // Hidden before the extras are read, and nothing in this class shows it again.
        payButton.setVisibility(View.GONE);
        // Without extras, service stays null and neither the title nor the thank-you label is set.
        if (intent.getExtras() != null) {
            service = (ServicelistModal) intent.getSerializableExtra("Key");
            intent.getStringExtra("Status");
            emailId = intent.getStringExtra("emailID");
            if (service != null) {
                titleView.setText(service.title);
            }
            String emailId = getResources().getString(R.string.thanks_screen_text_service);
            emailId = emailId.replace("@", ": " + this.emailId);
            totalLabel.setText(emailId);
        }
        if (service != null) {
            // The image is fetched through the shared Volley ImageLoader.
            productImage.setImageUrl(service.smallImgURL, VolleySingleton.getInstance(this).imageLoader);
        }
        // The toolbar's own title is turned off because tvTitle carries the service title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // FLAG_ACTIVITY_CLEAR_TOP drops the activities above ActFenvaRoServices when it is
                // already in the back stack; for id "93" this screen just closes.
                if (!service.serviceId.equalsIgnoreCase("93")) {
                    Intent intent = new Intent(getApplicationContext(), ActFenvaRoServices.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.btn_pay:
                // Result code 2 tells the caller to pay, since no payment is started here.
                setResult(2);
                finish();
                break;
        }
    }
}

/*
 * Collects an email address on a shipping screen, checks it, and posts it with any saved password
 * as a login request. onCreateView inflates or reuses the layout, reads the item passed in the
 * arguments, builds a Google API client for the credentials API, and fills in the email from a
 * saved login or a stored email. If the field is still empty, tapping it opens the Google email
 * hint picker once onConnected has fired, and onActivityResult puts the chosen address back into
 * the field. A text watcher and the continue button share the same empty, invalid and valid
 * checks, and focusWithKeyboard brings up the keyboard when there is an error.
 */
package app.fenvaro.payment;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.auth.api.credentials.CredentialsOptions;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.auth.api.credentials.IdentityProviders;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.material.textfield.TextInputLayout;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.BaseInputActivity;
import com.zalratec.vartauser.astro_shop.bean.FenvaRoItemDetails;
import com.zalratec.vartauser.astro_shop.ui.ActFenvaRoShippingDetails;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import app.fenvaro.AppUrls;
import app.fenvaro.FenvaRoHelper;
import app.common.ProgressLoadingDialog;
import app.network.VolleySingleton;
import app.util.FontUtils;

public class ShippingLoginFragment extends Fragment implements View.OnClickListener,GoogleApiClient.ConnectionCallbacks,
        ResultCallback<CredentialRequestResult>, GoogleApiClient.OnConnectionFailedListener
        {
   public Bundle arguments;
   public FenvaRoItemDetails itemDetails;
   public View rootView;
   public TextView detailsText;
   public int containerId = R.id.frame_layout;
   public EditText emailEdit;
   public int languageType = 0;
   public Typeface typeface;
   public FragmentTransaction fragmentManager;
   public TextInputLayout emailLayout;
   /**
    * A new dialog is created for each login attempt and made non-cancelable. Nothing in this class
    * dismisses it.
    */
   public ProgressLoadingDialog progressDialog = null;
   public String enteredEmail="";
   /**
    * Stays empty unless onCreateView finds a saved login, and it is always sent as the login
    * password.
    */
   public String savedPassword = "";
   public String savedEmailValue = "";
   public int itemNumber=1;
   public String storedEmail;
   public String selectedEmail;
   public CredentialsClient credentialClient;
   /**
    * Set after the first hint picker result of any kind, which stops later taps from opening the
    * picker again.
    */
   public boolean hintRequested;
   public Activity hostActivity;
   public RequestQueue requestQueue;
   public Boolean hintShown = false;
   /**
    * Set only by onConnected. The email field's click listener opens the hint picker only while
    * this is true.
    */
   public boolean clientConnected;
   public Button continueButton;
   private GoogleApiClient apiClient;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 2 is the one given to startIntentSenderForResult for the hint picker, so
        // other results are ignored. Whether the user picked an account or cancelled, the field
        // becomes editable and further taps no longer reopen the picker.
        if (requestCode == 2) {
            hintRequested = true;
            emailEdit.setFocusableInTouchMode(true);
            emailEdit.setFocusable(true);
            emailEdit.requestFocus();
            if (resultCode == Activity.RESULT_OK) {
                Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                // On success the picked credential's id is the email. It is stored through
                // FenvaRoHelper, then set in the field, which also fires the text watcher.
                selectedEmail = credential.getId();
                FenvaRoHelper.setUserEmail(hostActivity, selectedEmail);
                emailEdit.setText(selectedEmail);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept across calls. A reused view is detached from its old parent
        // first, because a view that still has a parent cannot be added to another container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.lay_fenvaro_shipping_login, container, false);
        } else {
            if ((ViewGroup) rootView.getParent() != null)
                ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        hostActivity = this.getActivity();
        VartaUserApplication vartaUserApp = (VartaUserApplication) getActivity().getApplication();
        languageType = vartaUserApp.languageType;

        typeface = CUtils.getTypefaceForLocale(this.getActivity().getApplicationContext(), languageType, "Regular");
        continueButton = (Button) rootView.findViewById(R.id.btn_continue);
        continueButton.setTypeface(typeface);
        detailsText = (TextView) rootView.findViewById(R.id.txtdetails);
        // The host must be a BaseInputActivity, and an ActFenvaRoShippingDetails further down, or
        // these casts throw ClassCastException.
        detailsText.setTypeface(((BaseInputActivity) getActivity()).mediumTypeface);
        emailEdit = (EditText) rootView.findViewById(R.id.edt_email);
        emailLayout = (TextInputLayout) rootView.findViewById(R.id.edt_email_layout);
        emailEdit.addTextChangedListener(new EmailTextWatcher(emailEdit));
        arguments = getArguments();
        // Item details are read only while hintShown is false. If the arguments exist but hold no
        // "ItemNo", getInt returns 0, which replaces the default of 1. The default survives only
        // when there are no arguments.
        if(arguments!=null && !hintShown) {
            itemDetails = (FenvaRoItemDetails) arguments.getSerializable("key");
            itemNumber=arguments.getInt("ItemNo");
        }

        // Any previous client is released before a new one is built. enableAutoManage on the same
        // activity with the default client id throws if an earlier managed client is still
        // registered.
        if (apiClient != null) {
            apiClient.stopAutoManage(getActivity());
            apiClient.disconnect();
        }
        GoogleApiClient mCredentialsClient = new GoogleApiClient.Builder(hostActivity)
                .addConnectionCallbacks(this)
                .addApi(Auth.CREDENTIALS_API)
                .enableAutoManage(getActivity(),this)
                .build();
        apiClient = mCredentialsClient;

        CredentialsOptions mOptions = new CredentialsOptions.Builder()
                .forceEnableSaveDialog()
                .build();
        // This credentials client has the save dialog forced on. It supplies the hint picker
        // intent used by the email field.
        credentialClient = Credentials.getClient(hostActivity, mOptions);
        CredentialRequest request = new CredentialRequest.Builder()
                .setPasswordLoginSupported(true)
                .setAccountTypes(IdentityProviders.GOOGLE)
                .build();

        continueButton.setOnClickListener(this);
        ((ActFenvaRoShippingDetails) getActivity()).setStatus(ActFenvaRoShippingDetails.Status.LOGIN_ENABLE);

        requestQueue= VolleySingleton.getInstance(getActivity()).getRequestQueue();
        String email = FenvaRoHelper.getUserEmail(getActivity());
        // A saved login takes priority over the stored email. Its user id fills the field only if
        // it passes isValidEmail. Otherwise the field stays empty, even when a stored email
        // exists.
        if (FenvaRoHelper.isLoggedIn(getActivity())) {
            savedEmailValue = FenvaRoHelper.getUserId(getActivity());
            savedPassword=FenvaRoHelper.getUserPassword(getActivity());
            if (savedEmailValue != null &&  savedEmailValue != "" && FenvaRoHelper.isValidEmail(savedEmailValue)) {
                emailEdit.setText(savedEmailValue);
            }
        }else if (!email.isEmpty()) {
            emailEdit.setText(email);
        }
        // The picker path is set up only when filling in left the field empty. A field that was
        // filled in stays a normal editable input.
        if (TextUtils.isEmpty(emailEdit.getText().toString())) {
            // Until the API client is connected, a tap only focuses the field; afterwards it opens the email hint picker
            emailEdit.setFocusable(false);
            emailEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clientConnected) {
                        if (!hintRequested) {
                            CredentialPickerConfig credentialPickerConfig = new CredentialPickerConfig.Builder()
                                    .setShowAddAccountButton(false)
                                    .setShowCancelButton(true)
                                    .build();
                            CredentialPickerConfig config = new CredentialPickerConfig.Builder()
                                    .setShowAddAccountButton(false)
                                    .setShowCancelButton(true)
                                    .build();
                            HintRequest hintRequest = new HintRequest.Builder()
                                    .setEmailAddressIdentifierSupported(true)
                                    .setHintPickerConfig(config)
                                    .setAccountTypes(IdentityProviders.GOOGLE)
                                    .build();

                            PendingIntent intent = credentialClient.getHintPickerIntent(hintRequest);

                            try {
                                // Request code 2 ties the picker result to onActivityResult. A
                                // SendIntentException is dropped, so the field stays non-focusable
                                // and the next tap tries the picker again.
                                startIntentSenderForResult(intent.getIntentSender(), 2, null, 0, 0, 0, null);
                            } catch (IntentSender.SendIntentException e) {
                            }
                        }
                    }else{
                        emailEdit.setFocusableInTouchMode(true);
                        emailEdit.setFocusable(true);
                        emailEdit.requestFocus();
                    }
                }
            });
        }

        return rootView;
    }

   @Override
   public void onClick(View v) {
       switch (v.getId()) {
           case R.id.btn_continue:
               // The trimmed text is used for both checks, so leading and trailing spaces never
               // count as content and never reach the login request.
               enteredEmail = emailEdit.getText().toString().trim();

               if (emailEdit.getText().toString().trim().isEmpty()) {
                   emailLayout.setErrorEnabled(true);
                   emailLayout.setError(getResources().getString(R.string.email_one_v));
                   emailEdit.getBackground().setColorFilter(getResources().getColor(R.color.red1), PorterDuff.Mode.SRC_ATOP);
                   focusWithKeyboard(emailEdit);
               } else if (FenvaRoHelper.isValidEmail(enteredEmail)) {
                   if(FenvaRoHelper.isNetworkAvailable(getActivity())) {
                           String username = enteredEmail;
                           String password = savedPassword;
                           progressDialog = new ProgressLoadingDialog(getActivity());
                           progressDialog.show();
                           progressDialog.setCancelable(false);
                           // Posts the typed email and savedPassword to the register URL. The
                           // result goes to LoginSuccessListener or LoginErrorListener, and each
                           // one holds this fragment.
                           LoginRequest loginRequest = new LoginRequest(ShippingLoginFragment.this, Request.Method.POST, AppUrls.registerUserUrl, new LoginSuccessListener(this), new LoginErrorListener(this), username, password);
                           // Sets a first timeout of 30000 ms, one retry, and a backoff multiplier
                           // of 1.0. The retry then waits 30000 + 30000 × 1.0 = 60000 ms, so a
                           // failing request can take about 90 s before the error listener runs.
                           loginRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
                           requestQueue.add(loginRequest);

                   }else {
                       Context context = getActivity();
                       LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                       Activity activity = getActivity();
                       // The offline notice uses a custom toast layout placed at the top of the
                       // screen and pushed down by the action bar height dimension.
                       View toastView = layoutInflater.inflate(R.layout.toast_layout,
                               (ViewGroup) activity.findViewById(R.id.toast_layout_root));
                       TextView messageText = (TextView) toastView.findViewById(R.id.textMsg);
                       messageText.setTypeface(typeface);
                       Toast toast = new Toast(context);
                       String message = getResources().getString(R.string.no_internet);
                       int yOffset = context.getResources().getDimensionPixelSize(R.dimen.abs__action_bar_default_height);
                       messageText.setText(message);
                       messageText.setTypeface(typeface);
                       toast.setGravity(Gravity.TOP, 0, yOffset);
                       toast.setDuration(Toast.LENGTH_SHORT);
                       toast.setView(toastView);
                       toast.show();
                   }

               } else {
                   // Input that is non-empty but invalid gets a different message from the empty
                   // case. It gets the same red tint and keyboard focus.
                   emailLayout.setErrorEnabled(true);
                   emailLayout.setError(getResources().getString(R.string.email_one_v_astro_service));
                   emailEdit.getBackground().setColorFilter(getResources().getColor(R.color.red1), PorterDuff.Mode.SRC_ATOP);
                   focusWithKeyboard(emailEdit);
               }

               break;
       }

   }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // If request is cancelled, the result arrays are empty.
        if( getActivity() != null && getActivity() instanceof BaseInputActivity) {
            if ((grantResults.length > 0)) {
                // Only request code 2503 with the first permission granted fills the email from
                // FontUtils.getAccountEmail. Any other outcome in which the platform would no
                // longer show a rationale for permissions[0] stores a true flag through
                // FenvaRoHelper.
                if (requestCode == 2503 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    String email = FontUtils.getAccountEmail(getActivity());
                    emailEdit.setText(email);
                } else if ( !ActivityCompat.shouldShowRequestPermissionRationale( getActivity(), permissions[0] ) ) {
                    FenvaRoHelper.setDefaultBoolean(getActivity(), "LOCATION_PERMISSTION_CONTACTS", true);
                }
            }
        }
    }

     @Override
     public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

     }

     @Override
     public void onConnectionSuspended(int i) {

     }

     @Override
     public void onConnected(@Nullable Bundle bundle) {
         // Unlocks the hint picker in the email field's click listener. The empty failure and
         // suspension callbacks never reset this flag, so it stays true once set.
         clientConnected=true;
     }

     public void onHintDone(){

     }
     public class EmailTextWatcher implements TextWatcher {
         public View target;

         public EmailTextWatcher(View target) {
             this.target = target;
         }

         public void beforeTextChanged(CharSequence s, int start, int count,
                                       int after) {
         }

         public void onTextChanged(CharSequence s, int start, int before,
                                   int count) {
         }

         /**
          * Runs after every edit, including the setText calls made when filling in the field and
          * from the hint picker. It repeats the continue button's three checks, so errors appear
          * while the user types.
          */
         public void afterTextChanged(Editable s) {
             switch (this.target.getId()) {
                 case R.id.edt_email:
                     if (emailEdit.getText().toString().trim().isEmpty()) {
                         emailLayout.setErrorEnabled(true);
                         emailLayout.setError(getResources().getString(R.string.email_one_v));
                         focusWithKeyboard(emailEdit);
                         emailEdit.getBackground().setColorFilter(getResources().getColor(R.color.red1), PorterDuff.Mode.SRC_ATOP);
                     } else if (FenvaRoHelper.isValidEmail(emailEdit.getText().toString().trim())) {
                         // A valid address clears the error text and replaces the red tint with
                         // the primary color. The old filter is removed first.
                         emailLayout.setError(null);
                         emailEdit.getBackground().setColorFilter(null);
                         emailEdit.getBackground().setColorFilter(getResources().getColor(R.color.ColorPrimary), PorterDuff.Mode.SRC_ATOP);
                     } else {
                         emailLayout.setErrorEnabled(true);
                         emailLayout.setError(getResources().getString(R.string.email_one_v_astro_service));
                         focusWithKeyboard(emailEdit);
                         emailEdit.getBackground().setColorFilter(getResources().getColor(R.color.red1), PorterDuff.Mode.SRC_ATOP);
                     }
                     break;
             }
         }
     }
     public final void focusWithKeyboard(final View view) {
        // The always-visible soft input mode is set only when the view actually took focus.
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

            @Override
            public void onResult(@NonNull CredentialRequestResult result) {
                // Credential request results are passed to onHintDone, which does nothing here.
                onHintDone();
            }
        }

/*
 * Collects a user's birth details (name, gender, marital status, occupation, place, date and time)
 * for a chat, prefilled from the stored selected profile, and hands them back to the calling
 * activity as a result. onCreate fills the form from CUtils.getSelectedProfile, the place search
 * screen returns the chosen location through onActivityResult, and the date and time pickers
 * report through listeners that receive this activity. The proceed button validates the form and
 * calls sendProfile, which copies the form into profileData, saves it, sets result code 2000 and
 * finishes before posting the profile to the server. onResponse handles that reply and, for one
 * status, waits for a login broadcast through statusReceiver before calling sendProfile again.
 */
package com.zalratec.vartauser.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.BeanDateTime;
import com.zalratec.vartauser.model.BeanPlace;
import com.zalratec.vartauser.model.UserProfileData;
import com.zalratec.vartauser.service.Loginservice;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import app.util.FontUtils;
import app.ui.listener.ProfileFontAdapter;
import app.ui.listener.ProfileFontAdapterAlt;
import app.ui.listener.FontArrayAdapter;
import app.ui.listener.ProfileDateSetListener;
import app.ui.listener.ProfileTimeSetListener;
import app.common.AppConstants;
import app.common.ProgressLoadingDialog;
import app.shared.core.common.TimePickerWithSecondsDialog;
import app.network.AstroApiRequest;
import app.network.ResponseListener2;
import app.network.ApiRequest2;
import app.network.VolleySingleton;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONObject;
import app.fenvaro.AppUrls;

/**
 * Implements the click listener for every tappable view and the network callback for the profile
 * update, so all UI events and server replies land on this one instance.
 */
public class ProfileForChat extends Activity implements View.OnClickListener, ResponseListener2 {

    public EditText fullNameInput;
    public TextView dateView, timeView, dateOfBirthView, timeOfBirthView, maritalStatusView,
            placeOfBirthView, placeView, genderView, fullNameLabel, occupationView;
    public TextView headingView, subheadingView;
    public RelativeLayout skipLayout;
    public Spinner genderSpinner, maritalStatusSpinner, occupationSpinner;
    public LinearLayout mainLayout;
    public Activity activity;
    /**
     * Today's date, read each time the date picker opens; it stays the picker's start date when no
     * birth date is stored yet.
     */
    public int pickerYear, pickerMonth, pickerDay;
    public DatePickerDialog datePickerDialog;
    /**
     * These gate the proceed button: validation fails until both are true. onCreate sets them when
     * the stored profile has a date or time, and the picker listeners are given this activity.
     */
    public boolean timeSet = false;
    public boolean dateSet = false;
    /**
     * Holds the stored profile, or a new empty one when none was stored, so after onCreate it is
     * not null; sendProfile writes the form into it.
     */
    public UserProfileData profileData = null;
    /**
     * Set only by onActivityResult; while it is null, sendProfile keeps the place and coordinates
     * already in profileData.
     */
    public BeanPlace selectedPlace = null;
    /**
     * The month is kept 1-based here: the date picker is opened with _mMonth - 1 and the display
     * pads the month as stored, so a stored month 7 shows as 07 and opens the picker on index 6.
     */
    public BeanDateTime birthDateTime = new BeanDateTime();
    public BeanDateTime birthDate;
    public ProgressLoadingDialog progressDialog;
    public Calendar calendar;
    public RequestQueue requestQueue;
    public String[] genderList, maritalStatusList, occupationList;
    /**
     * Codes sent to the server and stored in the profile. sendProfile picks them by spinner
     * position, so the gender_list, marital_status_list and occupation_list resources need the
     * same order, and a longer resource array would index past these arrays.
     */
    public String[] genderOptions = {"NotSpecified", "M", "F"};
    public String[] maritalStatusOptions = {"NotSpecified", "Single", "Married", "Divorced"};
    public String[] occupationOptions = {"NotSpecified", "Student", "Businessperson", "Employee", "Retired", "Housewife"};
    public Button proceedButton, cancelButton;
    public TextView skipText;
    /**
     * Intent extras forwarded back to the caller; phoneNo and urlText are passed back only when
     * both are non-empty.
     */
    public String phoneNo = "", urlText = "";
    public String fromWhere = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copies the application's language into the shared constant before the layout is built;
        // sendProfile later sends the language code derived from it.
        AppConstants.selectedLanguage = VartaUserApplication.instance.languageType;
        CUtils.getTypefaceForLocale(this, AppConstants.selectedLanguage,"Regular");
        setContentView(R.layout.activity_profile_for_chat);
        activity = this;
        //---------- Gender : starts ----------
        RelativeLayout genderRL = findViewById(R.id.rl_gender);
        //---------- Gender : ends ------------

        //---------- Place of birth : starts --------
        RelativeLayout placeRL = findViewById(R.id.rl_place_picker);
        //--------- Place of birth : ends ------------

        //----------- Date of birth : starts ----------------
        RelativeLayout dateRL = findViewById(R.id.rl_date_picker);
        //------------ Date of birth : ends -----------------

        //----------- Time of birth : starts ----------------------
        RelativeLayout timeRL = findViewById(R.id.rl_time_picker);
        //------------ Time of birth : ends -----------------------

        fullNameInput = findViewById(R.id.et_full_name);
        fullNameLabel = findViewById(R.id.tv_full_name);

        headingView = findViewById(R.id.heading_txt);
        subheadingView = findViewById(R.id.subheading_txt);
        genderSpinner = findViewById(R.id.tv_gender_txt);
        dateView = findViewById(R.id.tv_date_picker);

        genderView = findViewById(R.id.tv_gender);
        dateView = findViewById(R.id.tv_date_picker);
        timeView = findViewById(R.id.tv_time_picker);
        dateOfBirthView = findViewById(R.id.tv_date_of_birth);
        timeOfBirthView = findViewById(R.id.tv_time_of_birth);

        maritalStatusSpinner = findViewById(R.id.tv_marital_status_txt);
        occupationSpinner = findViewById(R.id.tv_occupation_txt);
        occupationView = findViewById(R.id.tv_occupation);
        maritalStatusView = findViewById(R.id.tv_marital_status);
        placeOfBirthView = findViewById(R.id.tv_place_of_birth);
        placeView = findViewById(R.id.tv_place_picker);
        mainLayout = findViewById(R.id.mainlayout);
        ScrollView scrollView = findViewById(R.id.scroll_view);
        cancelButton = findViewById(R.id.cancel_btn);
        proceedButton = findViewById(R.id.proceed_btn);
        skipText = findViewById(R.id.skip_text);
        skipLayout = findViewById(R.id.skip_rl);

        // Each call loads the asset anew and also assigns it to the static FontUtils.typeface, so
        // after onCreate that field holds the last font loaded here, the bold one.
        skipText.setTypeface(FontUtils.typeface = Typeface.createFromAsset(getAssets(),
                "fonts/OpenSans-Semibold.ttf"));
        fullNameInput.setTypeface(FontUtils.typeface = Typeface.createFromAsset(getAssets(),
                "fonts/OpenSans-Semibold.ttf"));
        dateView.setTypeface(FontUtils.typeface = Typeface.createFromAsset(getAssets(),
                "fonts/OpenSans-Semibold.ttf"));
        timeView.setTypeface(FontUtils.typeface = Typeface.createFromAsset(getAssets(),
                "fonts/OpenSans-Semibold.ttf"));
        placeView.setTypeface(FontUtils.typeface = Typeface.createFromAsset(getAssets(),
                "fonts/OpenSans-Semibold.ttf"));

        fullNameLabel.setTypeface(FontUtils.typeface = Typeface.createFromAsset(getAssets(),
                "fonts/OpenSans-Regular.ttf"));
        genderView.setTypeface(FontUtils.typeface = Typeface.createFromAsset(getAssets(),
                "fonts/OpenSans-Regular.ttf"));
        placeOfBirthView.setTypeface(FontUtils.typeface = Typeface.createFromAsset(getAssets(),
                "fonts/OpenSans-Regular.ttf"));
        dateOfBirthView.setTypeface(FontUtils.typeface = Typeface.createFromAsset(getAssets(),
                "fonts/OpenSans-Regular.ttf"));
        timeOfBirthView.setTypeface(FontUtils.typeface = Typeface.createFromAsset(getAssets(),
                "fonts/OpenSans-Regular.ttf"));
        maritalStatusView.setTypeface(FontUtils.typeface = Typeface.createFromAsset(getAssets(),
                "fonts/OpenSans-Regular.ttf"));
        occupationView.setTypeface(FontUtils.typeface = Typeface.createFromAsset(getAssets(),
                "fonts/OpenSans-Regular.ttf"));

        headingView.setTypeface(FontUtils.typeface = Typeface.createFromAsset(getAssets(),
                "fonts/OpenSans-Semibold.ttf"));
        subheadingView.setTypeface(FontUtils.typeface = Typeface.createFromAsset(getAssets(),
                "fonts/OpenSans-Regular.ttf"));
        //----------setting fonts---------------

        proceedButton.setTypeface(FontUtils.typeface = Typeface.createFromAsset(getAssets(),
                "fonts/OpenSans-Bold.ttf"));
        cancelButton.setTypeface(FontUtils.typeface = Typeface.createFromAsset(getAssets(),
                "fonts/OpenSans-Bold.ttf"));

        // Place, date and time are not typed; tapping them, like the buttons and the skip row,
        // goes to onClick.
        placeView.setOnClickListener(ProfileForChat.this);
        dateView.setOnClickListener(ProfileForChat.this);
        timeView.setOnClickListener(ProfileForChat.this);
        proceedButton.setOnClickListener(ProfileForChat.this);
        cancelButton.setOnClickListener(ProfileForChat.this);
        skipLayout.setOnClickListener(ProfileForChat.this);

        // The same left padding is applied to placeView again after a place is picked.
        placeView.setPadding(40, 0, 0, 0);
        fullNameInput.setPadding(40, 0, 0, 0);
        dateView.setPadding(40, 0, 0, 0);
        timeView.setPadding(40, 0, 0, 0);

        // Shared Volley queue; sendProfile adds the profile update request to it.
        requestQueue = VolleySingleton.getInstance(ProfileForChat.this).getRequestQueue();

        Calendar.getInstance();
        //---------Gender spinner: starts ---------------
        genderList = getResources().getStringArray(R.array.gender_list);

        //-------Gender spinner: ends ---------------------

        //---------Marital status spinner: starts ---------------
        maritalStatusList = activity.getResources().getStringArray(R.array.marital_status_list);

        //-------Marital status spinner: ends ---------------------

        //---------Occupation spinner: starts ---------------
        occupationList = activity.getResources().getStringArray(R.array.occupation_list);
        //-------Occupation spinner: ends ---------------------
        profileData = CUtils.getSelectedProfile(this);
        // Each extra is optional; a missing key leaves its field as the empty string.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("phoneNo")) {
                phoneNo = getIntent().getStringExtra("phoneNo");
            }
            if (getIntent().getExtras().containsKey("urlText")) {
                urlText = getIntent().getStringExtra("urlText");
            }
            if (getIntent().getExtras().containsKey("fromWhere")) {
                fromWhere = getIntent().getStringExtra("fromWhere");
            }
        }
        // Skipping is offered unless the caller passed fromWhere as ServiceOrder.
        if (!TextUtils.isEmpty(fromWhere) && fromWhere.equals("ServiceOrder")) {
            skipLayout.setVisibility(View.GONE);
        } else {
            skipLayout.setVisibility(View.VISIBLE);
        }
        ProfileFontAdapter genderAdapter = new ProfileFontAdapter(ProfileForChat.this, activity,
                R.layout.spinner_list_item2, genderList);
        genderSpinner.setAdapter(genderAdapter);

        ProfileFontAdapterAlt maritalStatusAdapter = new ProfileFontAdapterAlt(ProfileForChat.this, activity,
                R.layout.spinner_list_item2, maritalStatusList);
        maritalStatusSpinner.setAdapter(maritalStatusAdapter);


        FontArrayAdapter occupationAdapter = new FontArrayAdapter(ProfileForChat.this, activity,
                R.layout.spinner_list_item2, occupationList);
        occupationSpinner.setAdapter(occupationAdapter);
        // Prefills the form from the stored profile; otherwise an empty profile is created so
        // later steps can write into it.
        if (profileData != null) {
            fullNameInput.setText(profileData.name);
            // A null or empty place shows the birth_place placeholder text, which the proceed
            // check treats as no place chosen.
            String place = profileData.place != null ? profileData.place : "";
            if (place.equalsIgnoreCase("")) {
                placeView.setText(getResources().getString(R.string.birth_place));
            } else {
                placeView.setText(place);
            }
            // Any one non-empty part enters this block, and day, month and year are then each
            // parsed as an integer. For day 5, month 7 and year 1990 the view shows 05/07/1990.
            if (!profileData.day.isEmpty() || !profileData.month.isEmpty() || !profileData.year.isEmpty()) {
                String temp = CUtils.padTwoDigits(Integer.parseInt(profileData.day)) + "/" + CUtils.padTwoDigits(Integer.parseInt(profileData.month)) + "/" +
                        Integer.parseInt(profileData.year);
                dateView.setText(temp);
                birthDateTime._mDay = Integer.parseInt(profileData.day);
                birthDateTime._mMonth = Integer.parseInt(profileData.month);
                birthDateTime._mYear = Integer.parseInt(profileData.year);
                dateSet = true;
            }
            // birthDateTime takes the stored date above and the stored time here, each when present.
            if (!profileData.hour.isEmpty() || !profileData.minute.isEmpty() || !profileData.second.isEmpty()) {
                // Built as hour:minute:second, for example 9:5:0, then passed through
                // CUtils.convertTimeFormat for display, while the raw integers go into
                // birthDateTime for the picker and for sendProfile.
                String time = profileData.hour + ":" + profileData.minute + ":" + profileData.second;
                time = CUtils.convertTimeFormat(time);
                timeView.setText(time);
                birthDateTime._mHour = Integer.parseInt(profileData.hour);
                birthDateTime._mMin = Integer.parseInt(profileData.minute);
                birthDateTime._mSecond = Integer.parseInt(profileData.second);
                timeSet = true;
            }
            // Maps the stored gender to an index of genderOptions: blank or starting with N gives
            // 0, starting with M gives 1, and any other value gives 2.
            int genderType = 0;
            if (profileData.gender.trim().length() > 0 && !profileData.gender.startsWith("N")) {
                if (profileData.gender.startsWith("M")) {
                    genderType = 1;
                } else {
                    genderType = 2;
                }
            }
            genderSpinner.setSelection(genderType);
            // Case-insensitive lookup in maritalStatusOptions; an empty value or one that matches
            // none selects 0. For example married selects index 2.
            if (profileData.maritalStatus != null && profileData.maritalStatus.length() > 0) {
                int temp = 0;
                for (int i = 0; i < maritalStatusOptions.length; i++) {
                    String newData = profileData.maritalStatus;
                    if (newData.equalsIgnoreCase(maritalStatusOptions[i])) {
                        temp = i;
                    }
                }
                maritalStatusSpinner.setSelection(temp);
            } else {
                maritalStatusSpinner.setSelection(0);
            }
            // Same lookup as for marital status; retired, for example, selects index 4.
            if (profileData.occupation != null && profileData.occupation.length() > 0) {
                int temp = 0;
                for (int i = 0; i < occupationOptions.length; i++) {
                    String newData = profileData.occupation;
                    if (newData.equalsIgnoreCase(occupationOptions[i])) {
                        temp = i;
                    }
                }
                occupationSpinner.setSelection(temp);
            } else {
                occupationSpinner.setSelection(0);
            }
        } else {
            profileData = new UserProfileData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Accepts only the reply to the place search started with request code 1012, and only with
        // RESULT_OK, which is -1.
        if (requestCode == 1012 && -1 == resultCode) {
            Bundle place_bundle = data.getExtras();

            if (place_bundle != null) {
                BeanPlace placeData = CUtils.bundleToBeanPlace(place_bundle);

                placeView.setPadding(40, 0, 0, 0);

                // Builds the label as city and state, or just the city when the state name is
                // empty; for Pune and Maharashtra it shows Pune, Maharashtra.
                String c = (placeData._sCityName != null) ? placeData._sCityName : "";
                String s = (placeData._sStateName != null) ? placeData._sStateName : "";

                if (!s.equalsIgnoreCase("")) {
                    c = (c + ", " + s);
                }
                placeView.setText(c);

                // Keeps the picked place so sendProfile can copy its name, coordinates and time
                // zone into the profile.
                selectedPlace = new BeanPlace();
                selectedPlace = placeData;

                // Keeps the keyboard hidden after returning from the search screen.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                CUtils.hideKeyboard(this);

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //Launch date picker dialog
            case R.id.tv_date_picker:
                // The picker starts on today, then moves to the stored birth date if one exists;
                // dates after the current moment cannot be chosen.
                calendar = Calendar.getInstance();
                pickerYear = calendar.get(Calendar.YEAR);
                pickerMonth = calendar.get(Calendar.MONTH);
                pickerDay = calendar.get(Calendar.DAY_OF_MONTH);

                // Sets the process-wide default locale to English before building the dialog; the
                // change stays in effect after the dialog closes.
                Locale.setDefault(Locale.ENGLISH);
                datePickerDialog = new DatePickerDialog(ProfileForChat.this, R.style.AppCompatAlertDialogStyle, new ProfileDateSetListener(this),
                        pickerYear, pickerMonth, pickerDay);
                // A month below 1 means no date is set yet, so today stays selected; otherwise the
                // 1-based stored month becomes the picker's 0-based month.
                if (birthDateTime._mMonth >= 1) {
                    datePickerDialog.updateDate(birthDateTime._mYear, birthDateTime._mMonth - 1, birthDateTime._mDay);
                }
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
                break;

            //Launch time picker dialog
            case R.id.tv_time_picker:
                // Opens on the stored hour, minute and second in 24-hour mode;
                // ProfileTimeSetListener is given this activity to report the choice.
                AlertDialog tpd = new TimePickerWithSecondsDialog(ProfileForChat.this, R.style.AppCompatAlertDialogStyle,
                        new ProfileTimeSetListener(this),
                        birthDateTime._mHour, birthDateTime._mMin, birthDateTime._mSecond, true);
                tpd.setCanceledOnTouchOutside(false);
                tpd.setIcon(getResources().getDrawable(R.drawable.timer_title));


                // On phones the dialog is widened to the full screen width. show() runs first so
                // the window holds its attributes before they are copied and set back.
                if (!getResources().getBoolean(R.bool.isTablet)) {
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    Window window = tpd.getWindow();
                    lp.copyFrom(window.getAttributes());
                    //This makes the dialog take up the full width
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    tpd.show();
                    window.setAttributes(lp);
                }

                // Shows the dialog on tablets; on phones it is already showing. AlertDialog
                // creates its buttons during show(), so they are looked up only after it.
                tpd.show();
                final Button positiveButton = tpd.findViewById(android.R.id.button1);
                final Button negativeButton = tpd.findViewById(android.R.id.button2);

                // Hides the platform title divider where one exists; if the id is not found,
                // findViewById returns null and the exception is swallowed, leaving the dialog as
                // it is.
                try {
                    if (Build.VERSION.SDK_INT < 21) {
                        tpd.getWindow().setBackgroundDrawableResource(
                                android.R.color.white);
                    }
                    int dividerId = tpd.getContext().getResources()
                            .getIdentifier("android:id/titleDivider", null, null);
                    View divider = tpd.findViewById(dividerId);
                    divider.setVisibility(View.GONE);
                } catch (Exception e) {

                }
                positiveButton.setText(R.string.set);
                negativeButton.setText(R.string.cancel);

                positiveButton.setTypeface(FontUtils.typeface = Typeface.createFromAsset(getAssets(),
                        "fonts/OpenSans-Regular.ttf"));
                negativeButton.setTypeface(FontUtils.typeface = Typeface.createFromAsset(getAssets(),
                        "fonts/OpenSans-Regular.ttf"));
                break;
            case R.id.tv_place_picker:
                // The search screen receives a default place from CUtils, and its result comes
                // back to onActivityResult under request code 1012.
                BeanPlace place = CUtils.createDefaultPlace(this);
                // start Place Search activity
                Intent webIntent = new Intent(ProfileForChat.this, ActPlaceSearch.class);
                webIntent.putExtra("ModuleType", 1);
                webIntent.putExtra("Place_ben_key", place);
                startActivityForResult(webIntent, 1012);
                break;
            case R.id.proceed_btn:
                // Without a network nothing is validated or saved.
                if (!CUtils.isNetworkAvailable(this)) {
                    showToast(getResources().getString(R.string.no_internet));
                    break;
                }
                // Checks run in a fixed order and only the first failure is shown: empty name,
                // forbidden characters, placeholder place, missing date, missing time.
                boolean valid = true;
                if (fullNameInput.getText().toString().trim().isEmpty()) {
                    valid = false;
                    showToast(getString(R.string.please_enter_name_v));
                } else {
                    String name = fullNameInput.getText().toString().trim();
                    // Any one of these punctuation characters, including backslash and hyphen,
                    // rejects the name; A. Kumar fails on the dot, while Anita Rao passes.
                    Pattern pattern = Pattern.compile("[$&+~,:;=\\\\?@#|/'<>.^*()%!-]");
                    if (pattern.matcher(name).find()) {
                        valid = false;
                        showToast(getString(R.string.please_enter_valid_name_v));
                    } else if (placeView.getText().toString()
                            .equals(getResources().getString(R.string.birth_place))) {
                        showToast(getString(R.string.enter_place));
                        valid = false;
                    } else if (!dateSet) {
                        showToast(getString(R.string.enter_date));
                        valid = false;
                    } else if (!timeSet) {
                        showToast(getString(R.string.enter_time));
                        valid = false;
                    }
                }

                if (valid) {
                    CUtils.logFirebaseEvent("submit_profile", "item_click");
                    sendProfile();
                }
                break;
            case R.id.cancel_btn:
                // Saves the profile as loaded, marked as not sent, and returns IS_PROCEED false
                // under result code 2000.
                if (profileData != null) {
                    profileData.isProfileSendToAstrologer = false;
                    CUtils.saveChatProfile(this, profileData);
                    Intent intent = new Intent();
                    intent.putExtra("IS_PROCEED", false);
                    setResult(2000, intent);
                    finish();
                }
                break;
            // Proceeds without sending: the profile is saved as loaded, not as edited on screen,
            // with the sent flag false, and returned with IS_PROCEED true.
            case R.id.skip_rl:
                Intent intent = new Intent();
                intent.putExtra("IS_PROCEED", true);
                profileData.isProfileSendToAstrologer = false;
                CUtils.saveChatProfile(this, profileData);
                intent.putExtra("USER_DETAIL", profileData);
                if (phoneNo != null && phoneNo.length() > 0 && urlText != null && urlText.length() > 0) {
                    intent.putExtra("phoneNo", phoneNo);
                    intent.putExtra("urlText", urlText);
                }
                intent.putExtra("fromWhere", fromWhere);
                setResult(2000, intent);
                finish();
                break;
        }
    }

    @Override
    public void onResponse(String response, int method) {
        // progressDialog is created in sendProfile before the request is queued, so it exists when
        // a reply arrives.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (response != null && response.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                // Status 1 saves the profile again as the selected one and stops. Status 100
                // registers statusReceiver and falls through to start the login service; any other
                // status shows a failure toast.
                if (status.equalsIgnoreCase("1")) {
                    CUtils.saveSelectedProfile(this, profileData);
                    return;
                } else {
                    if (!status.equals("100")) {
                        showToast(getResources().getString(R.string.update_not_successfully));
                        return;
                    }
                    // Waits for the login broadcast; statusReceiver then retries sendProfile when
                    // it reports success.
                    LocalBroadcastManager.getInstance(this).registerReceiver(statusReceiver,
                            new IntentFilter("sendbroadcastbackgroundlogin"));
                }
            } catch (Exception e) {
                // A reply that is not JSON or has no status ends here without any message to the
                // user.
                e.printStackTrace();
                return;
            }
            try {
                //Start the background login service when the user is logged in.
                if (CUtils.isLoggedIn(this)) {
                    Intent loginServiceIntent = new Intent(this, Loginservice.class);
                    startService(loginServiceIntent);
                }
            } catch (Exception ignored) {
            }
        } else {
            // A null or empty reply shows the server error toast.
            showToast(getResources().getString(R.string.server_error));
        }
    }

    /**
     * Handles one login broadcast: on success it resends the profile, otherwise it shows a
     * snackbar, and in both cases it unregisters itself so later broadcasts are not received.
     */
    public final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String status = intent.getStringExtra("status");
            // Success leads to a second sendProfile call, which saves, sets the result and posts
            // the profile again.
            if (status.equals("success")) {
                sendProfile();
            } else {
                CUtils.showSnackbar(mainLayout,
                        getResources().getString(R.string.something_wrong_error),
                        getApplicationContext());
            }
            if (statusReceiver != null) {
                LocalBroadcastManager.getInstance(ProfileForChat.this).unregisterReceiver(statusReceiver);
            }
        }
    };

    /**
     * Volley failures produce no message here; the progress dialog is then dismissed only in
     * onDestroy.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

    }

    /**
     * Copies the form into profileData, marks it as sent, saves it as both the selected and the
     * chat profile, returns it to the caller and then posts it to the update-user-profile
     * endpoint. Called from the proceed button and from statusReceiver.
     */
    public void sendProfile() {
        //Set name.
        String name = ((EditText) findViewById(R.id.et_full_name)).getText().toString();
        profileData.name = name;
        //Phone No.
        profileData.userPhoneNo = CUtils.getUserId(this);
        //Set gender.
        int genderPos = genderSpinner.getSelectedItemPosition();
        // The spinner position indexes genderOptions; position 1 stores M and position 0 stores
        // NotSpecified.
        String gender = genderOptions[genderPos];
        profileData.gender = gender;
        //Set marital status
        int maritalStatusPos = maritalStatusSpinner.getSelectedItemPosition();
        String maritalStatus = maritalStatusOptions[maritalStatusPos];
        profileData.maritalStatus = maritalStatus;
        //Set occupation
        int occupationPos = occupationSpinner.getSelectedItemPosition();
        String occupation = occupationOptions[occupationPos];
        profileData.occupation = occupation;
        //Set date of birth.
        if (birthDateTime != null) {
            // All six parts are stored as plain numbers without padding, so month 7 is saved and
            // sent as 7, not 07.
            profileData.day = String.valueOf(birthDateTime._mDay);
            profileData.month = String.valueOf(birthDateTime._mMonth);
            profileData.year = String.valueOf(birthDateTime._mYear);
            profileData.hour = String.valueOf(birthDateTime._mHour);
            profileData.minute = String.valueOf(birthDateTime._mMin);
            profileData.second = String.valueOf(birthDateTime._mSecond);
        }
        // set place
        if (selectedPlace != null) {
            // This block runs only when a place was picked on this screen; otherwise the place and
            // coordinates already in profileData are kept and sent.
            String placeText = selectedPlace._sCityName;
            if (selectedPlace._sStateName != null && selectedPlace._sStateName.trim().length() > 0) {
                placeText = placeText + ", " + selectedPlace._sStateName;
            }
            profileData.place = placeText;
            profileData.latdeg = selectedPlace._sLatDeg;
            profileData.longdeg = selectedPlace._sLongDeg;
            profileData.longmin = selectedPlace._sLongMin;
            profileData.latmin = selectedPlace._sLatMin;
            profileData.longew = selectedPlace._sLongDir;
            profileData.latns = selectedPlace._sLatDir;
            // The float time zone becomes text by string concatenation, so 5.5 is stored as 5.5.
            profileData.timezone = "" + selectedPlace._fTimeZoneValue;
        }

        // The sent flag is set and saved before the server has replied.
        profileData.isProfileSendToAstrologer = true;
        CUtils.saveSelectedProfile(activity, profileData);
        CUtils.saveChatProfile(this, profileData);

        Intent intent = new Intent();
        intent.putExtra("IS_PROCEED", true);
        intent.putExtra("USER_DETAIL", profileData);
        // phoneNo and urlText travel back only as a pair.
        if (phoneNo != null && phoneNo.length() > 0 && urlText != null && urlText.length() > 0) {
            intent.putExtra("phoneNo", phoneNo);
            intent.putExtra("urlText", urlText);
        }
        intent.putExtra("fromWhere", fromWhere);
        setResult(2000, intent);
        // The activity is finishing, but the POST below is still queued. Its reply arrives in
        // onResponse on this instance.
        finish();
        //Send update profile request.
        final UserProfileData tempProfileData = profileData;
        if (!CUtils.isNetworkAvailable(this)) {
            showToast(getResources().getString(R.string.no_internet));
        } else {
            // The dialog is created and shown only on the first send; a second send from
            // statusReceiver finds it already created and does not show it again.
            if (progressDialog == null) {
                progressDialog = new ProgressLoadingDialog(this);
                progressDialog.show();
                progressDialog.setCancelable(false);
            }
            // Form parameters for the POST, taken from profileData after the form was copied into
            // it; key is the app signature hash and lang comes from the language set in onCreate.
            HashMap<String, String> params = new HashMap<>();
            params.put("key", CUtils.getAppSignatureHash(this));
            params.put("countrycode", CUtils.getCountryCode(this));
            params.put("userphoneno", tempProfileData.userPhoneNo);
            params.put("regsource", "Varta user app");
            params.put("name", tempProfileData.name);
            params.put("gender", tempProfileData.gender);
            params.put("place", tempProfileData.place);
            params.put("day", tempProfileData.day);
            params.put("month", tempProfileData.month);
            params.put("year", tempProfileData.year);
            params.put("hour", tempProfileData.hour);
            params.put("minute", tempProfileData.minute);
            params.put("second", tempProfileData.second);
            params.put("longdeg", tempProfileData.longdeg);
            params.put("longmin", tempProfileData.longmin);
            params.put("longew", tempProfileData.longew);
            params.put("latmin", tempProfileData.latmin);
            params.put("latdeg", tempProfileData.latdeg);
            params.put("latns", tempProfileData.latns);
            params.put("timezone", tempProfileData.timezone);
            params.put("maritalStatus", tempProfileData.maritalStatus);
            params.put("occupation", tempProfileData.occupation);
            params.put("lang", CUtils.getLanguageCode(AppConstants.selectedLanguage));

            // The last argument, 1, is the method id. onResponse does not branch on it.
            AstroApiRequest updateRequest = new ApiRequest2(Request.Method.POST, AppUrls.vartaBaseUrl + "sdk/update-user-profile",
                    this, false, params, 1).getAstroVartaApiRequest();
            requestQueue.add(updateRequest);
        }
    }

    public final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
    /**
     * Leaves without calling setResult, unlike the cancel and skip paths.
     */
    @Override
    public void onBackPressed() {
       super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        // LocalBroadcastManager ignores a receiver that is not registered, so this runs whether or
        // not the status 100 path registered it; the dialog left by an unanswered request is also
        // dismissed here.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}

/*
 * Edits one UserProfileData held in profileData: showProfile copies it into the form when the view
 * is built, the date, time and place pickers change selectedTime, selectedPlace and the two flags,
 * and saveProfile copies the form back and posts every profile field. The reply is handled in
 * onResponse, which writes the profile to the preferences only when the server answers status "1";
 * until a reply or error arrives, the save button stays disabled. onAttach must run before
 * onCreateView, because the adapters, the saved profile and later the pickers all use the stored
 * context.
 */
package com.zalratec.vartauser.ui.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.BeanDateTime;
import com.zalratec.vartauser.model.BeanPlace;
import com.zalratec.vartauser.model.UserProfileData;
import com.zalratec.vartauser.ui.activity.ActPlaceSearch;
import com.zalratec.vartauser.utils.CUtils;

import org.json.JSONObject;

import java.util.Calendar;
import java.util.HashMap;

import app.common.AppConstants;
import app.fenvaro.AppUrls;
import app.home.FontSpinnerAdapter;
import app.home.ProfileSpinnerAdapter;
import app.home.ProfileSpinnerAdapterAlt;
import app.home.TimePickedListener;
import app.network.ApiRequest2;
import app.network.ResponseListener2;
import app.network.VolleySingleton;
import app.shared.core.common.TimePickerWithSecondsDialog;

/**
 * The user's own birth profile: the saved profile (CUtils.getSelectedProfile) is shown, edited
 * and saved back to the server (sdk/update-user-profile) and, once the server has it, to the
 * preferences. The birth time is picked with seconds; the picked time is kept in selectedTime
 * and pickedTime and shown in timeText. selectedTime also keeps the date (month 1-based).
 */
public class ProfileFragment extends Fragment implements View.OnClickListener, ResponseListener2 {
    /**
     * Request code for the place search; onActivityResult ignores results under any other code.
     */
    public static final int PLACE_REQUEST = 1012;
    /**
     * Values sent to the server for each spinner position, e.g. position 1 of the gender spinner
     * sends "M". Each resource list shown in a spinner must match its array here entry for entry,
     * since the selected position indexes the array directly when saving.
     */
    public static final String[] GENDER_OPTIONS = {"NotSpecified", "M", "F"};
    public static final String[] MARITAL_STATUS_OPTIONS = {"NotSpecified", "Single", "Married", "Divorced"};
    public static final String[] OCCUPATION_OPTIONS = {"NotSpecified", "Student", "Businessperson", "Employee", "Retired", "Housewife"};

    public Context context;
    public TextView timeText;
    public TextView dateText;
    public TextView placeText;
    public EditText nameInput;
    public Spinner genderSpinner, maritalStatusSpinner, occupationSpinner;
    public Button saveButton;
    public BeanDateTime selectedTime = new BeanDateTime();
    public BeanDateTime pickedTime;
    /**
     * Set only once a date or time is known, from the saved profile or a picker; saveProfile
     * overwrites the stored parts only when the matching flag is set.
     */
    public boolean isTimeSelected;
    public boolean isDateSelected;
    public UserProfileData profileData;
    /**
     * Null until a place comes back from the search; only then does saveProfile send new
     * coordinates and time zone.
     */
    public BeanPlace selectedPlace;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored because onCreateView, the pickers and the toasts all use it.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        timeText = rootView.findViewById(R.id.tv_time_picker);
        dateText = rootView.findViewById(R.id.tv_date_picker);
        placeText = rootView.findViewById(R.id.tv_place_picker);
        nameInput = rootView.findViewById(R.id.et_full_name);
        genderSpinner = rootView.findViewById(R.id.tv_gender_txt);
        maritalStatusSpinner = rootView.findViewById(R.id.tv_marital_status_txt);
        occupationSpinner = rootView.findViewById(R.id.tv_occupation_txt);
        saveButton = rootView.findViewById(R.id.proceed_btn);
        genderSpinner.setAdapter(new ProfileSpinnerAdapter(this, context, R.layout.spinner_list_item2,
                getResources().getStringArray(R.array.gender_list)));
        maritalStatusSpinner.setAdapter(new ProfileSpinnerAdapterAlt(this, context, R.layout.spinner_list_item2,
                getResources().getStringArray(R.array.marital_status_list)));
        occupationSpinner.setAdapter(new FontSpinnerAdapter(this, context, R.layout.spinner_list_item2,
                getResources().getStringArray(R.array.occupation_list)));
        timeText.setOnClickListener(this);
        dateText.setOnClickListener(this);
        placeText.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        // Runs after the spinners have their adapters, since showProfile sets their positions.
        showProfile(CUtils.getSelectedProfile(context));
        return rootView;
    }

    /** Fills the form from the saved profile; parts it lacks keep their prompts. */
    public void showProfile(UserProfileData profile) {
        // A null profile becomes an empty one, so the form keeps its prompts; the fields are then
        // read with isEmpty, so each stored string must be non-null.
        profileData = profile != null ? profile : new UserProfileData();
        nameInput.setText(profileData.name);
        placeText.setText(profileData.place.isEmpty() ? getString(R.string.birth_place) : profileData.place);
        // The date is taken only when all three parts are present, and parsed with
        // Integer.parseInt, which throws NumberFormatException on a non-numeric part; nothing here
        // catches it.
        if (!profileData.day.isEmpty() && !profileData.month.isEmpty() && !profileData.year.isEmpty()) {
            selectedTime._mDay = Integer.parseInt(profileData.day);
            selectedTime._mMonth = Integer.parseInt(profileData.month);
            selectedTime._mYear = Integer.parseInt(profileData.year);
            isDateSelected = true;
            showDate();
        }
        // Same rule for the time; the shown text is the stored strings joined as
        // hour:minute:second and passed through convertTimeFormat.
        if (!profileData.hour.isEmpty() && !profileData.minute.isEmpty() && !profileData.second.isEmpty()) {
            selectedTime._mHour = Integer.parseInt(profileData.hour);
            selectedTime._mMin = Integer.parseInt(profileData.minute);
            selectedTime._mSecond = Integer.parseInt(profileData.second);
            isTimeSelected = true;
            timeText.setText(CUtils.convertTimeFormat(profileData.hour + ":" + profileData.minute + ":" + profileData.second));
        }
        genderSpinner.setSelection(indexOf(GENDER_OPTIONS, profileData.gender));
        maritalStatusSpinner.setSelection(indexOf(MARITAL_STATUS_OPTIONS, profileData.maritalStatus));
        occupationSpinner.setSelection(indexOf(OCCUPATION_OPTIONS, profileData.occupation));
    }

    /**
     * Case-insensitive match into an option array; no match, including a null value, gives 0, the
     * NotSpecified entry. For example "f" gives 2 in GENDER_OPTIONS, and "Widowed" gives 0.
     */
    private static int indexOf(String[] options, String value) {
        for (int i = 0; i < options.length; i++) {
            if (options[i].equalsIgnoreCase(value)) {
                return i;
            }
        }
        return 0;
    }

    private void showDate() {
        // Shown as day/month/year with the month already 1-based, so a date picked in August shows
        // 8 as its month.
        dateText.setText(CUtils.padTwoDigits(selectedTime._mDay) + "/" + CUtils.padTwoDigits(selectedTime._mMonth) + "/" + selectedTime._mYear);
    }

    @Override
    public void onClick(View view) {
        if (view == timeText) {
            // Opens on the current selectedTime hour, minute and second and reports through
            // TimePickedListener, which is given this fragment.
            new TimePickerWithSecondsDialog(context, R.style.AppCompatAlertDialogStyle,
                    new TimePickedListener(ProfileFragment.this),
                    selectedTime._mHour, selectedTime._mMin, selectedTime._mSecond, true).show();
        } else if (view == dateText) {
            Calendar calendar = Calendar.getInstance();
            DatePickerDialog dialog = new DatePickerDialog(context, R.style.AppCompatAlertDialogStyle,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker picker, int year, int month, int day) {
                            selectedTime._mYear = year;
                            // DatePicker months are 0-based while the profile keeps them 1-based,
                            // so August arrives as 7 and is stored as 8.
                            selectedTime._mMonth = month + 1;
                            selectedTime._mDay = day;
                            isDateSelected = true;
                            showDate();
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            // The dialog starts at today; a date already chosen replaces it, converted back to
            // 0-based, e.g. stored 8 is passed as 7.
            if (isDateSelected) {
                dialog.updateDate(selectedTime._mYear, selectedTime._mMonth - 1, selectedTime._mDay);
            }
            // Caps the picker at the current moment, so no future birth date can be chosen.
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            dialog.show();
        } else if (view == placeText) {
            Intent intent = new Intent(context, ActPlaceSearch.class);
            intent.putExtra("ModuleType", 1);
            intent.putExtra("Place_ben_key", CUtils.createDefaultPlace(getActivity()));
            // The result comes back in onActivityResult under PLACE_REQUEST.
            startActivityForResult(intent, PLACE_REQUEST);
        } else if (view == saveButton) {
            saveProfile();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with extras is taken; a cancel keeps the previous place and
        // label.
        if (requestCode == PLACE_REQUEST && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            selectedPlace = CUtils.bundleToBeanPlace(data.getExtras());
            String city = selectedPlace._sCityName != null ? selectedPlace._sCityName : "";
            String state = selectedPlace._sStateName != null ? selectedPlace._sStateName : "";
            // The label is "city, state", or only the city when the state is missing or empty;
            // saveProfile later stores this label as the place.
            placeText.setText(state.isEmpty() ? city : city + ", " + state);
        }
    }

    /** The form back into the profile, sent to the server; a name is required. */
    public void saveProfile() {
        String name = nameInput.getText().toString().trim();
        // The name is checked before the network, so the user is told about a missing name even
        // while offline.
        if (name.isEmpty()) {
            showToast(getString(R.string.please_enter_name_v));
            return;
        }
        if (!CUtils.isNetworkAvailable(context)) {
            showToast(getString(R.string.no_internet));
            return;
        }
        // profileData changes in memory here, before the server answers; if the save fails, these
        // edits stay in profileData and go out again with the next save.
        profileData.name = name;
        profileData.userPhoneNo = CUtils.getUserId(context);
        // The spinner position picks the value sent, e.g. position 2 of the marital status spinner
        // sends "Married".
        profileData.gender = GENDER_OPTIONS[genderSpinner.getSelectedItemPosition()];
        profileData.maritalStatus = MARITAL_STATUS_OPTIONS[maritalStatusSpinner.getSelectedItemPosition()];
        profileData.occupation = OCCUPATION_OPTIONS[occupationSpinner.getSelectedItemPosition()];
        if (isDateSelected) {
            profileData.day = String.valueOf(selectedTime._mDay);
            profileData.month = String.valueOf(selectedTime._mMonth);
            profileData.year = String.valueOf(selectedTime._mYear);
        }
        if (isTimeSelected) {
            profileData.hour = String.valueOf(selectedTime._mHour);
            profileData.minute = String.valueOf(selectedTime._mMin);
            profileData.second = String.valueOf(selectedTime._mSecond);
        }
        // Place, coordinates and time zone change only when a new place was picked since the form
        // was filled; otherwise the loaded values are sent again.
        if (selectedPlace != null) {
            profileData.place = placeText.getText().toString();
            profileData.latdeg = selectedPlace._sLatDeg;
            profileData.latmin = selectedPlace._sLatMin;
            profileData.latns = selectedPlace._sLatDir;
            profileData.longdeg = selectedPlace._sLongDeg;
            profileData.longmin = selectedPlace._sLongMin;
            profileData.longew = selectedPlace._sLongDir;
            // The float time zone is turned into text by string concatenation.
            profileData.timezone = "" + selectedPlace._fTimeZoneValue;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("key", CUtils.getAppSignatureHash(context));
        params.put("countrycode", CUtils.getCountryCode(context));
        params.put("userphoneno", profileData.userPhoneNo);
        // Every profile field is sent, including parts never set, which carry whatever the profile
        // already held.
        params.put("regsource", "Varta user app");
        params.put("name", profileData.name);
        params.put("gender", profileData.gender);
        params.put("place", profileData.place);
        params.put("day", profileData.day);
        params.put("month", profileData.month);
        params.put("year", profileData.year);
        params.put("hour", profileData.hour);
        params.put("minute", profileData.minute);
        params.put("second", profileData.second);
        params.put("longdeg", profileData.longdeg);
        params.put("longmin", profileData.longmin);
        params.put("longew", profileData.longew);
        params.put("latdeg", profileData.latdeg);
        params.put("latmin", profileData.latmin);
        params.put("latns", profileData.latns);
        params.put("timezone", profileData.timezone);
        params.put("maritalStatus", profileData.maritalStatus);
        params.put("occupation", profileData.occupation);
        params.put("lang", CUtils.getLanguageCode(AppConstants.selectedLanguage));
        // Disabled so the profile can't be sent twice while a request runs; onResponse and
        // onErrorResponse enable it again.
        saveButton.setEnabled(false);
        // Request code 1 is not checked in onResponse, since this fragment sends no other request.
        ApiRequest2 request = new ApiRequest2(Request.Method.POST, AppUrls.vartaBaseUrl + "sdk/update-user-profile",
                this, false, params, 1);
        request.request.setShouldCache(false);
        VolleySingleton.getInstance(context).requestQueue.add(request.request);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        saveButton.setEnabled(true);
        String status = "";
        try {
            // getString throws when status is missing, and the catch leaves status empty, so a
            // malformed reply counts as a failure.
            status = new JSONObject(response).getString("status");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (status.equals("1")) {
            // Only a confirmed save reaches the preferences, so the stored profile matches what
            // the server accepted.
            CUtils.saveSelectedProfile(context, profileData);
            showToast(getString(R.string.profile_saved));
        } else {
            showToast(getString(R.string.update_not_successfully));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // On a network or server error the button is enabled again and nothing is saved locally.
        saveButton.setEnabled(true);
        showToast(getString(R.string.server_error));
    }

    private void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}

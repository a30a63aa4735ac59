package com.zalratec.vartauser.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.BeanDateTime;

import app.home.TimePickedListener;
import app.shared.core.common.TimePickerWithSecondsDialog;

/**
 * The user's own birth profile. The birth time is picked with seconds; the picked time is kept in
 * selectedTime and pickedTime and shown in timeText.
 */
public class ProfileFragment extends Fragment {
    public Context context;
    public TextView timeText;
    public BeanDateTime selectedTime = new BeanDateTime();
    public BeanDateTime pickedTime;
    public boolean isTimeSelected;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        timeText = rootView.findViewById(R.id.tv_time_picker);
        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new TimePickerWithSecondsDialog(context, R.style.AppCompatAlertDialogStyle,
                        new TimePickedListener(ProfileFragment.this),
                        selectedTime._mHour, selectedTime._mMin, selectedTime._mSecond, true).show();
            }
        });
        return rootView;
    }
}

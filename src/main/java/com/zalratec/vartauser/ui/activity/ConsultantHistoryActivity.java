package com.zalratec.vartauser.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.RechargeHistoryBean;

import java.util.ArrayList;

/**
 * The user's consultation and recharge history, in tabs. The tabs read their rows from
 * historyData.
 */
public class ConsultantHistoryActivity extends AppCompatActivity {

    /** The history rows shown by the tabs. */
    public static class HistoryData {
        public ArrayList<RechargeHistoryBean> rechargeHistoryList = new ArrayList<>();
    }

    public HistoryData historyData = new HistoryData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultant_history);
    }
}

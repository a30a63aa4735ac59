/*
 * Shows the recharge history held by the hosting ConsultantHistoryActivity in a vertical
 * RecyclerView, or an empty-state layout when that list is null or empty. The list is read once,
 * when the view is created, so historyData must already be set on the host by then. A link in the
 * layout closes the host activity. updateEmptyState switches between the list and the empty
 * layout.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.RechargeHistoryBean;
import com.zalratec.vartauser.ui.activity.ConsultantHistoryActivity;

import java.util.ArrayList;

import app.adapter.RechargeHistoryAdapter;

public class RechargeHistoryFragment extends Fragment {
    public RecyclerView recyclerView;
    public LinearLayout noItemLayout;
    public TextView linkText;

    public RechargeHistoryFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.recharge_history_frag_layout, container, false);
        noItemLayout = rootView.findViewById(R.id.no_item_available);
        linkText = rootView.findViewById(R.id.link_tv);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The cast throws ClassCastException if the fragment is hosted by any other activity type.
        ArrayList<RechargeHistoryBean> rechargeHistoryBeanList = ((ConsultantHistoryActivity) getActivity()).historyData.rechargeHistoryList;
        if (rechargeHistoryBeanList != null && rechargeHistoryBeanList.size() > 0) {
            RechargeHistoryAdapter rechargeHistoryAdapter = new RechargeHistoryAdapter(getActivity(), rechargeHistoryBeanList);
            recyclerView.setAdapter(rechargeHistoryAdapter);
        } else {
                // Passing false shows the empty layout and hides the list; no adapter is set in
                // this case.
                updateEmptyState(false);
            }
        linkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        return rootView;
    }
    public void updateEmptyState(boolean isCallHistories) {
        // Returns without change if the fragment is detached or its view has not been created yet,
        // since the views are only looked up in onCreateView.
        if(getActivity() == null || noItemLayout == null) return;
        if (isCallHistories) {
            noItemLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            noItemLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}

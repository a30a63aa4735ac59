/*
 * Shows one list from the host ConsultantHistoryActivity's historyData. When the "chats" argument
 * is true it shows chat history with ChatHistoryAdapter; otherwise it shows call history with
 * CallHistoryAdapter. An empty list hides the RecyclerView and shows the no-item layout, and the
 * link text closes the host.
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
import com.zalratec.vartauser.ui.activity.ConsultantHistoryActivity;

import app.adapter.CallHistoryAdapter;
import app.adapter.ChatHistoryAdapter;

/**
 * The calls tab (argument "chats" false) or the chats tab of the history, read from the host's
 * historyData; the same layout as the recharges tab.
 */
public class ConsultationHistoryFragment extends Fragment {
    public RecyclerView recyclerView;
    public LinearLayout noItemLayout;
    public TextView linkText;

    public static ConsultationHistoryFragment newInstance(boolean chats) {
        ConsultationHistoryFragment fragment = new ConsultationHistoryFragment();
        Bundle args = new Bundle();
        args.putBoolean("chats", chats);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.recharge_history_frag_layout, container, false);
        noItemLayout = rootView.findViewById(R.id.no_item_available);
        linkText = rootView.findViewById(R.id.link_tv);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The cast needs the host to be ConsultantHistoryActivity, with historyData and both of
        // its lists set before this view is created.
        ConsultantHistoryActivity.HistoryData data = ((ConsultantHistoryActivity) getActivity()).historyData;
        // When the arguments or the key are missing, the tab falls back to calls.
        boolean chats = getArguments() != null && getArguments().getBoolean("chats");
        // The count is read only once, here, so the choice between the list and the empty view is
        // not revisited if the list changes later.
        int count = chats ? data.chatHistoryList.size() : data.callHistoryList.size();
        recyclerView.setAdapter(chats ? new ChatHistoryAdapter(getActivity(), data.chatHistoryList)
                : new CallHistoryAdapter(getActivity(), data.callHistoryList));
        noItemLayout.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        linkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing the host closes the whole history screen, not just this tab.
                getActivity().finish();
            }
        });
        return rootView;
    }
}

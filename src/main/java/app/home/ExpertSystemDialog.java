/*
 * Lets the user pick from 24 fixed practice systems in a two-column grid, reusing the language
 * dialog layout and LanguageModel items, and writes the choice back to the host
 * VartaReqJoinActivity. Items carry only languageName, so each name is both the display text and
 * the stored value. Names from the "sectedExperts" argument are ticked on open. On OK the ticked
 * names go to the host's selectedSystems joined by commas and to systemsText joined by ", ".
 */
package app.home;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.LanguageModel;
import com.zalratec.vartauser.ui.activity.VartaReqJoinActivity;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.VartaUserApplication;

import app.adapter.LanguageAdapter2;
import app.common.AppConstants;

import java.util.ArrayList;
import java.util.List;
import app.util.FontUtils;

public class ExpertSystemDialog extends BaseDialogFragment {
    /**
     * Assigned in onAttach; the adapter, the layout manager and the snackbar text all need it, so
     * it is null before attachment.
     */
    public Context context;
    /**
     * Comma-separated names read from the "sectedExperts" argument, for example "Vedic,Nadi"; null
     * when there are no arguments.
     */
    public String selectedNames;
    public Button okButton, cancelButton;
    public List<LanguageModel> languages;
    public RecyclerView languageList;
    public LanguageAdapter2 adapter;
    public TextView headingText;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // The title feature has to be requested before the dialog gets its content, which is why
        // this runs first.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.bg_transparent);
        AppConstants.selectedLanguage = VartaUserApplication.instance.languageType;
        CUtils.getTypefaceForLocale(context, AppConstants.selectedLanguage, "Regular");
        // The language dialog's layout is reused, so the view ids carry language names and the
        // heading is replaced just below with the system_known text.
        View rootView = inflater.inflate(R.layout.choose_varta_language_dialog, container);
        if (getArguments() != null) {
            selectedNames = getArguments().getString("sectedExperts");
        }
        headingText = (TextView) rootView.findViewById(R.id.textViewHeading);
        okButton = (Button) rootView.findViewById(R.id.butChooseLanguageOk);
        cancelButton = (Button) rootView.findViewById(R.id.butChooseLanguageCancel);
        FontUtils.applyFont(getActivity(), okButton, "fonts/OpenSans-Semibold.ttf");
        FontUtils.applyFont(getActivity(), cancelButton, "fonts/OpenSans-Semibold.ttf");
        FontUtils.applyFont(getActivity(), headingText, "fonts/OpenSans-Semibold.ttf");
        headingText.setText(getString(R.string.system_known));
        // languageCode is never set on these items, which is why both the preselection and the OK
        // output use languageName instead.
        List<LanguageModel> listModels = new ArrayList<>();
        LanguageModel hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Vedic";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "KP System";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Lal Kitab";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Vastu";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Tarot Reading";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Nadi";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Numerology";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Ashtakvarga";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Palmistry";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Ramal";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Jaimini";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Tajik";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Western";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Kerala";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Swar Shastra";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Reiki";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Crystal Healing";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Angel Reading";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Feng Shui";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Prashna / Horary";
        listModels.add(hindiLanguageModel);

        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Pendulum Dowsing";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Psychic Reading";
        listModels.add(hindiLanguageModel);

        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Face Reading";
        listModels.add(hindiLanguageModel);

        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Muhurta";
        listModels.add(hindiLanguageModel);

        // Matching is exact and case-sensitive on languageName, and pieces are not trimmed, so
        // "Vedic, Nadi" ticks only Vedic. None of the names contains a comma, so a string written
        // by OK splits back into the same names.
        languages = listModels;
        if (!TextUtils.isEmpty(selectedNames)) {
            String arr[] = selectedNames.split(",");
            if (arr != null && arr.length != 0) {
                for (int j = 0; j < arr.length; j++) {
                    String language = arr[j];
                    for (int i1 = 0; i1 < languages.size(); i1++) {
                        LanguageModel model = languages.get(i1);
                        if (model.languageName.equals(language)) {
                            languages.get(i1).isSelected = true;
                            break;
                        }
                    }
                }
            }
        }

        // Two items per row, as in the language dialog.
        languageList = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        adapter = new LanguageAdapter2(context, languages);
        languageList.setLayoutManager(new GridLayoutManager(context, 2));
        languageList.setItemAnimator(new DefaultItemAnimator());
        languageList.setAdapter(adapter);

        okButton.setOnClickListener(new View.OnClickListener() {
            // Output follows list order: with Nadi and Vedic ticked, ids ends as "Vedic,Nadi" and
            // lang ends as "Vedic, Nadi" once the trailing separators are cut.
            public void onClick(View v) {
                // Comma-separated value for the activity and a ", "-separated text for display
                String lang = "";
                String ids = "";
                if (languages != null) {
                    for (int i = 0; i < languages.size(); i++) {
                        LanguageModel p = languages.get(i);
                        if (p != null && p.isSelected) {
                            ids = ids + p.languageName + ",";
                            lang = lang + p.languageName + ", ";
                        }
                    }
                }
                // An empty choice shows the language prompt string msg_choose_lang_title and keeps
                // the dialog open.
                if (TextUtils.isEmpty(ids)) {
                    CUtils.showSnackbar(languageList, context.getString(R.string.msg_choose_lang_title), getActivity());
                } else {
                    // Both trims need non-empty strings, which the check above ensures. The host
                    // casts below throw if the dialog was opened from another activity.
                    ids = ids.substring(0, ids.length() - 1);
                    lang = lang.substring(0, lang.length() - 2);
                    ((VartaReqJoinActivity) getActivity()).systemsText.setText(lang);
                    ((VartaReqJoinActivity) getActivity()).selectedSystems = ids;
                    dismiss();
                }
            }
        });

        // Cancel leaves the host's systemsText and selectedSystems unchanged.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        return rootView;
    }
}

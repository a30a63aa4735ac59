/*
 * Shows a dialog with a two-column grid of 35 fixed languages, ticks those named in the
 * comma-separated "selectedLanguages" argument, and on OK writes the chosen ones back to the host
 * VartaReqJoinActivity. The list is built afresh on each onCreateView, marked from the argument,
 * and handed to LanguageAdapter2, and the OK handler reads the isSelected flags from those same
 * model objects. Selections come in as codes and go out as codes, joined by bare commas, so the
 * value written to selectedLanguages can be passed back as the argument next time. OK only works
 * when the host is a VartaReqJoinActivity.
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

public class ChooseLanguageDialog extends BaseDialogFragment {
    /**
     * Set in onAttach and used by the adapter, the layout manager and the snackbar text, so it is
     * null until the fragment is attached.
     */
    public Context context;
    public Button okButton, cancelButton;
    /**
     * Raw argument string such as "Hindi,Tamil"; it stays null when no arguments were supplied,
     * which leaves every language unticked.
     */
    public String selectedCodes;
    /**
     * This same list object is given to the adapter and later scanned by the OK handler, so both
     * work on one set of models.
     */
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
        // Window features must be requested before content is added to the dialog, so the title
        // bar is removed here, before the inflated view is attached.
        Dialog dialog = getDialog();
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.bg_transparent);
        // Copies the application's language type into the shared static
        // AppConstants.selectedLanguage, so any code reading that constant sees this value from
        // now on.
        AppConstants.selectedLanguage = VartaUserApplication.instance.languageType;
        CUtils.getTypefaceForLocale(context, AppConstants.selectedLanguage, "Regular");
        View rootView = inflater.inflate(R.layout.choose_varta_language_dialog, container);
        // Arguments are optional; without them selectedCodes stays null and the preselection step
        // further down is skipped.
        if (getArguments() != null) {
            selectedCodes = getArguments().getString("selectedLanguages");
        }
        headingText = (TextView) rootView.findViewById(R.id.textViewHeading);
        okButton = (Button) rootView.findViewById(R.id.butChooseLanguageOk);
        cancelButton = (Button) rootView.findViewById(R.id.butChooseLanguageCancel);
        // All three views get the same semibold font asset path through FontUtils.
        FontUtils.applyFont(getActivity(), okButton, "fonts/OpenSans-Semibold.ttf");
        FontUtils.applyFont(getActivity(), cancelButton, "fonts/OpenSans-Semibold.ttf");
        FontUtils.applyFont(getActivity(), headingText, "fonts/OpenSans-Semibold.ttf");

        // Each entry uses the same string as display name and as code, so the code saved on OK is
        // also the visible name. The order of additions here is the grid order and also the order
        // of names in the saved string.
        List<LanguageModel> listModels = new ArrayList<>();
        LanguageModel hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Hindi";
        hindiLanguageModel.languageCode = "Hindi";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "English";
        hindiLanguageModel.languageCode = "English";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Bengali";
        hindiLanguageModel.languageCode = "Bengali";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Marathi";
        hindiLanguageModel.languageCode = "Marathi";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Telugu";
        hindiLanguageModel.languageCode = "Telugu";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Tamil";
        hindiLanguageModel.languageCode = "Tamil";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Gujarati";
        hindiLanguageModel.languageCode = "Gujarati";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Kannada";
        hindiLanguageModel.languageCode = "Kannada";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Malayalam";
        hindiLanguageModel.languageCode = "Malayalam";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Assamese";
        hindiLanguageModel.languageCode = "Assamese";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Odia";
        hindiLanguageModel.languageCode = "Odia";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Punjabi";
        hindiLanguageModel.languageCode = "Punjabi";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Urdu";
        hindiLanguageModel.languageCode = "Urdu";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Bhojpuri";
        hindiLanguageModel.languageCode = "Bhojpuri";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Nepali";
        hindiLanguageModel.languageCode = "Nepali";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Maithili";
        hindiLanguageModel.languageCode = "Maithili";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Dogri";
        hindiLanguageModel.languageCode = "Dogri";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Kashmiri";
        hindiLanguageModel.languageCode = "Kashmiri";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Konkani";
        hindiLanguageModel.languageCode = "Konkani";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Sindhi";
        hindiLanguageModel.languageCode = "Sindhi";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Haryanvi";
        hindiLanguageModel.languageCode = "Haryanvi";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Rajasthani";
        hindiLanguageModel.languageCode = "Rajasthani";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Manipuri";
        hindiLanguageModel.languageCode = "Manipuri";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Sanskrit";
        hindiLanguageModel.languageCode = "Sanskrit";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Kumaoni";
        hindiLanguageModel.languageCode = "Kumaoni";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Tulu";
        hindiLanguageModel.languageCode = "Tulu";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Santali";
        hindiLanguageModel.languageCode = "Santali";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Spanish";
        hindiLanguageModel.languageCode = "Spanish";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "French";
        hindiLanguageModel.languageCode = "French";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Arabic";
        hindiLanguageModel.languageCode = "Arabic";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Chinese";
        hindiLanguageModel.languageCode = "Chinese";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Russian";
        hindiLanguageModel.languageCode = "Russian";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Portuguese";
        hindiLanguageModel.languageCode = "Portuguese";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Indonesian";
        hindiLanguageModel.languageCode = "Indonesian";
        listModels.add(hindiLanguageModel);
        hindiLanguageModel = new LanguageModel();
        hindiLanguageModel.languageName = "Japanese";
        hindiLanguageModel.languageCode = "Japanese";
        listModels.add(hindiLanguageModel);


        // Each comma-separated piece is matched against languageCode with equals, so matching is
        // case-sensitive and untrimmed: "Hindi,Tamil" ticks two entries, while "Hindi, Tamil"
        // ticks only Hindi because " Tamil" keeps its leading space. Unknown codes are ignored,
        // and the break stops at the first matching entry.
        languages = listModels;
        if (!TextUtils.isEmpty(selectedCodes)) {
            String arr[] = selectedCodes.split(",");
            // split drops trailing empty strings, so an argument made only of commas gives a
            // zero-length array and nothing is ticked.
            if (arr != null && arr.length != 0) {
                for (int j = 0; j < arr.length; j++) {
                    String language = arr[j];
                    for (int i = 0; i < languages.size(); i++) {
                        LanguageModel model = languages.get(i);
                        if (model.languageCode.equals(language)) {
                            languages.get(i).isSelected = true;
                            break;
                        }
                    }
                }
            }
        }

        // GridLayoutManager with a span count of 2 puts two languages on each row.
        languageList = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        adapter = new LanguageAdapter2(context, languages);
        languageList.setLayoutManager(new GridLayoutManager(context, 2));
        languageList.setItemAnimator(new DefaultItemAnimator());
        languageList.setAdapter(adapter);

        okButton.setOnClickListener(new View.OnClickListener() {
            // Both strings are built in list order, not in the order items were ticked. With Hindi
            // and Tamil selected, ids becomes "Hindi,Tamil," and lang becomes "Hindi, Tamil, "
            // before the trailing separators are cut.
            public void onClick(View v) {
                // Comma-separated codes for the activity and a ", "-separated text for display
                String lang = "";
                String ids = "";
                if (languages != null) {
                    for (int i = 0; i < languages.size(); i++) {
                        LanguageModel p = languages.get(i);
                        if (p != null && p.isSelected) {
                            ids = ids + p.languageCode + ",";
                            lang = lang + p.languageName + ", ";
                        }
                    }
                }
                // With nothing selected the snackbar asks for a choice and the dialog stays open,
                // because dismiss is reached only in the else branch.
                if (TextUtils.isEmpty(ids)) {
                    CUtils.showSnackbar(languageList, context.getString(R.string.msg_choose_lang_title), getActivity());
                } else {
                    // The trims need non-empty strings, which the check above ensures, since lang
                    // gains text whenever ids does: one character removes the last ",", two remove
                    // the last ", ". The casts that follow throw if the dialog is shown from any
                    // activity other than VartaReqJoinActivity.
                    ids = ids.substring(0, ids.length() - 1);
                    lang = lang.substring(0, lang.length() - 2);
                    ((VartaReqJoinActivity) getActivity()).languagesText.setText(lang);
                    ((VartaReqJoinActivity) getActivity()).selectedLanguages = ids;
                    // Dismissing only after both host fields are set means the host already holds
                    // the new values when the dialog closes.
                    dismiss();
                }
            }
        });

        // Cancel closes without touching the host, so its earlier languagesText and
        // selectedLanguages stay as they were.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        return rootView;
    }
}

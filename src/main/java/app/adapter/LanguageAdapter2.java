/*
 * Shows a list of languages as checkboxes, each tied to the isSelected flag of its LanguageModel.
 * Binding sets the checkbox text and checked state from the model and attaches a
 * LanguageCheckListener. That listener writes the box's new state back into the same model on
 * click, so the list itself keeps track of what is chosen.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.LanguageModel;

import java.util.List;

import app.util.FontUtils;

/**
 * The Adapter for Language Panel listing
 */
public class LanguageAdapter2 extends RecyclerView.Adapter {

    /**
     * The list is held by reference, and selection changes are written straight into these
     * objects.
     */
    public List<LanguageModel> languages;
    public Context context;

    /**
     * The holder is non-static so it can read the adapter's context when applying the font. That
     * context is set in the constructor, before any holder exists.
     */
    public class LanguageViewHolder extends RecyclerView.ViewHolder {

        public CheckBox checkBox;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            LinearLayout mainLayout = (LinearLayout) itemView.findViewById(R.id.containerLayout);
            checkBox = (CheckBox) itemView.findViewById(R.id.radioLang);
            FontUtils.applyFont(context, checkBox, "fonts/OpenSans-Regular.ttf");
        }
    }

    public LanguageAdapter2(Context context, List<LanguageModel> languages) {
        this.languages = languages;
        this.context = context;

    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only view type 0 is inflated. getItemViewType always returns 0, so itemView is set
        // before the holder is built.
        View itemView = null;
        switch (viewType) {
            case 0:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_varta_choose_language,parent, false);
                break;
        }
        return new LanguageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LanguageViewHolder viewHolder = (LanguageViewHolder) holder;
        // This guards against a null list or a position past its end. A null entry leaves the row
        // unchanged.
        if (languages != null && languages.size() > position) {
            LanguageModel language = languages.get(position);

            if (language != null) {
                viewHolder.checkBox.setText(language.languageName + "");

                // Both branches set the state, so a recycled checkbox does not keep the previous
                // row's check.
                if(language.isSelected){
                    viewHolder.checkBox.setChecked(true);
                }else{
                    viewHolder.checkBox.setChecked(false);
                }

                // A new listener is made on each bind, which ties the click to this position and
                // holder.
                viewHolder.checkBox.setOnClickListener(new LanguageCheckListener(this,position,viewHolder));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {

        return languages == null ? 0 : languages.size();

    }

}

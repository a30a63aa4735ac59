/*
 * Shows AstrologerBioModel entries in a RecyclerView, one bio_row_layout row each with a name, an
 * HTML-rendered description and a drawable image. Each view holder applies its fonts once when it
 * is created, and onBindViewHolder copies the model fields into it.
 */
package app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.AstrologerBioModel;
import app.util.AppUtils;
import app.util.FontUtils;

import java.util.ArrayList;

public class BioAdapter extends RecyclerView.Adapter {

    public ArrayList<AstrologerBioModel> bios;
    public Context context;


    public BioAdapter(Context context,ArrayList<AstrologerBioModel> bios) {
        this.context = context;
        this.bios = bios;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View view = AppUtils.inflate(parent,R.layout.bio_row_layout, parent, false);
        return new BioViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        BioViewHolder bioViewHolder = (BioViewHolder) holder;
        final AstrologerBioModel bioModel = bios.get(position);

        bioViewHolder.bioTxt.setText(bioModel.astrologerBioName);
        // Html.fromHtml renders the description's HTML markup as styled text instead of showing
        // the tags.
        bioViewHolder.bioDescriptionTxt.setText(Html.fromHtml(bioModel.astrologerBioDescription));
        // imageFile holds a drawable resource id, not a path or URL.
        bioViewHolder.bioImg.setImageResource(bioModel.imageFile);
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0. bios must be non-null here.
        return bios.size()>0?bios.size():0;
    }

    public class BioViewHolder extends RecyclerView.ViewHolder {
        public TextView bioTxt;
        public TextView bioDescriptionTxt;
        public ImageView bioImg;

        public BioViewHolder(View view) {
            super(view);
            bioTxt = view.findViewById(R.id.bio_txt);
            bioDescriptionTxt =view.findViewById(R.id.bio_desription_txt);
            bioImg = view.findViewById(R.id.bio_img);

            FontUtils.applyFont(context, bioTxt, "fonts/OpenSans-Semibold.ttf");
            FontUtils.applyFont(context, bioDescriptionTxt, "fonts/OpenSans-Regular.ttf");

        }
    }
}

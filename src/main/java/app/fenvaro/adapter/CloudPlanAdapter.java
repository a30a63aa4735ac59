/*
 * Lists plan segments in a RecyclerView, each with a heading, an HTML description with tappable
 * links, an icon and a background. The constructor loads two Roboto typefaces from assets before
 * any holder exists, because the holder constructor applies them. Binding decides two things for
 * each row: the "view sample" link shows only on the second row when the hosting fragment is a
 * PlatinumPlanFragment, and the separator is hidden on the last row. Tapping that link opens a
 * sample PDF chosen by the activity's language code and then records two tracking events.
 */
package app.fenvaro.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.ui.PurchasePlanHomeActivity;

import app.fenvaro.AppUrls;
import app.fenvaro.FenvaRoHelper;
import app.chat.model.Segment;
import app.fenvaro.payment.PlatinumPlanFragment;
import app.util.AppUtils;

import java.util.List;

public class CloudPlanAdapter extends RecyclerView.Adapter {

    public Typeface robotoMedium, robotoRegular;
    public List<Segment> plans;
    public Activity activity;
    public Fragment fragment;

    public CloudPlanAdapter(Fragment fragment, Activity activity, List<Segment> plans) {

        this.activity = activity;
        this.fragment = fragment;
        this.plans = plans;
        // Each font is loaded once per adapter and shared by every holder.
        robotoMedium = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Medium.ttf");
        robotoRegular = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Regular.ttf");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CloudPlanViewHolder planViewHolder = (CloudPlanViewHolder) holder;
        Segment plan = plans.get(position);
        planViewHolder.headingView.setText(plan.label);

        // FROM_HTML_MODE_COMPACT needs API 24 (N). Older devices fall back to the one-argument
        // fromHtml.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            planViewHolder.descriptionView.setText(Html.fromHtml(plan.text, Html.FROM_HTML_MODE_COMPACT));
        } else {
            planViewHolder.descriptionView.setText(Html.fromHtml(plan.text));

        }
        // Without LinkMovementMethod, the links in the parsed HTML render but do not respond to
        // taps.
        planViewHolder.descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
        // The segment's start and end values are used as drawable resource ids here, for the icon
        // and the row background.
        planViewHolder.planIcon.setImageResource(plan.start);
        planViewHolder.background.setBackgroundResource(plan.end);
        // The link is reset to GONE first because holders are recycled. Otherwise a holder that
        // once showed row 1 would keep the link visible at other positions.
        planViewHolder.viewSample.setVisibility(View.GONE);
        if (fragment instanceof PlatinumPlanFragment && position == 1) {
            planViewHolder.viewSample.setVisibility(View.VISIBLE);
        }

        // With 4 plans the index is 3, so only the fourth row hides its separator and rows 0 to 2
        // show it.
        int index = plans.size() - 1;
        if (position == index) {
            planViewHolder.separator.setVisibility(View.GONE);
        } else {
            planViewHolder.separator.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = AppUtils.inflate(parent, R.layout.cloud_plan_item, parent, false);
        return new CloudPlanViewHolder(v);
    }

    public class CloudPlanViewHolder extends RecyclerView.ViewHolder {

        public TextView headingView;
        public TextView descriptionView;
        public ImageView planIcon;
        public LinearLayout separator;
        public LinearLayout background;
        public TextView viewSample;

        public CloudPlanViewHolder(View itemView) {
            super(itemView);
            headingView = (TextView) itemView.findViewById(R.id.heading_tv);
            descriptionView = (TextView) itemView.findViewById(R.id.desc_tv);
            planIcon = (ImageView) itemView.findViewById(R.id.plan_iv);
            separator = (LinearLayout) itemView.findViewById(R.id.seprator);
            background = (LinearLayout) itemView.findViewById(R.id.img_background_bg);
            viewSample = (TextView) itemView.findViewById(R.id.view_sample);
            headingView.setTypeface(robotoMedium);
            descriptionView.setTypeface(robotoRegular);
            viewSample.setTypeface(robotoRegular);

            viewSample.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter's activity is read here, not the view's context, so the language
                    // check below depends on which activity built the adapter.
                    Activity activity = CloudPlanAdapter.this.activity;
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // This default URL is kept when the activity is not a
                        // PurchasePlanHomeActivity, or when its code is not one of 1, 2, 4, 5, 6,
                        // 7, 8 or 9. For example, code 0 or 3 keeps it.
                        String pdfUrl = AppUrls.premiumKundliPdfUrl;
                        // Pick the sample PDF matching the screen's language code
                        if(activity instanceof PurchasePlanHomeActivity){
                            int langCode = ((PurchasePlanHomeActivity) activity).languageCode;
                            if(langCode == 1){
                                pdfUrl = AppUrls.premiumKundliHiPdfUrl;
                            } else if(langCode == 2){
                                pdfUrl = AppUrls.premiumKundliTaPdfUrl;
                            } else if(langCode == 6){
                                pdfUrl = AppUrls.premiumKundliBnPdfUrl;
                            } else if(langCode == 9){
                                pdfUrl = AppUrls.premiumKundliMrPdfUrl;
                            } else if(langCode == 5){
                                pdfUrl = AppUrls.premiumKundliTePdfUrl;
                            } else if(langCode == 4){
                                pdfUrl = AppUrls.premiumKundliKnPdfUrl;
                            } else if(langCode == 7){
                                pdfUrl = AppUrls.premiumKundliGuPdfUrl;
                            } else if(langCode == 8){
                                pdfUrl = AppUrls.premiumKundliMlPdfUrl;
                            }
                        }
                        // If no app can view the URL, startActivity throws
                        // ActivityNotFoundException. That is caught and a short message is shown,
                        // and the two tracking calls below are skipped.
                        intent.setData(Uri.parse(pdfUrl));
                        activity.startActivity(intent);
                        // Both tracking calls pass the downloadSampleEnglishEvent constant,
                        // whichever language's PDF was opened.
                        FenvaRoHelper.trackLinkEvent(activity, AppUrls.eventEventName, AppUrls.downloadSampleEnglishEvent, null);
                        FenvaRoHelper.logViewEvent(AppUrls.downloadSampleEnglishEvent, AppUrls.itemClickEvent);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(activity, "No app found to open this link", Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Rows are counted straight from plans, so the list must be non-null.
        return plans.size();
    }
}

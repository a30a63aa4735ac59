/*
 * Binds a list of AstrologerDetailBean rows into a RecyclerView. Each bean's string flags and
 * price fields become button labels, colours, visibility, rating, price text and images.
 * onBindViewHolder fills a recycled row and stores the row's position as a tag on every clickable
 * view. The listeners, attached once in the view holder's constructor, read that tag back to find
 * the bean. Clicks open the detail screen, pass the bean's data to the AstrologerCallback when
 * CUtils.isLoggedIn is true, or start LoginSignUpActivity otherwise. Bookmark toggles are written
 * to LocalDataStore, mirrored in the bean's astrologerBookmarked flag and reported through
 * onStatusChanged.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.AstrologerCallback;
import app.database.LocalDataStore;
import app.util.AppUtils;
import app.util.FontUtils;
import app.network.VolleySingleton;

import com.android.volley.toolbox.NetworkImageView;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.AstrologerDetailBean;
import com.zalratec.vartauser.model.BookmarkModel;
import com.zalratec.vartauser.ui.activity.AstrologerDescriptionActivity;
import com.zalratec.vartauser.ui.activity.LoginSignUpActivity;
import com.zalratec.vartauser.utils.CUtils;
import app.common.AppConstants;
import com.zalratec.vartauser.utils.CircularNetworkImageView;

import java.util.ArrayList;

/**
 * Its data lives in public fields that the inner view holder reads directly: context, astrologers,
 * actionListener and bookmarkStore.
 */
public class AstrologerAdapter extends RecyclerView.Adapter{

    /**
     * Kept as the caller's own list, not a copy, so changes the caller makes show on the next
     * bind; a null list gives zero items.
     */
    public ArrayList<AstrologerDetailBean> astrologers;
    public Context context;
    public AstrologerCallback actionListener;
    /**
     * Built from the adapter's context in the constructor and used only by the bookmark popup to
     * insert and delete bookmark rows.
     */
    public LocalDataStore bookmarkStore;


    public AstrologerAdapter(Context context, ArrayList<AstrologerDetailBean> astrologers,
                             AstrologerCallback actionListener) {
        this.context = context;
        this.astrologers = astrologers;
        this.actionListener = actionListener;
        bookmarkStore = new LocalDataStore(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout and viewType is ignored.
        View view = AppUtils.inflate(parent,R.layout.astrologer_row_layout, parent, false);
        return new AstrologerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates AstrologerViewHolder.
        final AstrologerViewHolder astrologerViewHolder = (AstrologerViewHolder) holder;
        final AstrologerDetailBean astrologerDetailBean = astrologers.get(position);

        // Handling UI based on call and chat availibility
        if (astrologerDetailBean.isBusy.equalsIgnoreCase("true")) {
            if (astrologerDetailBean.isAvailableForCall.equalsIgnoreCase("true")
                    && astrologerDetailBean.isAvailableForChat.equalsIgnoreCase("true")) {
                 // Both services offered: callNowBtn and chatNowBtn sit side by side and
                 // callSecondNowBtn is removed.
                 AppUtils.setText(context,R.string.busy,astrologerViewHolder.callNowBtn);
                 astrologerViewHolder.callNowBtn.setBackgroundResource(R.drawable.bg_button_red);
                AppUtils.setText(context,R.string.busy,astrologerViewHolder.chatNowBtn);
                astrologerViewHolder.chatNowBtn.setBackgroundResource(R.drawable.bg_button_red);
                astrologerViewHolder.callSecondNowBtn.setVisibility(View.GONE);
                astrologerViewHolder.callNowBtn.setVisibility(View.VISIBLE);
                astrologerViewHolder.chatNowBtn.setVisibility(View.VISIBLE);
            } else if (astrologerDetailBean.isAvailableForCall.equalsIgnoreCase("true")
                    && astrologerDetailBean.isAvailableForChat.equalsIgnoreCase("false")) {
                // Call only: the label goes on callSecondNowBtn. callNowBtn is made INVISIBLE
                // rather than GONE so it keeps its space in the layout, and chatNowBtn is removed.
                AppUtils.setText(context,R.string.busy,astrologerViewHolder.callSecondNowBtn);
                astrologerViewHolder.callSecondNowBtn.setBackgroundResource(R.drawable.bg_button_red);
                astrologerViewHolder.callSecondNowBtn.setVisibility(View.VISIBLE);
                astrologerViewHolder.callNowBtn.setVisibility(View.INVISIBLE);
                astrologerViewHolder.chatNowBtn.setVisibility(View.GONE);
            } else if (astrologerDetailBean.isAvailableForCall.equalsIgnoreCase("false")
                    && astrologerDetailBean.isAvailableForChat.equalsIgnoreCase("true")){
                AppUtils.setText(context,R.string.busy,astrologerViewHolder.chatNowBtn);
                astrologerViewHolder.chatNowBtn.setBackgroundResource(R.drawable.bg_button_red);
                astrologerViewHolder.callSecondNowBtn.setVisibility(View.GONE);
                astrologerViewHolder.callNowBtn.setVisibility(View.INVISIBLE);
                astrologerViewHolder.chatNowBtn.setVisibility(View.VISIBLE);
            } else if (astrologerDetailBean.isAvailableForCall.equalsIgnoreCase("false")
                    && astrologerDetailBean.isAvailableForChat.equalsIgnoreCase("false")){
                // Neither service offered: chatNowBtn is reused as a gray offline label, the same
                // as in the non-busy branch below.
                AppUtils.setText(context,R.string.offline,astrologerViewHolder.chatNowBtn);
                astrologerViewHolder.chatNowBtn.setBackgroundResource(R.drawable.bg_button_gray);
                astrologerViewHolder.callSecondNowBtn.setVisibility(View.GONE);
                astrologerViewHolder.callNowBtn.setVisibility(View.INVISIBLE);
                astrologerViewHolder.chatNowBtn.setVisibility(View.VISIBLE);
            }
        } else {
            // Free rows: the call button is purple and the chat button white, in the same
            // arrangements as the busy branch.
            if (astrologerDetailBean.isAvailableForCall.equalsIgnoreCase("true")
                    && astrologerDetailBean.isAvailableForChat.equalsIgnoreCase("true")) {
                AppUtils.setText(context,R.string.call_now,astrologerViewHolder.callNowBtn);
                astrologerViewHolder.callNowBtn.setBackgroundResource(R.drawable.bg_button_purple);
                AppUtils.setText(context,R.string.chat_now,astrologerViewHolder.chatNowBtn);
                astrologerViewHolder.chatNowBtn.setBackgroundResource(R.drawable.bg_button_white);
                astrologerViewHolder.callSecondNowBtn.setVisibility(View.GONE);
                astrologerViewHolder.callNowBtn.setVisibility(View.VISIBLE);
                astrologerViewHolder.chatNowBtn.setVisibility(View.VISIBLE);
            } else if (astrologerDetailBean.isAvailableForCall.equalsIgnoreCase("true")
                    && astrologerDetailBean.isAvailableForChat.equalsIgnoreCase("false")) {
                AppUtils.setText(context,R.string.call_now,astrologerViewHolder.callSecondNowBtn);
                astrologerViewHolder.callSecondNowBtn.setBackgroundResource(R.drawable.bg_button_purple);
                astrologerViewHolder.callSecondNowBtn.setVisibility(View.VISIBLE);
                astrologerViewHolder.callNowBtn.setVisibility(View.INVISIBLE);
                astrologerViewHolder.chatNowBtn.setVisibility(View.GONE);
            } else if (astrologerDetailBean.isAvailableForCall.equalsIgnoreCase("false")
                    && astrologerDetailBean.isAvailableForChat.equalsIgnoreCase("true")){
                AppUtils.setText(context,R.string.chat_now,astrologerViewHolder.chatNowBtn);
                astrologerViewHolder.chatNowBtn.setBackgroundResource(R.drawable.bg_button_white);
                astrologerViewHolder.callSecondNowBtn.setVisibility(View.GONE);
                astrologerViewHolder.callNowBtn.setVisibility(View.INVISIBLE);
                astrologerViewHolder.chatNowBtn.setVisibility(View.VISIBLE);
            } else if (astrologerDetailBean.isAvailableForCall.equalsIgnoreCase("false")
                    && astrologerDetailBean.isAvailableForChat.equalsIgnoreCase("false")){
                AppUtils.setText(context,R.string.offline,astrologerViewHolder.chatNowBtn);
                astrologerViewHolder.chatNowBtn.setBackgroundResource(R.drawable.bg_button_gray);
                astrologerViewHolder.callSecondNowBtn.setVisibility(View.GONE);
                astrologerViewHolder.callNowBtn.setVisibility(View.INVISIBLE);
                astrologerViewHolder.chatNowBtn.setVisibility(View.VISIBLE);
            }
        }

        //Handling online and offline icon based on astrologer availability

        if (astrologerDetailBean.isAvailableForCall.equalsIgnoreCase("true") ||
                astrologerDetailBean.isAvailableForChat.equalsIgnoreCase("true")){
            // Example: available for chat only with isBusy "true" gives the red icon. Neither
            // service available gives grey whatever isBusy holds.
            if (astrologerDetailBean.isBusy.equalsIgnoreCase("true")){
                astrologerViewHolder.onlineOfflineImg.setImageResource(R.drawable.red);
            } else {
                astrologerViewHolder.onlineOfflineImg.setImageResource(R.drawable.green);
            }
        } else {
            astrologerViewHolder.onlineOfflineImg.setImageResource(R.drawable.grey);
        }

        // The rating shows only when doubleRating is non-empty, doubleRating is not "0.0" and
        // rating is not "0". If doubleRating is null or empty, the rating views are
        // hidden. A non-numeric doubleRating makes Float.parseFloat throw
        // NumberFormatException.
        if (astrologerDetailBean.doubleRating != null && astrologerDetailBean.doubleRating.length() > 0) {
            if (!astrologerDetailBean.doubleRating.equalsIgnoreCase("0.0") && !astrologerDetailBean.rating.equalsIgnoreCase("0")) {
                astrologerViewHolder.ratingTxt.setVisibility(View.VISIBLE);
                astrologerViewHolder.ratingBar.setVisibility(View.VISIBLE);
                astrologerViewHolder.ratingTxt.setText(astrologerDetailBean.doubleRating);
                astrologerViewHolder.ratingBar.setRating(Float.parseFloat(astrologerDetailBean.doubleRating));
            } else {
                astrologerViewHolder.ratingTxt.setVisibility(View.GONE);
                astrologerViewHolder.ratingBar.setVisibility(View.GONE);
            }
        } else {
            astrologerViewHolder.ratingTxt.setVisibility(View.GONE);
            astrologerViewHolder.ratingBar.setVisibility(View.GONE);
        }

        // The year_of_experiance string carries a # placeholder that is replaced by the raw
        // experience string. For a template such as "# years", an experience of "5" gives "5
        // years".
        String yearOfExperience = context.getResources().getString(R.string.year_of_experiance).replace("#",
                astrologerDetailBean.experience);
        astrologerViewHolder.experienceTxt.setText(yearOfExperience);


        // Both prices default to 0 when their field is null or empty. A non-numeric value makes
        // Integer.parseInt throw NumberFormatException.
        int actualPriceInINR=0,servicePrice=0;
        if (astrologerDetailBean.actualServicePriceInt != null && astrologerDetailBean.actualServicePriceInt.length() > 0) {
            actualPriceInINR=Integer.parseInt(astrologerDetailBean.actualServicePriceInt) ;
        }
        if (astrologerDetailBean.servicePrice != null && astrologerDetailBean.servicePrice.length() >0){
            servicePrice=Integer.parseInt(astrologerDetailBean.servicePrice);
        }
        // A discount is shown only when the actual price is higher than the service price.
        // Example: actualServicePriceInt "500" and servicePrice "300" show 500 struck through, the
        // question price with $ replaced by 300, and the offer image. Equal prices, or an empty
        // actual price parsed as 0, take the else branch.
        if (actualPriceInINR > servicePrice) {
            astrologerViewHolder.actualPriceTxt.setText(astrologerDetailBean.actualServicePriceInt);
            // The strike-through flag is OR-ed into the existing paint flags, so the other flags
            // already on the view are kept.
            astrologerViewHolder.actualPriceTxt.setPaintFlags(astrologerViewHolder.actualPriceTxt.getPaintFlags() |
                    Paint.STRIKE_THRU_TEXT_FLAG);
            String actualQuestionPrice = context.getResources().getString(R.string.question_price)
                    .replace("$", astrologerDetailBean.servicePrice);
            astrologerViewHolder.questionPriceTxt.setText(actualQuestionPrice);

            astrologerViewHolder.questionPriceTxt.setVisibility(View.VISIBLE);
            astrologerViewHolder.actualPriceTxt.setVisibility(View.VISIBLE);
            // With a discount, the verified badge moves from verifiedImg to verifiedTwoImg.
            // verifiedImg stays INVISIBLE so its space is kept.
            astrologerViewHolder.verifiedImg.setVisibility(View.INVISIBLE);
            if (astrologerDetailBean.isVerified.equalsIgnoreCase("true")) {
                astrologerViewHolder.verifiedTwoImg.setVisibility(View.VISIBLE);
            } else {
                astrologerViewHolder.verifiedTwoImg.setVisibility(View.GONE);
            }
            // The offer image URL is built from the language code of
            // AppConstants.selectedLanguage, so each language loads its own image through the
            // shared Volley image loader.
            astrologerViewHolder.offerImg.setImageUrl("https://www.sample-host.example/ads/today-offer-" + CUtils.getLanguageCode(AppConstants.selectedLanguage) + ".png",
                    VolleySingleton.getInstance(context).imageLoader);
            astrologerViewHolder.offerImg.setVisibility(View.VISIBLE);
        } else {

            String actualQuestionPrice = context.getResources().getString(R.string.question_price)
                    .replace("$", astrologerDetailBean.servicePrice);
            astrologerViewHolder.questionPriceTxt.setText(actualQuestionPrice);
            astrologerViewHolder.questionPriceTxt.setVisibility(View.VISIBLE);
            astrologerViewHolder.actualPriceTxt.setVisibility(View.GONE);
            if (astrologerDetailBean.isVerified.equalsIgnoreCase("true")) {
                astrologerViewHolder.verifiedImg.setVisibility(View.VISIBLE);
            } else {
                astrologerViewHolder.verifiedImg.setVisibility(View.INVISIBLE);
            }
            // Both discount-only views are hidden here so that a recycled row which showed a
            // discount does not keep them.
            astrologerViewHolder.verifiedTwoImg.setVisibility(View.GONE);
            astrologerViewHolder.offerImg.setVisibility(View.GONE);
        }
        astrologerViewHolder.expertiseTxt.setText(astrologerDetailBean.expertise);

        astrologerViewHolder.languageTxt.setText(astrologerDetailBean.language);

        astrologerViewHolder.nameTxt.setText(astrologerDetailBean.name);

        // The profile image is requested only when imageFile is non-empty. Otherwise the view's
        // image is cleared.
        if (astrologerDetailBean.imageFile != null && astrologerDetailBean.imageFile.length() > 0) {
            // imageFile is appended directly to a fixed host string, with no separator added.
            String imgURL = "https://www.sample-host.example" + astrologerDetailBean.imageFile;
            astrologerViewHolder.profileImg.setImageUrl(imgURL, VolleySingleton.getInstance(context).imageLoader);
        } else {
            // This is needed because holders are recycled and would otherwise keep the previous
            // astrologer's picture.
            astrologerViewHolder.profileImg.setImageUrl(null, VolleySingleton.getInstance(context).imageLoader);
        }

        // Each clickable view gets the bound position as its tag. The listeners set up once in
        // AstrologerViewHolder parse it back, so these tags must be set on every bind for clicks
        // to reach the right bean.
        astrologerViewHolder.callSecondNowBtn.setTag(Integer.valueOf(position));
        astrologerViewHolder.callNowBtn.setTag(Integer.valueOf(position));
        astrologerViewHolder.chatNowBtn.setTag(Integer.valueOf(position));
        astrologerViewHolder.upperLayout.setTag(Integer.valueOf(position));
        astrologerViewHolder.bookmarkImg.setTag(Integer.valueOf(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing.
        return astrologers != null ? astrologers.size() : 0;
    }

    /**
     * A non-static inner class, so its listeners can reach the adapter's context, astrologers,
     * actionListener and bookmarkStore.
     */
    public class AstrologerViewHolder extends RecyclerView.ViewHolder {
        public TextView actualPriceTxt;
        public AppCompatRatingBar ratingBar;
        public TextView ratingTxt;
        public TextView experienceTxt;
        public TextView expertiseTxt;
        public TextView questionPriceTxt;
        public TextView callSecondNowBtn;
        public TextView callNowBtn;
        public TextView chatNowBtn;
        public TextView languageTxt;
        public TextView nameTxt;
        public CircularNetworkImageView profileImg;
        public ImageView verifiedImg;
        public ImageView verifiedTwoImg;
        public ImageView bookmarkImg;
        public NetworkImageView offerImg;
        public ImageView onlineOfflineImg;
        public LinearLayout upperLayout;

        public AstrologerViewHolder(View view) {
            super(view);
            actualPriceTxt = view.findViewById(R.id.actual_question_price_txt);
            ratingBar = view.findViewById(R.id.rating_star);
            ratingTxt = view.findViewById(R.id.rating_txt);
            experienceTxt = view.findViewById(R.id.experience_txt);
            callNowBtn = view.findViewById(R.id.call_now_btn);
            chatNowBtn = view.findViewById(R.id.chat_now_btn);
            callSecondNowBtn = view.findViewById(R.id.call_second_now_btn);
            questionPriceTxt = view.findViewById(R.id.question_price_txt);
            expertiseTxt = view.findViewById(R.id.vedic_astrologer_txt);
            languageTxt = view.findViewById(R.id.language_txt);
            nameTxt = view.findViewById(R.id.astrologer_name_txt);
            profileImg = view.findViewById(R.id.ri_profile_img);
            RelativeLayout rowLayout = view.findViewById(R.id.mainlayout);
            verifiedImg = view.findViewById(R.id.verified_img);
            verifiedTwoImg = view.findViewById(R.id.verified_two_img);
            bookmarkImg = view.findViewById(R.id.bookmark_img);
            offerImg = view.findViewById(R.id.offer_img);
            onlineOfflineImg = view.findViewById(R.id.online_offline_img);
            upperLayout = view.findViewById(R.id.upper_layout);


            // Fonts are applied once per holder rather than on every bind, since they do not
            // depend on the bean.
            FontUtils.applyFont(context, nameTxt, "fonts/OpenSans-Semibold.ttf");

            FontUtils.applyFont(context, ratingTxt, "fonts/OpenSans-Regular.ttf");

            FontUtils.applyFont(context, experienceTxt, "fonts/OpenSans-Regular.ttf");

            FontUtils.applyFont(context, questionPriceTxt, "fonts/OpenSans-Regular.ttf");

            FontUtils.applyFont(context, actualPriceTxt, "fonts/OpenSans-Regular.ttf");

            FontUtils.applyFont(context, expertiseTxt, "fonts/OpenSans-Regular.ttf");

            FontUtils.applyFont(context, languageTxt, "fonts/OpenSans-Regular.ttf");

            FontUtils.applyFont(context, callNowBtn, "fonts/OpenSans-Bold.ttf");

            FontUtils.applyFont(context, chatNowBtn, "fonts/OpenSans-Bold.ttf");

            FontUtils.applyFont(context, callSecondNowBtn, "fonts/OpenSans-Bold.ttf");

            // Opens AstrologerDescriptionActivity for the row, with phoneNumber and urlText as
            // extras, after logging a click event. Unlike the buttons below, it does not check
            // login.
            upperLayout.setOnClickListener(v -> {
                int position = Integer.parseInt(upperLayout.getTag().toString());
                Bundle bundle = new Bundle();
                bundle.putString("phoneNumber", astrologers.get(position).phoneNumber);
                bundle.putString("urlText", astrologers.get(position).urlText);
                CUtils.logFirebaseEvent("home_astro_detail_click",
                        "item_click");
                Intent intent=new Intent(context,AstrologerDescriptionActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            });

            // A logged-in user's click passes the row's phone number, urlText and four status
            // strings to onProfileInfo. Anyone else is sent to LoginSignUpActivity with
            // is_from_screen set to dashboard_call_now_screen.
            callNowBtn.setOnClickListener(v -> {
                int position = Integer.parseInt(callNowBtn.getTag().toString());
                if (CUtils.isLoggedIn(context)) {
                    actionListener.onProfileInfo(astrologers.get(position).phoneNumber, astrologers.get(position).urlText,
                            astrologers.get(position).isOnline,
                            astrologers.get(position).isBusy,
                            astrologers.get(position).isAvailableForCall,
                            astrologers.get(position).isAvailableForChat);
                } else {
                    CUtils.logFirebaseEvent("nav_signup",
                            "item_click");
                    Intent intent = new Intent(context, LoginSignUpActivity.class);
                    intent.putExtra("is_from_screen", "dashboard_call_now_screen");
                    context.startActivity(intent);
                }
            });

            // Behaves the same as callNowBtn; this is the button shown when only calls are
            // available.
            callSecondNowBtn.setOnClickListener(v -> {
                int position = Integer.parseInt(callSecondNowBtn.getTag().toString());
                if (CUtils.isLoggedIn(context)) {
                    actionListener.onProfileInfo(astrologers.get(position).phoneNumber, astrologers.get(position).urlText,
                            astrologers.get(position).isOnline,
                            astrologers.get(position).isBusy,
                            astrologers.get(position).isAvailableForCall,
                            astrologers.get(position).isAvailableForChat);
                } else {
                    CUtils.logFirebaseEvent("nav_signup",
                            "item_click");
                    Intent intent = new Intent(context, LoginSignUpActivity.class);
                    intent.putExtra("is_from_screen", "dashboard_call_now_screen");
                    context.startActivity(intent);
                }
            });

            // Before passing the whole bean to onAstrologerDetail, stores CHAT_CLICK = chat
            // through CUtils.putDefaultString. The login fallback sends the same extra as the call
            // buttons.
            chatNowBtn.setOnClickListener(v -> {
                int position = Integer.parseInt(chatNowBtn.getTag().toString());
                if (CUtils.isLoggedIn(context)) {
                    CUtils.putDefaultString(context,"CHAT_CLICK",
                            "chat");
                    actionListener.onAstrologerDetail(astrologers.get(position));
                } else {
                    CUtils.logFirebaseEvent("nav_signup",
                            "item_click");
                    Intent intent = new Intent(context, LoginSignUpActivity.class);
                    intent.putExtra("is_from_screen", "dashboard_call_now_screen");
                    context.startActivity(intent);
                }
            });

            // The popup menu resource is picked from the bean's astrologerBookmarked flag at the
            // moment of the click, and the item handler reads the flag again when an item is
            // chosen.
            bookmarkImg.setOnClickListener(v -> {
                final int position = Integer.parseInt(bookmarkImg.getTag().toString());
                PopupMenu popupMenu = new PopupMenu(AstrologerAdapter.this.context, bookmarkImg);
                if (!astrologers.get(position).astrologerBookmarked) {
                    popupMenu.getMenuInflater().inflate(R.menu.poupup_menu, popupMenu.getMenu());
                } else {
                    popupMenu.getMenuInflater().inflate(R.menu.poupup_menu_unbookmark, popupMenu.getMenu());
                }
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // The clicked MenuItem is not inspected, so any item toggles the bookmark.
                        // Bookmarking inserts a BookmarkModel with status "true" and reports 1;
                        // unbookmarking deletes by astrologerId and reports 2. Both the store and
                        // the bean flag are updated, so the next popup shows the matching menu.
                        if (!astrologers.get(position).astrologerBookmarked) {
                            //setting status bookmarked
                            popupMenu.getMenu().getItem(0).
                                    setTitle(context.getResources().getString(R.string.unbookmark));
                            BookmarkModel bookmarkModel=new BookmarkModel();
                            bookmarkModel.astrologerId=astrologers.get(position).astrologerId;
                            bookmarkModel.bookmarkStatus="true";
                            bookmarkStore.insertBookmark(bookmarkModel);
                            astrologers.get(position).
                                    astrologerBookmarked =true;
                            actionListener.onStatusChanged(1);
                        } else {
                            astrologers.get(position).
                                    astrologerBookmarked =false;
                            bookmarkStore.deleteBookmarks(astrologers.get(position).
                                    astrologerId);
                            popupMenu.getMenu().getItem(0).
                                    setTitle(context.getResources().getString(R.string.bookmark));
                            actionListener.onStatusChanged(2);
                        }
                        return true;
                    }
                });
                popupMenu.show();
            });
        }
    }
}

/*
 * Feeds a RecyclerView that lists astrologers from ConsultationFragment.astrologerList: adapter
 * position 0 is a filter-and-banner header, positions 1 to n are one row per list entry at index
 * position minus 1 (a null entry gives a progress row), and position n + 1 is a footer holding a
 * horizontal news list. Header holders build the static option lists and attach the spinner,
 * toggle and checkbox listeners, and binding the header starts a Timer that drives banner
 * auto-scroll every 3 seconds through a Handler. Row holders set their click listeners once and
 * find the current row from the adapter position stored in each view's tag at bind time. Clicks
 * either start activities, depending on CUtils.isLoggedIn, or report back through the
 * AstrologerCallback, and bookmark clicks also write to LocalDataStore.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.toolbox.NetworkImageView;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.AstrologerDetailBean;
import com.zalratec.vartauser.model.BannerLinkModel;
import com.zalratec.vartauser.model.BookmarkModel;
import com.zalratec.vartauser.model.LangAndExpertiseData;
import com.zalratec.vartauser.ui.activity.AstrologerDescriptionActivity;
import com.zalratec.vartauser.ui.activity.LoginSignUpActivity;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.CircularNetworkImageView;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import app.callback.AstrologerCallback;
import app.common.AppConstants;
import app.database.LocalDataStore;
import app.home.ConsultationFragment;
import app.network.VolleySingleton;
import app.util.FontUtils;

import java.util.ArrayList;
import java.util.Timer;

/**
 * The adapter keeps no copy of the rows: item count, view type, binding and every click handler
 * read the static ConsultationFragment.astrologerList directly. Any change to that list therefore
 * has to be followed by the matching notify call on this adapter, or positions and rows fall out
 * of step.
 */
public class AstrologerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public int itemCount;
    /**
     * These are static, so the filter indexes are shared by every instance of this adapter and
     * outlive any one of them.
     */
    public static int selectedLanguageIndex = 0;
    public static int selectedOrderIndex = 0;
    /**
     * Only loadPriceSpinnerData reads this value. It marks the price entry at this index as
     * selected and clears all the others, so with 1 the entry paired with "Low to high" starts
     * selected.
     */
    public static int defaultOrderIndex = 1;
    public static int selectedRatingIndex = 0;
    /**
     * These four lists are reassigned each time a HeaderViewHolder is constructed, so they hold
     * the entries built by the most recently created header. Each entry pairs a display name from
     * a string-array resource with a fixed value from the matching array below.
     */
    public static ArrayList<LangAndExpertiseData> languageList;
    public static ArrayList<LangAndExpertiseData> expertiseList;
    public static ArrayList<LangAndExpertiseData> priceOrderList;
    public static ArrayList<LangAndExpertiseData> ratingOrderList;
    public AstrologerCallback listener;
    /**
     * This array runs index by index alongside R.array.language_spinner_data: entry i of the
     * resource gets languageNames[i] as its langVal. The resource may therefore have at most these
     * 14 entries, or building the list throws ArrayIndexOutOfBoundsException. The same holds for
     * expertiseNames (11 entries) with the expertise array, and for priceOptions and ratingOptions
     * (3 each) with the order and rating arrays.
     */
    public String[] languageNames = {"Language", "English", "Hindi", "Tamil", "Telugu", "Kannada", "Marathi", "Bengali", "Gujarati", "Malayalam", "Punjabi", "Odia", "Urdu", "Clear All"};
    public String[] expertiseNames = {"Expertise", "Vedic", "Kp", "Lal Kitab", "Vastu", "Numerology", "Tarot", "Reiki", "Feng Shui", "Horary", "Clear All"};
    public String[] priceOptions = {"Price", "Low to high", "High to low"};
    public String[] ratingOptions = {"Rating", "Low to high", "High to low"};
    /**
     * Stores bookmark changes made from rows: a row's bookmark click either inserts a
     * BookmarkModel here or deletes by astrologerId. The icon itself is drawn from the in-memory
     * astrologerBookmarked flag, not from this store.
     */
    public LocalDataStore bookmarkStore;
    /**
     * Both arrays have four entries and are passed together to a new NewsAdapter each time the
     * footer is bound.
     */
    public int[] bannerImageResIds = new int[]{R.drawable.news18, R.drawable.hindustan, R.drawable.ht_lucknow, R.drawable.imbd};
    public String[] bannerUrls = {"https://media.example/images/news18-big.jpg", "https://media.example/images/hindustan-big.jpg", "https://media.example/images/ht-lucknow-big.jpg", "https://media.example/images/imbd-big.jpg"};
    /**
     * These fields are public and never assigned in this class, so they must be set from outside
     * before the header binds. While bannerImageUrls is null or empty, the header shows the static
     * bannerImage and hides the pager container.
     */
    public ArrayList<String> bannerImageUrls;
    public ArrayList<BannerLinkModel> bannerLinks;
    /**
     * Banner auto-scroll state, reset every time the header binds. The adapter passes itself to
     * PagerAutoScrollTask and ScrollTimerTask, which gives them access to these fields.
     * bannerHandler is created on the binding thread, which for RecyclerView is the main thread,
     * so anything posted to it runs there.
     */
    public Timer bannerTimer;
    public int bannerPosition = 0;
    public int bannerCount = 0;
    public Handler bannerHandler;


    /**
     * The context is also cast to Activity when header spinners are built, and it starts
     * activities from row clicks, so an Activity is expected here. A LocalDataStore is constructed
     * on it for bookmark writes.
     */
    public AstrologerListAdapter(Context context, AstrologerCallback listener, int totalItemCount) {
        this.context = context;
        int listsize = ConsultationFragment.astrologerList.size();
        this.listener = listener;
        bookmarkStore = new LocalDataStore(context);
        itemCount = totalItemCount;
    }

    // Number of selected entries; 0 when the first ("none") entry is selected
    public static int getSelectedCount(AstrologerListAdapter adapter, ArrayList list) {
        // Entry 0 acts as a "none" switch: if it is selected, the loop is skipped entirely.
        // Otherwise every selected entry counts, so flags false, true, false, true give 2, while
        // true, true, false give 0. The list must be non-empty, or get(0) throws
        // IndexOutOfBoundsException, and it must hold only LangAndExpertiseData, or the casts
        // throw ClassCastException.
        int count = 0;
        if (!((LangAndExpertiseData) list.get(0)).isLangSelected) {
            for (int i = 0; i < list.size(); i++) {
                if (((LangAndExpertiseData) list.get(i)).isLangSelected) {
                    count++;
                }
            }
        }
        return count;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType returns only 0, 1, 2 or 3, so one of these branches always runs and the
        // null initial value is never returned.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.astrologer_row_layout, parent, false); // Inflating layout
            viewHolder = new AstrologerViewHolder(view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_view, parent, false); // Inflating layout
            viewHolder = new HeaderViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progressbar, parent, false); // Inflating layout
            viewHolder = new ProgressViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_footer, parent, false); // Inflating layout
            viewHolder = new NewsViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The holder's type, not the position, picks the branch. The header branch re-creates the
        // banner pager adapter and restarts auto-scroll every time the header is bound.
        if (holder instanceof HeaderViewHolder) {

            if (bannerImageUrls != null && bannerImageUrls.size() > 0) {
                // Each banner page takes the pager's width and height.
                AppConstants.latitude = context.getResources().getDisplayMetrics().widthPixels;
                AppConstants.altitude = ((HeaderViewHolder) holder).bannerPager.getLayoutParams().height;
                BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(context, bannerImageUrls,bannerLinks);
                ((HeaderViewHolder) holder).bannerPager.setAdapter(bannerPagerAdapter);
                ((HeaderViewHolder) holder).bannerDotsIndicator.setViewPager(((HeaderViewHolder) holder).bannerPager);
                ((HeaderViewHolder) holder).bannerImage.setVisibility(View.GONE);
                ((HeaderViewHolder) holder).bannerContainer.setVisibility(View.VISIBLE);
                final ViewPager bannerPager = ((HeaderViewHolder) holder).bannerPager;

                //call autscoll from here
                if (bannerImageUrls == null) {
                    return;
                }
                // The old Timer and any pending Handler messages are cancelled first. Without
                // this, each rebind of the header would leave another timer running and the pager
                // would advance several times per interval.
                if (bannerTimer != null) {
                    bannerTimer.cancel();
                }
                if (bannerHandler != null) {
                    bannerHandler.removeCallbacksAndMessages(null);
                }
                // Scrolling restarts from page 0, with bannerCount equal to the number of URLs, so
                // 4 URLs give pages 0 to 3.
                bannerPosition = 0;
                bannerPager.setCurrentItem(0);
                bannerCount = bannerImageUrls.size();
                bannerHandler = new Handler();
                final Runnable autoScrollRunnable = new PagerAutoScrollTask(this, bannerPager);
                bannerTimer = new Timer();
                // Timer runs ScrollTimerTask on its own background thread, first after 3000 ms and
                // then every 3000 ms. ScrollTimerTask receives autoScrollRunnable together with
                // this adapter, whose bannerHandler belongs to the main thread.
                bannerTimer.schedule(new ScrollTimerTask(this, autoScrollRunnable), 3000, 3000);
            } else {
                ((HeaderViewHolder) holder).bannerImage.setVisibility(View.VISIBLE);
                ((HeaderViewHolder) holder).bannerContainer.setVisibility(View.GONE);
            }
        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        } else if (holder instanceof NewsViewHolder) {
            ((NewsViewHolder) holder).newsRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            ((NewsViewHolder) holder).newsRecyclerView.setNestedScrollingEnabled(false);
            // A fresh horizontal layout manager and NewsAdapter are set on each bind. Nested
            // scrolling is turned off so the inner list's scrolling is not coordinated with the
            // outer vertical list.
            NewsAdapter newsAdapter = new NewsAdapter(context, bannerImageResIds, bannerUrls);
            ((NewsViewHolder) holder).newsRecyclerView.setAdapter(newsAdapter);
        } else {
            // Position p binds list index p - 1 because the header holds position 0, so with 10
            // entries, positions 1 to 10 bind indexes 0 to 9. When the position is greater than
            // the list size, index p - 1 would be past the end and nothing is bound.
            if (holder instanceof AstrologerViewHolder) {
                if (ConsultationFragment.astrologerList.size() < position) {

                } else {
                    AstrologerDetailBean astrologerDetailBean = ConsultationFragment.astrologerList.get(position - 1);
                    // A null entry is the placeholder that getItemViewType turns into a progress
                    // row; if one still arrives here, the row is left as it was.
                    if (astrologerDetailBean == null) {
                        return;
                    }
                    // The buttons follow eight cases of isBusy, isAvailableForCall and
                    // isAvailableForChat, each compared case-insensitively to "true" or "false".
                    // Busy rows get red "busy" labels; free rows get purple "call now" and white
                    // "chat now". Call only shows callSecondButton, with callNowButton INVISIBLE
                    // and chatNowButton GONE. Chat only shows chatNowButton. Neither shows a gray
                    // "offline" chatNowButton whatever isBusy is. A status that is neither "true"
                    // nor "false" matches no branch, and the three fields must not be null.
                    if (astrologerDetailBean.isBusy.equalsIgnoreCase("true")) {
                        if (astrologerDetailBean.isAvailableForCall.equalsIgnoreCase("true") && astrologerDetailBean.isAvailableForChat.equalsIgnoreCase("true")) {
                            ((AstrologerViewHolder) holder).callNowButton.setText(context.getResources().getString(R.string.busy));
                            ((AstrologerViewHolder) holder).callNowButton.setBackgroundResource(R.drawable.bg_button_red);
                            ((AstrologerViewHolder) holder).chatNowButton.setText(context.getResources().getString(R.string.busy));
                            ((AstrologerViewHolder) holder).chatNowButton.setBackgroundResource(R.drawable.bg_button_red);
                            ((AstrologerViewHolder) holder).callSecondButton.setVisibility(View.GONE);
                            ((AstrologerViewHolder) holder).callNowButton.setVisibility(View.VISIBLE);
                            ((AstrologerViewHolder) holder).chatNowButton.setVisibility(View.VISIBLE);
                        } else if (astrologerDetailBean.isAvailableForCall.equalsIgnoreCase("true") && astrologerDetailBean.isAvailableForChat.equalsIgnoreCase("false")) {
                            ((AstrologerViewHolder) holder).callSecondButton.setText(context.getResources().getString(R.string.busy));
                            ((AstrologerViewHolder) holder).callSecondButton.setBackgroundResource(R.drawable.bg_button_red);
                            ((AstrologerViewHolder) holder).callSecondButton.setVisibility(View.VISIBLE);
                            ((AstrologerViewHolder) holder).callNowButton.setVisibility(View.INVISIBLE);
                            ((AstrologerViewHolder) holder).chatNowButton.setVisibility(View.GONE);
                        } else if (astrologerDetailBean.isAvailableForCall.equalsIgnoreCase("false") && astrologerDetailBean.isAvailableForChat.equalsIgnoreCase("true")) {
                            ((AstrologerViewHolder) holder).chatNowButton.setText(context.getResources().getString(R.string.busy));
                            ((AstrologerViewHolder) holder).chatNowButton.setBackgroundResource(R.drawable.bg_button_red);
                            ((AstrologerViewHolder) holder).callSecondButton.setVisibility(View.GONE);
                            ((AstrologerViewHolder) holder).callNowButton.setVisibility(View.INVISIBLE);
                            ((AstrologerViewHolder) holder).chatNowButton.setVisibility(View.VISIBLE);
                        } else if (astrologerDetailBean.isAvailableForCall.equalsIgnoreCase("false") && astrologerDetailBean.isAvailableForChat.equalsIgnoreCase("false")) {
                            ((AstrologerViewHolder) holder).chatNowButton.setText(context.getResources().getString(R.string.offline));
                            ((AstrologerViewHolder) holder).chatNowButton.setBackgroundResource(R.drawable.bg_button_gray);
                            ((AstrologerViewHolder) holder).chatNowButton.setVisibility(View.VISIBLE);
                            ((AstrologerViewHolder) holder).callSecondButton.setVisibility(View.GONE);
                            ((AstrologerViewHolder) holder).callNowButton.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // Every branch sets both the label and the visibility, because holders are
                        // recycled and may still show another row's state.
                        if (astrologerDetailBean.isAvailableForCall.equalsIgnoreCase("true") && astrologerDetailBean.isAvailableForChat.equalsIgnoreCase("true")) {
                            ((AstrologerViewHolder) holder).callNowButton.setText(context.getResources().getString(R.string.call_now));
                            ((AstrologerViewHolder) holder).callNowButton.setBackgroundResource(R.drawable.bg_button_purple);
                            ((AstrologerViewHolder) holder).chatNowButton.setText(context.getResources().getString(R.string.chat_now));
                            ((AstrologerViewHolder) holder).chatNowButton.setBackgroundResource(R.drawable.bg_button_white);
                            ((AstrologerViewHolder) holder).callSecondButton.setVisibility(View.GONE);
                            ((AstrologerViewHolder) holder).callNowButton.setVisibility(View.VISIBLE);
                            ((AstrologerViewHolder) holder).chatNowButton.setVisibility(View.VISIBLE);
                        } else if (astrologerDetailBean.isAvailableForCall.equalsIgnoreCase("true") && astrologerDetailBean.isAvailableForChat.equalsIgnoreCase("false")) {
                            ((AstrologerViewHolder) holder).callSecondButton.setText(context.getResources().getString(R.string.call_now));
                            ((AstrologerViewHolder) holder).callSecondButton.setBackgroundResource(R.drawable.bg_button_purple);
                            ((AstrologerViewHolder) holder).callSecondButton.setVisibility(View.VISIBLE);
                            ((AstrologerViewHolder) holder).callNowButton.setVisibility(View.INVISIBLE);
                            ((AstrologerViewHolder) holder).chatNowButton.setVisibility(View.GONE);
                        } else if (astrologerDetailBean.isAvailableForCall.equalsIgnoreCase("false") && astrologerDetailBean.isAvailableForChat.equalsIgnoreCase("true")) {
                            ((AstrologerViewHolder) holder).chatNowButton.setText(context.getResources().getString(R.string.chat_now));
                            ((AstrologerViewHolder) holder).chatNowButton.setBackgroundResource(R.drawable.bg_button_white);
                            ((AstrologerViewHolder) holder).callSecondButton.setVisibility(View.GONE);
                            ((AstrologerViewHolder) holder).callNowButton.setVisibility(View.INVISIBLE);
                            ((AstrologerViewHolder) holder).chatNowButton.setVisibility(View.VISIBLE);
                        } else if (astrologerDetailBean.isAvailableForCall.equalsIgnoreCase("false") && astrologerDetailBean.isAvailableForChat.equalsIgnoreCase("false")) {
                            ((AstrologerViewHolder) holder).chatNowButton.setText(context.getResources().getString(R.string.offline));
                            ((AstrologerViewHolder) holder).chatNowButton.setBackgroundResource(R.drawable.bg_button_gray);
                            ((AstrologerViewHolder) holder).chatNowButton.setVisibility(View.VISIBLE);
                            ((AstrologerViewHolder) holder).callSecondButton.setVisibility(View.GONE);
                            ((AstrologerViewHolder) holder).callNowButton.setVisibility(View.INVISIBLE);
                        }
                    }

                    // The status dot is grey when neither call nor chat is available, otherwise
                    // red when busy and green when free. For example, call "false", chat "true"
                    // and busy "false" give green.
                    if (astrologerDetailBean.isAvailableForCall.equalsIgnoreCase("true") || astrologerDetailBean.isAvailableForChat.equalsIgnoreCase("true")) {
                        if (astrologerDetailBean.isBusy.equalsIgnoreCase("true")) {
                            ((AstrologerViewHolder) holder).onlineStatusImage.setImageResource(R.drawable.red);
                        } else {
                            ((AstrologerViewHolder) holder).onlineStatusImage.setImageResource(R.drawable.green);
                        }
                    } else {
                        ((AstrologerViewHolder) holder).onlineStatusImage.setImageResource(R.drawable.grey);
                    }
                    // Ratings show only when doubleRating is non-empty and none of doubleRating
                    // "0.0", rating "0" or totalRating "0" holds. A doubleRating of "4.5" puts 4.5
                    // into the rating bar through Float.parseFloat, which throws
                    // NumberFormatException on non-numeric text. When doubleRating is null or
                    // empty, this block sets nothing, so the rating views keep their last state.
                    if (astrologerDetailBean.doubleRating != null && astrologerDetailBean.doubleRating.length() > 0) {
                        if (astrologerDetailBean.doubleRating.equalsIgnoreCase("0.0") || astrologerDetailBean.rating.equalsIgnoreCase("0") || astrologerDetailBean.totalRating.equalsIgnoreCase("0")) {
                            ((AstrologerViewHolder) holder).ratingText.setVisibility(View.GONE);
                            ((AstrologerViewHolder) holder).totalRatingText.setVisibility(View.GONE);
                            ((AstrologerViewHolder) holder).ratingTagImage.setVisibility(View.GONE);
                            ((AstrologerViewHolder) holder).ratingBar.setVisibility(View.GONE);
                        } else {
                            ((AstrologerViewHolder) holder).ratingText.setVisibility(View.VISIBLE);
                            ((AstrologerViewHolder) holder).totalRatingText.setVisibility(View.VISIBLE);
                            ((AstrologerViewHolder) holder).ratingTagImage.setVisibility(View.VISIBLE);
                            ((AstrologerViewHolder) holder).ratingBar.setVisibility(View.VISIBLE);
                            ((AstrologerViewHolder) holder).ratingText.setText(astrologerDetailBean.doubleRating);
                            ((AstrologerViewHolder) holder).totalRatingText.setText(astrologerDetailBean.totalRating);
                            ((AstrologerViewHolder) holder).ratingBar.setRating(Float.parseFloat(astrologerDetailBean.doubleRating));
                        }
                    }
                    // The "#" in the resource string is replaced by the experience value, so a
                    // template "# years" with experience "7" reads "7 years".
                    String experienceTxt = context.getResources().getString(R.string.year_of_experiance_astro).replace("#", astrologerDetailBean.experience);
                    ((AstrologerViewHolder) holder).experienceText.setText(experienceTxt);

                    // Both prices are parsed with Integer.parseInt. Null or empty text becomes 0,
                    // while text such as "49.5" throws NumberFormatException.
                    int originalServicePrice = 0;
                    if (astrologerDetailBean.actualServicePriceInt != null && astrologerDetailBean.actualServicePriceInt.length() > 0) {
                        originalServicePrice = Integer.parseInt(astrologerDetailBean.actualServicePriceInt);
                    }

                    int currentServicePrice = 0;
                    if (astrologerDetailBean.servicePrice != null && astrologerDetailBean.servicePrice.length() > 0) {
                        currentServicePrice = Integer.parseInt(astrologerDetailBean.servicePrice);
                    }
                    // A struck-through original price appears only when it is strictly higher than
                    // the current one. Actual "50" with service "30" shows 50 struck out beside
                    // the question price for 30. Equal prices, or an empty actual price parsed as
                    // 0, take the plain layout.
                    if (originalServicePrice > currentServicePrice) {
                        ((AstrologerViewHolder) holder).actualPriceText.setText(astrologerDetailBean.actualServicePriceInt);
                        ((AstrologerViewHolder) holder).actualPriceText.setPaintFlags(((AstrologerViewHolder) holder).actualPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // to strike out price
                        // String.replace matches "$" literally, not as a regex, so no escaping is
                        // needed; the placeholder in question_price gets the raw servicePrice
                        // text.
                        String questionPriceTxt = context.getResources().getString(R.string.question_price).replace("$", astrologerDetailBean.servicePrice);
                        ((AstrologerViewHolder) holder).questionPriceText.setText(questionPriceTxt);
                        ((AstrologerViewHolder) holder).questionPriceText.setVisibility(View.VISIBLE);
                        ((AstrologerViewHolder) holder).actualPriceText.setVisibility(View.VISIBLE);
                        ((AstrologerViewHolder) holder).verifiedImage.setVisibility(View.INVISIBLE);

                        if (astrologerDetailBean.isVerified.equalsIgnoreCase("true")) {

                            // The stamp image URL carries the code of the app language from
                            // CUtils.getLanguageCode(AppConstants.selectedLanguage), so each
                            // language loads its own image. NetworkImageView fetches it through
                            // the shared Volley ImageLoader.
                            String url = new StringBuilder().append("https://www.consult.example/ads/stamp-").append(CUtils.getLanguageCode(AppConstants.selectedLanguage)).append(".png").toString();
                            ((AstrologerViewHolder) holder).verifiedTwoImage.setImageUrl(url, VolleySingleton.getInstance(context).imageLoader);
                            ((AstrologerViewHolder) holder).verifiedTwoImage.setVisibility(View.VISIBLE);

                        } else {

                            ((AstrologerViewHolder) holder).verifiedTwoImage.setVisibility(View.GONE);

                        }

                        // In the discount layout exactly one offer image shows: the intro-offer
                        // image when useIntroOffer is set, otherwise the today-offer image.
                        if (astrologerDetailBean.useIntroOffer) {

                            String url = new StringBuilder().append("https://www.consult.example/ads/new-user-offer-").append(CUtils.getLanguageCode(AppConstants.selectedLanguage)).append(".png").toString();
                            ((AstrologerViewHolder) holder).introOfferImage.setImageUrl(url, VolleySingleton.getInstance(context).imageLoader);
                            ((AstrologerViewHolder) holder).introOfferImage.setVisibility(View.VISIBLE);
                            ((AstrologerViewHolder) holder).todayOfferImage.setVisibility(View.GONE);

                        } else {

                            String url = new StringBuilder().append("https://www.consult.example/ads/today-offer-").append(CUtils.getLanguageCode(AppConstants.selectedLanguage)).append(".png").toString();
                            ((AstrologerViewHolder) holder).todayOfferImage.setImageUrl(url, VolleySingleton.getInstance(context).imageLoader);
                            ((AstrologerViewHolder) holder).todayOfferImage.setVisibility(View.VISIBLE);
                            ((AstrologerViewHolder) holder).introOfferImage.setVisibility(View.GONE);
                        }

                    } else {
                        // In the plain-price layout only the question price shows. The verified
                        // stamp, if any, goes in verifiedImage, with verifiedTwoImage hidden.
                        String questionPriceTxt = context.getResources().getString(R.string.question_price).replace("$", astrologerDetailBean.servicePrice);
                        ((AstrologerViewHolder) holder).questionPriceText.setText(questionPriceTxt);
                        ((AstrologerViewHolder) holder).questionPriceText.setVisibility(View.VISIBLE);
                        ((AstrologerViewHolder) holder).actualPriceText.setVisibility(View.GONE);

                        if (astrologerDetailBean.isVerified.equalsIgnoreCase("true")) {

                            String url = new StringBuilder().append("https://www.consult.example/ads/stamp-").append(CUtils.getLanguageCode(AppConstants.selectedLanguage)).append(".png").toString();
                            ((AstrologerViewHolder) holder).verifiedImage.setImageUrl(url, VolleySingleton.getInstance(context).imageLoader);
                            ((AstrologerViewHolder) holder).verifiedImage.setVisibility(View.VISIBLE);
                            ((AstrologerViewHolder) holder).verifiedTwoImage.setVisibility(View.GONE);

                        } else {
                            ((AstrologerViewHolder) holder).verifiedImage.setVisibility(View.INVISIBLE);
                            ((AstrologerViewHolder) holder).verifiedTwoImage.setVisibility(View.GONE);
                        }

                        ((AstrologerViewHolder) holder).todayOfferImage.setVisibility(View.GONE);
                        // The today-offer image is always hidden in this layout, so only rows with
                        // useIntroOffer show an offer image here.
                        if (astrologerDetailBean.useIntroOffer) {

                            String url = new StringBuilder().append("https://www.consult.example/ads/new-user-offer-").append(CUtils.getLanguageCode(AppConstants.selectedLanguage)).append(".png").toString();
                            ((AstrologerViewHolder) holder).introOfferImage.setImageUrl(url, VolleySingleton.getInstance(context).imageLoader);
                            ((AstrologerViewHolder) holder).introOfferImage.setVisibility(View.VISIBLE);

                        } else {

                            ((AstrologerViewHolder) holder).introOfferImage.setVisibility(View.GONE);
                        }

                    }

                    // newUserText follows useIntroOffer in both price layouts.
                    if (astrologerDetailBean.useIntroOffer) {
                        ((AstrologerViewHolder) holder).newUserText.setVisibility(View.VISIBLE);
                    } else {
                        ((AstrologerViewHolder) holder).newUserText.setVisibility(View.GONE);
                    }

                    ((AstrologerViewHolder) holder).expertiseText.setText(astrologerDetailBean.expertise);
                    ((AstrologerViewHolder) holder).languageText.setText(astrologerDetailBean.language);
                    ((AstrologerViewHolder) holder).nameText.setText(astrologerDetailBean.name);
                    // imageFile is appended directly after the host with no separator. When it is
                    // empty, the picture a recycled row showed is cleared.
                    if (astrologerDetailBean.imageFile != null && astrologerDetailBean.imageFile.length() > 0) {
                        String profileImage = new StringBuilder().append("https://www.consult.example").append(astrologerDetailBean.imageFile).toString();
                        ((AstrologerViewHolder) holder).profileImage.setImageUrl(profileImage, VolleySingleton.getInstance(context).imageLoader);
                    } else {
                        ((AstrologerViewHolder) holder).profileImage.setImageUrl(null, VolleySingleton.getInstance(context).imageLoader);
                    }

                    // The icon comes from the entry's in-memory astrologerBookmarked flag, which
                    // the bookmark click handler updates alongside bookmarkStore; the store itself
                    // is not read here.
                    if (astrologerDetailBean.astrologerBookmarked == false) {
                        ((AstrologerViewHolder) holder).bookmarkImage.setImageResource(R.drawable.bookmark_line);
                    } else {
                        ((AstrologerViewHolder) holder).bookmarkImage.setImageResource(R.drawable.bookmark_fill);
                    }

                    ((AstrologerViewHolder) holder).waitTimeLayout.setVisibility(View.GONE);
                    ((AstrologerViewHolder) holder).callSecondButton.setTag(position);
                    ((AstrologerViewHolder) holder).callNowButton.setTag(position);
                    ((AstrologerViewHolder) holder).chatNowButton.setTag(position);
                    ((AstrologerViewHolder) holder).upperLayout.setTag(position);
                    ((AstrologerViewHolder) holder).bookmarkImage.setTag(position);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra position is added for the header and one for the footer, so 10 entries give 12
        // items. Null placeholder entries are counted too and become progress rows.
        return ConsultationFragment.astrologerList.size() + 2;
    }

    // view types: 0 header, 1 astrologer row, 2 progress, 3 footer
    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header, and it is checked before the list is touched.
        if (position == 0) {
            return 0;
        }
        // Any exception while reading the list, such as one from a null astrologerList, makes the
        // position a plain astrologer row.
        try {
            // The footer follows the live list, as getItemCount does. With 10 astrologers there
            // are positions 0..11 and the footer lands on 11.
            if (position == ConsultationFragment.astrologerList.size() + 1) {
                return 3;
            }
            // With the list a, b, null: position 0 is the header, 1 and 2 are rows, 3 is a
            // progress row and 4 is the footer. The size check keeps get(position - 1) inside the
            // list.
            if (ConsultationFragment.astrologerList != null && position <= ConsultationFragment.astrologerList.size() && ConsultationFragment.astrologerList.get(position - 1) == null) {
                return 2;
            }
        } catch (Exception e) {
            return 1;
        }
        return 1;
    }

    /**
     * A header holder is built only when RecyclerView has no header holder to reuse, so the
     * spinner lists and listeners are set up once per holder, not on each bind. The banner, by
     * contrast, is redone in onBindViewHolder.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public Spinner languageSpinner, expertiseSpinner, orderSpinner, ratingSpinner;
        public ViewPager bannerPager;
        public SpringDotsIndicator bannerDotsIndicator;
        public ImageView bannerImage;
        public FrameLayout bannerContainer;
        public CheckBox filterCheckBox;
        public FrameLayout languageSpinnerContainer, expertiseSpinnerContainer;
        public TextView selectedLanguageText, selectedExpertiseText;
        public ToggleButton bookmarkToggle;

        public HeaderViewHolder(View convertView) {
            super(convertView);
            this.languageSpinner = convertView.findViewById(R.id.language_spinner);
            this.expertiseSpinner = convertView.findViewById(R.id.expertise_spinner);
            this.orderSpinner = convertView.findViewById(R.id.order_spinner);
            this.ratingSpinner = convertView.findViewById(R.id.rating_selection_spinner);
            this.bannerPager = convertView.findViewById(R.id.viewpager);
            this.bannerDotsIndicator = convertView.findViewById(R.id.dots_indicator);
            this.bannerImage = convertView.findViewById(R.id.banner_img);
            this.bannerContainer = convertView.findViewById(R.id.bannerFL);
            this.bookmarkToggle = convertView.findViewById(R.id.bookmarked_image);
            this.selectedExpertiseText = convertView.findViewById(R.id.selected_expertise_tv);
            this.selectedLanguageText = convertView.findViewById(R.id.selected_lang_tv);
            this.languageSpinnerContainer = convertView.findViewById(R.id.lang_spinner_container);
            this.expertiseSpinnerContainer = convertView.findViewById(R.id.expertise_spinner_container);
            this.filterCheckBox = convertView.findViewById(R.id.checkbox);
            // Each listener gets the outer adapter instance, and the language and expertise
            // listeners also get their own container and selected-text views. Because the load
            // methods replace the static option lists, constructing a second header points those
            // statics away from the lists the first header's spinners were given.
            bookmarkToggle.setOnCheckedChangeListener(new FilterToggleListener(AstrologerListAdapter.this));
            loadLanguageSpinnerData(languageSpinner, selectedLanguageText, languageSpinnerContainer);
            loadExpertiseSpinnerData(expertiseSpinner, selectedExpertiseText, expertiseSpinnerContainer);
            loadPriceSpinnerData(orderSpinner);
            loadRatingSpinnerData(ratingSpinner);
            filterCheckBox.setOnCheckedChangeListener(new AvailableCheckListener(AstrologerListAdapter.this));
        }

        /**
         * Pairs each display name from R.array.language_spinner_data with the fixed value at the
         * same index of languageNames, so entry 2 gets langVal "Hindi". The context is cast to
         * Activity for LanguageSpinnerAdapter.
         */
        private void loadLanguageSpinnerData(Spinner spinner, TextView selectedTv, FrameLayout container) {
            String[] arrayList = context.getResources().getStringArray(R.array.language_spinner_data);

            ArrayList<LangAndExpertiseData> tempLanguageList = new ArrayList<>();
            for (int i = 0; i < arrayList.length; i++) {
                LangAndExpertiseData langAndExpertiseData = new LangAndExpertiseData();
                langAndExpertiseData.langName = arrayList[i];
                langAndExpertiseData.langVal = languageNames[i];
                tempLanguageList.add(langAndExpertiseData);
            }

            languageList = tempLanguageList;

            //creating adapter for spinner
            LanguageSpinnerAdapter langAdp = new LanguageSpinnerAdapter((Activity) context, languageList, context.getResources().getString(R.string.Language));
            spinner.setPopupBackgroundResource(R.drawable.spinner_dropdown);
            spinner.setAdapter(langAdp);
            spinner.setOnItemSelectedListener(new LanguageSpinnerListener(AstrologerListAdapter.this, container, selectedTv));
        }

        /**
         * Uses the same pairing as the language list, against expertiseNames: entry 1 of
         * R.array.expertise_spinner_data gets langVal "Vedic", and the resource may have at most
         * 11 entries.
         */
        private void loadExpertiseSpinnerData(Spinner spinner, TextView selectedTv, FrameLayout container) {
            String[] arrayList = context.getResources().getStringArray(R.array.expertise_spinner_data);

            ArrayList<LangAndExpertiseData> tempExpertiseList = new ArrayList<>();
            for (int i = 0; i < arrayList.length; i++) {
                LangAndExpertiseData langAndExpertiseData = new LangAndExpertiseData();
                langAndExpertiseData.langName = arrayList[i];
                langAndExpertiseData.langVal = expertiseNames[i];
                tempExpertiseList.add(langAndExpertiseData);
            }

            expertiseList = tempExpertiseList;

            //creating adapter for spinner
            LanguageSpinnerAdapter expAdp = new LanguageSpinnerAdapter((Activity) context, expertiseList, context.getResources().getString(R.string.expertise));
            spinner.setPopupBackgroundResource(R.drawable.spinner_dropdown);
            spinner.setAdapter(expAdp);
            spinner.setOnItemSelectedListener(new SecondLanguageSpinnerListener(AstrologerListAdapter.this, container, selectedTv));
        }

        /**
         * Unlike the language and expertise lists, this one is given an initial selection at the
         * end, after the spinner adapter and listener are attached.
         */
        private void loadPriceSpinnerData(Spinner spinner) {

            String[] arrayList = context.getResources().getStringArray(R.array.order_spinner_data);

            ArrayList<LangAndExpertiseData> tempExpertiseList = new ArrayList<>();
            for (int i = 0; i < arrayList.length; i++) {
                LangAndExpertiseData langAndExpertiseData = new LangAndExpertiseData();
                langAndExpertiseData.langName = arrayList[i];
                langAndExpertiseData.langVal = priceOptions[i];
                tempExpertiseList.add(langAndExpertiseData);
            }

            priceOrderList = tempExpertiseList;

            //creating adapter for spinner
            LanguageSpinnerAdapter2 langAdp = new LanguageSpinnerAdapter2((Activity) context, priceOrderList, context.getResources().getString(R.string.price_and_rating));
            spinner.setPopupBackgroundResource(R.drawable.spinner_dropdown);
            spinner.setAdapter(langAdp);
            spinner.setOnItemSelectedListener(new ExpertiseSpinnerListener(AstrologerListAdapter.this));

            //marking the entry at defaultOrderIndex as selected in the price list
            for (int i = 0; i < priceOrderList.size(); i++) {
                // Each pass writes the flag, so every entry except the one at defaultOrderIndex is
                // cleared. With 3 entries and index 1, the flags become false, true, false.
                priceOrderList.get(i).isLangSelected = i == defaultOrderIndex;
            }
        }

        /**
         * Built like the price list, from R.array.rating_spinner_data and ratingOptions, but no
         * entry is marked selected here.
         */
        private void loadRatingSpinnerData(Spinner spinner) {
            String[] arrayList = context.getResources().getStringArray(R.array.rating_spinner_data);

            ArrayList<LangAndExpertiseData> tempExpertiseList = new ArrayList<>();
            for (int i = 0; i < arrayList.length; i++) {
                LangAndExpertiseData langAndExpertiseData = new LangAndExpertiseData();
                langAndExpertiseData.langName = arrayList[i];
                langAndExpertiseData.langVal = ratingOptions[i];
                tempExpertiseList.add(langAndExpertiseData);
            }

            ratingOrderList = tempExpertiseList;

            //creating adapter for spinner
            LanguageSpinnerAdapter2 langAdp = new LanguageSpinnerAdapter2((Activity) context, ratingOrderList, context.getResources().getString(R.string.rating_text));
            spinner.setPopupBackgroundResource(R.drawable.spinner_dropdown);
            spinner.setAdapter(langAdp);
            spinner.setOnItemSelectedListener(new TypeSpinnerListener(AstrologerListAdapter.this));
        }
    }

    /**
     * Holder for the row shown for a null list entry; binding only sets its ProgressBar to
     * indeterminate.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View itemView) {
            super(itemView);

            progressBar = itemView.findViewById(R.id.itemProgressbar);
        }
    }

    /**
     * Holder for the footer. onBindViewHolder gives its RecyclerView a horizontal layout and a new
     * NewsAdapter each time it binds.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView newsRecyclerView;

        public NewsViewHolder(View itemView) {
            super(itemView);
            newsRecyclerView = itemView.findViewById(R.id.newsrecyclerview);
        }
    }


    /*----------------------------------------- Holder for an astrologer row --------------------------------------------*/
    public class AstrologerViewHolder extends RecyclerView.ViewHolder {
        public TextView actualPriceText, rupeeSignText, newUserText, ratingText, totalRatingText, experienceText, callNowButton, callSecondButton, chatNowButton, nameText, questionPriceText, expertiseText, languageText, waitTimeText;
        public AppCompatRatingBar ratingBar;
        public CircularNetworkImageView profileImage;
        public NetworkImageView verifiedImage, verifiedTwoImage, todayOfferImage, introOfferImage;
        public LinearLayout upperLayout, waitTimeLayout;
        public ImageView bookmarkImage, onlineStatusImage;
        public ImageView ratingTagImage;

        /**
         * Fonts and click listeners are attached once here. Because the holder is reused for other
         * rows, each listener reads the row's current position from its view's tag, which
         * onBindViewHolder sets on every bind.
         */
        public AstrologerViewHolder(View itemView) {
            super(itemView);
            this.actualPriceText = itemView.findViewById(R.id.actual_question_price_txt);
            this.rupeeSignText = itemView.findViewById(R.id.ruppee_sign);
            this.newUserText = itemView.findViewById(R.id.new_user);
            this.ratingBar = itemView.findViewById(R.id.rating_star);
            this.ratingText = itemView.findViewById(R.id.rating_txt);
            this.totalRatingText = itemView.findViewById(R.id.rating_txt_total);
            this.ratingTagImage = itemView.findViewById(R.id.rating_tag);
            this.experienceText = itemView.findViewById(R.id.experience_txt);
            this.callNowButton = itemView.findViewById(R.id.call_now_btn);
            this.waitTimeText = itemView.findViewById(R.id.wait_time);
            this.waitTimeLayout = itemView.findViewById(R.id.ll_wait_time);
            this.chatNowButton = itemView.findViewById(R.id.chat_now_btn);
            this.callSecondButton = itemView.findViewById(R.id.call_second_now_btn);
            this.questionPriceText = itemView.findViewById(R.id.question_price_txt);
            this.expertiseText = itemView.findViewById(R.id.vedic_astrologer_txt);
            this.languageText = itemView.findViewById(R.id.language_txt);
            this.nameText = itemView.findViewById(R.id.astrologer_name_txt);
            this.profileImage = itemView.findViewById(R.id.ri_profile_img);
            RelativeLayout mainLayout = itemView.findViewById(R.id.mainlayout);
            this.verifiedImage = itemView.findViewById(R.id.verified_img);
            this.verifiedTwoImage = itemView.findViewById(R.id.verified_two_img);
            this.bookmarkImage = itemView.findViewById(R.id.bookmark_img);
            this.todayOfferImage = itemView.findViewById(R.id.offer_img);
            this.introOfferImage = itemView.findViewById(R.id.offer_img_new);
            ImageView progressBarImage = itemView.findViewById(R.id.progressBarIV);
            this.onlineStatusImage = itemView.findViewById(R.id.online_offline_img);
            this.upperLayout = itemView.findViewById(R.id.upper_layout);
            // Each text view gets a font loaded by asset path: Semibold for the name, Bold for the
            // new-user label and the three action buttons, and Regular for the rest.
            FontUtils.applyFont(context, nameText, "fonts/OpenSans-Semibold.ttf");
            FontUtils.applyFont(context, ratingText, "fonts/OpenSans-Regular.ttf");
            FontUtils.applyFont(context, totalRatingText, "fonts/OpenSans-Regular.ttf");
            FontUtils.applyFont(context, experienceText, "fonts/OpenSans-Regular.ttf");
            FontUtils.applyFont(context, questionPriceText, "fonts/OpenSans-Regular.ttf");
            FontUtils.applyFont(context, actualPriceText, "fonts/OpenSans-Regular.ttf");
            FontUtils.applyFont(context, rupeeSignText, "fonts/OpenSans-Regular.ttf");
            FontUtils.applyFont(context, newUserText, "fonts/OpenSans-Bold.ttf");
            FontUtils.applyFont(context, expertiseText, "fonts/OpenSans-Regular.ttf");
            FontUtils.applyFont(context, languageText, "fonts/OpenSans-Regular.ttf");
            FontUtils.applyFont(context, callNowButton, "fonts/OpenSans-Bold.ttf");
            FontUtils.applyFont(context, waitTimeText, "fonts/OpenSans-Regular.ttf");
            FontUtils.applyFont(context, chatNowButton, "fonts/OpenSans-Bold.ttf");
            FontUtils.applyFont(context, callSecondButton, "fonts/OpenSans-Bold.ttf");

            upperLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag holds the adapter position as an Integer, read back through toString
                    // and parseInt; subtracting 1 skips the header, as in binding. The details
                    // screen opens with the entry's phoneNumber and urlText whether or not the
                    // user is logged in.
                    int position = Integer.parseInt(upperLayout.getTag().toString());
                    Bundle bundle = new Bundle();
                    bundle.putString("phoneNumber", ConsultationFragment.astrologerList.get(position - 1).phoneNumber);
                    bundle.putString("urlText", ConsultationFragment.astrologerList.get(position - 1).urlText);
                    CUtils.logFirebaseEvent("home_astro_detail_click", "item_click");
                    Intent intent = new Intent(context, AstrologerDescriptionActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            // Logged-in users pass six fields of the row's entry, all read from astrologerList at
            // click time, to listener.onProfileInfo. Others are sent to LoginSignUpActivity with
            // is_from_screen set to "dashboard_call_now_screen".
            callNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = Integer.parseInt(callNowButton.getTag().toString());
                    if (CUtils.isLoggedIn(context)) {
                        listener.onProfileInfo(ConsultationFragment.astrologerList.get(position - 1).phoneNumber, ConsultationFragment.astrologerList.get(position - 1).urlText,
                                ConsultationFragment.astrologerList.get(position - 1).isOnline, ConsultationFragment.astrologerList.get(position - 1).isBusy,
                                ConsultationFragment.astrologerList.get(position - 1).isAvailableForCall, ConsultationFragment.astrologerList.get(position - 1).isAvailableForChat);
                    } else {

                        CUtils.logFirebaseEvent("nav_signup", "item_click");

                        Intent loginSignUpIntent = new Intent(context, LoginSignUpActivity.class);
                        loginSignUpIntent.putExtra("is_from_screen", "dashboard_call_now_screen");
                        context.startActivity(loginSignUpIntent);
                    }
                }
            });

            // Behaves the same as callNowButton. onBindViewHolder shows this button instead when
            // only calls are available, so whichever one is visible handles the call action.
            callSecondButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = Integer.parseInt(callSecondButton.getTag().toString());
                    if (CUtils.isLoggedIn(context)) {
                        listener.onProfileInfo(ConsultationFragment.astrologerList.get(position - 1).phoneNumber, ConsultationFragment.astrologerList.get(position - 1).urlText,
                                ConsultationFragment.astrologerList.get(position - 1).isOnline, ConsultationFragment.astrologerList.get(position - 1).isBusy,
                                ConsultationFragment.astrologerList.get(position - 1).isAvailableForCall, ConsultationFragment.astrologerList.get(position - 1).isAvailableForChat);
                    } else {
                        CUtils.logFirebaseEvent("nav_signup", "item_click");
                        Intent loginSignUpIntent = new Intent(context, LoginSignUpActivity.class);
                        loginSignUpIntent.putExtra("is_from_screen", "dashboard_call_now_screen");
                        context.startActivity(loginSignUpIntent);
                    }
                }
            });

            chatNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = Integer.parseInt(chatNowButton.getTag().toString());
                    // "CHAT_CLICK" is stored as "chat" before onAstrologerDetail is called, so
                    // anything reading that key during the callback already sees it. Logged-out
                    // users reach the login screen with the same is_from_screen value as the call
                    // buttons.
                    if (CUtils.isLoggedIn(context)) {
                        CUtils.putDefaultString(context, "CHAT_CLICK", "chat");
                        listener.onAstrologerDetail(ConsultationFragment.astrologerList.get(position - 1));
                    } else {

                        CUtils.logFirebaseEvent("nav_signup", "item_click");

                        Intent loginSignUpIntent = new Intent(context, LoginSignUpActivity.class);
                        loginSignUpIntent.putExtra("is_from_screen", "dashboard_call_now_screen");
                        context.startActivity(loginSignUpIntent);
                    }
                }
            });

            // The click toggles against the entry's astrologerBookmarked flag, not the store.
            // Adding sets the filled icon, inserts a BookmarkModel whose bookmarkStatus is the
            // string "true", sets the flag and reports 1 to onStatusChanged. Removing clears the
            // flag, deletes the entry's astrologerId from the store, sets the outline icon and
            // reports 2.
            bookmarkImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = Integer.parseInt(bookmarkImage.getTag().toString());
                    if (!ConsultationFragment.astrologerList.get(position - 1).astrologerBookmarked) {
                        bookmarkImage.setImageResource(R.drawable.bookmark_fill);
                        BookmarkModel bookmarkModel = new BookmarkModel();
                        bookmarkModel.astrologerId = ConsultationFragment.astrologerList.get(position - 1).astrologerId;
                        bookmarkModel.bookmarkStatus = String.valueOf(true);
                        bookmarkStore.insertBookmark(bookmarkModel);
                        ConsultationFragment.astrologerList.get(position - 1).astrologerBookmarked = true;
                        listener.onStatusChanged(1);
                    } else {
                        ConsultationFragment.astrologerList.get(position - 1).astrologerBookmarked = false;
                        bookmarkStore.deleteBookmarks(ConsultationFragment.astrologerList.get(position - 1).astrologerId);
                        bookmarkImage.setImageResource(R.drawable.bookmark_line);
                        listener.onStatusChanged(2);
                        // When ConsultationFragment.filterEnabled is set, the listener is cast to
                        // ConsultationFragment, so it must be one then or a ClassCastException
                        // follows. The bookmark flag is cleared before applyFilter runs.
                        if (ConsultationFragment.filterEnabled) {
                            ((ConsultationFragment) listener).applyFilter();
                        }
                    }
                }
            });
        }
    }

}

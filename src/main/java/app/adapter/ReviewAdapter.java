/*
 * Lists user reviews in a RecyclerView; each row shows a name, comment, star rating and date from
 * a UserReviewBean. The holder finds the views and sets fonts once. Binding fills the views from
 * the bean at that position, preferring the masked user name when it is non-empty. The reviews
 * list is kept by reference and read at bind time.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.UserReviewBean;
import com.zalratec.vartauser.utils.CircularNetworkImageView;
import app.util.FontUtils;
import app.util.AppUtils;

import java.util.ArrayList;

public class ReviewAdapter extends RecyclerView.Adapter {
    public ArrayList<UserReviewBean> reviews;
    public Context context;

    public ReviewAdapter(Context context, ArrayList<UserReviewBean> reviews) {
        this.context = context;
        this.reviews = reviews;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = AppUtils.inflate(parent, R.layout.review_layout, parent, false);
        return new ReviewViewHolder(v);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReviewViewHolder reviewHolder = (ReviewViewHolder) holder;
        UserReviewBean bean = reviews.get(position);
        // Falls back to the plain username when maskedusername is null or empty.
        if (bean.maskedusername != null && bean.maskedusername.length() > 0) {
            reviewHolder.userNameText.setText(bean.maskedusername);
        }else {
            reviewHolder.userNameText.setText(bean.username);
        }
        // The literal text "null", in any case, is treated like a missing comment. The else branch
        // sets an empty string so a recycled row loses the previous comment.
        if (bean.comment != null && bean.comment.length() > 0 && !bean.comment.equalsIgnoreCase("null")) {
            reviewHolder.reviewText.setText(bean.comment);
        } else {
            reviewHolder.reviewText.setText("");
        }
        // rate is a string, so "4.5" becomes 4.5 stars. A null or non-numeric value throws during
        // binding.
        float rating=Float.parseFloat(bean.rate);
        reviewHolder.ratingBar.setRating(rating);
        reviewHolder.dateText.setText(bean.date);
    }
    @Override
    public int getItemCount() {
        // Gives the same result as reviews.size(), because a size is never negative; an empty list
        // gives 0.
        return (reviews.size() > 0 ? reviews.size() : 0);
    }


    public class ReviewViewHolder extends RecyclerView.ViewHolder {

        public TextView dateText;
        public TextView userNameText;
        public TextView reviewText;
        public AppCompatRatingBar ratingBar;
        public ReviewViewHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.date_txt);
            userNameText = (TextView) itemView.findViewById(R.id.user_name_txt);
            reviewText = (TextView) itemView.findViewById(R.id.user_review_txt);
            CircularNetworkImageView profileImage = (CircularNetworkImageView) itemView.findViewById(R.id.profile_img);
            ratingBar = (AppCompatRatingBar) itemView.findViewById(R.id.rating_star);
            //for font
            FontUtils.applyFont(context,userNameText,"fonts/OpenSans-Semibold.ttf");
            FontUtils.applyFont(context,reviewText,"fonts/OpenSans-Regular.ttf");
            FontUtils.applyFont(context,dateText,"fonts/OpenSans-Regular.ttf");
        }
    }
}

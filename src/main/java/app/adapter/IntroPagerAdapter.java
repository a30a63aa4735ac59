/*
 * Supplies the five pages of the intro ViewPager from three parallel resource arrays, giving one
 * image, heading and content text per page. instantiateItem inflates each page, adds it to the
 * container and returns the view itself as the page key. isViewFromObject matches that key by
 * identity, and destroyItem removes it. Only the last page shows the start button, whose click
 * either reveals the intro activity's follow-up views or marks the intro as started and moves on
 * to LoginSignUpActivity. Tapping an image asks the activity for the next page.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.util.FontUtils;
import app.common.AppConstants;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.ui.activity.AppIntroActivity;
import com.zalratec.vartauser.ui.activity.LoginSignUpActivity;
import com.zalratec.vartauser.utils.CUtils;

public class IntroPagerAdapter extends PagerAdapter {
    public Context context;
    /**
     * getCount uses this array's length, so headingIds and contentIds must have at least as many
     * entries, in the same page order.
     */
    public int[] imageIds = new int[]{R.drawable.intro_screen_1,R.drawable.intro_screen_2,
            R.drawable.intro_screen_3,R.drawable.intro_screen_4,R.drawable.intro_screen_5};

    public int[] headingIds = new int[]{R.string.intro_screen_heading_1,R.string.intro_screen_heading_2,
            R.string.intro_screen_heading_3,R.string.intro_screen_heading_4,R.string.intro_screen_heading_5};

    public int[] contentIds = new int[]{R.string.intro_screen_content_1,R.string.intro_screen_content_2,
            R.string.intro_screen_content_3,R.string.intro_screen_content_4,R.string.intro_screen_content_5};

    public IntroPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        ViewGroup viewGroup = (ViewGroup) layoutInflater.inflate(R.layout.item_intro_screen, container, false);

        ImageView imageView = viewGroup.findViewById(R.id.imageView);
        TextView headingTxt = viewGroup.findViewById(R.id.heading);
        TextView contentTxt = viewGroup.findViewById(R.id.content);
        Button btnStart = viewGroup.findViewById(R.id.btnStart);
        FontUtils.applyFont(context, btnStart, "fonts/OpenSans-Semibold.ttf");

        // Example: with five images, only position 4 shows the start button.
        if (position == imageIds.length - 1) {
            btnStart.setVisibility(View.VISIBLE);
        } else {
            btnStart.setVisibility(View.GONE);
        }

        imageView.setImageResource(imageIds[position]);
        headingTxt.setText(headingIds[position]);
        contentTxt.setText(contentIds[position]);

        btnStart.setOnClickListener(v -> {
            // The cast requires the adapter's context to be an AppIntroActivity; the image click
            // listener below relies on the same.
            AppIntroActivity activity = (AppIntroActivity) context;
            // Without a saved preference the intro stays open and shows its follow-up views
            if (TextUtils.isEmpty(CUtils.getAstrologerData())) {
                activity.introLayout.setVisibility(View.GONE);
                activity.nextStepLayout.setVisibility(View.VISIBLE);
                activity.nextStepView.setVisibility(View.VISIBLE);
                CUtils.markAsStarted(activity);
            } else {
                // When astrologer data is present, selectedIndex is reset to 0 and the intro is
                // marked as started. The activity then finishes, so back navigation from the login
                // screen does not return to it.
                AppConstants.selectedIndex = 0;
                CUtils.markAsStarted(activity);
                activity.startActivity(new Intent(activity, LoginSignUpActivity.class));
                activity.finish();
            }
        });

        imageView.setOnClickListener(view -> ((AppIntroActivity)context).goToNextPage());

        container.addView(viewGroup);

        return viewGroup;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

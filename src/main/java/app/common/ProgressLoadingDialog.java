/*
 * A ProgressDialog with no title and a transparent window background. Its show swaps in
 * progress_dialog_layout and loads the logo drawable into cust_progress_gif through Glide. Both
 * show and dismiss do nothing when context is null. Both also swallow every exception, so calling
 * them on a window that can no longer be shown or dismissed fails silently.
 */
package app.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ImageView;

import com.zalratec.vartauser.R;
import com.bumptech.glide.Glide;

public class ProgressLoadingDialog extends ProgressDialog {

    public Context context;

    public ProgressLoadingDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // ColorDrawable(0) is fully transparent, so only the custom layout's content is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        getWindow().requestFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setIndeterminate(true);
    }

    public void dismiss() {
        try {
            // The isShowing check keeps a dismiss on a hidden dialog from reaching the framework.
            if (context != null && isShowing()) {
                super.dismiss();
            }
        } catch (Exception e) {
        }
    }

    public void show() {
        try {
            if (context != null) {
                super.show();
                // The content view is set after super.show, and findViewById depends on this
                // layout being in place to locate the image view.
                this.setContentView(R.layout.progress_dialog_layout);
                ImageView imageContainer = (ImageView) this.findViewById(R.id.cust_progress_gif);
                Glide.with(context)
                        .load(R.drawable.logo)
                        .into(imageContainer);
            }
        } catch (Exception e) {
        }
    }

}

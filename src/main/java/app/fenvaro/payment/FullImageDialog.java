/*
 * Dialog fragment that shows a bitmap full screen, with one button to rotate it a quarter turn
 * left and one to rotate it right. onCreate reads the bitmap from the arguments, and
 * onCreateDialog then inflates the layout and wires the buttons. Each rotation builds a new bitmap
 * from the current one, shows it through the fullImageView field and stores it back in image.
 * Successive taps therefore add up: two right taps give 180 degrees.
 */
package app.fenvaro.payment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalratec.vartauser.R;

import androidx.fragment.app.DialogFragment;

public class FullImageDialog extends DialogFragment {
    public ImageView fullImageView;
    public Bitmap image;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must supply arguments holding a Parcelable under the key "bitmap".
        // getArguments() returns null when no arguments were set.
        image = getArguments().getParcelable("bitmap");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater imageInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = imageInflater.inflate(R.layout.full_image_view, null, false);

        Dialog fullImageDialog = new Dialog(getActivity(), R.style.CustomDialog);
        fullImageDialog.setContentView(view);
        // The window is stretched to the full width and height of the screen, which overrides
        // whatever size the dialog style gives it.
        fullImageDialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        fullImageView = fullImageDialog.findViewById(R.id.full_image);
        Button rotateLeftButton, rotateRightButton;
        rotateLeftButton = fullImageDialog.findViewById(R.id.rotateleft);
        rotateRightButton = fullImageDialog.findViewById(R.id.rotateright);
        fullImageView.setImageBitmap(image);
        rotateRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result is assigned back to image, so the next tap rotates the already
                // rotated bitmap.
                image = rotateBitmap(FullImageDialog.this, image, 90f);
            }
        });
        rotateLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                image = rotateBitmap(FullImageDialog.this, image, -90f);
            }
        });

        return fullImageDialog;
    }

    public static Bitmap rotateBitmap(FullImageDialog dialog, Bitmap image, float degree){
        Bitmap rotatedImage;
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // A new bitmap is made, and the source is left unchanged. With a 90-degree matrix the
        // width and height swap, so 400x300 becomes 300x400. The true flag turns on filtering
        // while the pixels are transformed.
        rotatedImage = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
        // fullImageView must already have been set by onCreateDialog, otherwise this line throws.
        dialog.fullImageView.setImageBitmap(rotatedImage);
        return rotatedImage;
    }
}

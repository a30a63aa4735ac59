/*
 * Starts the local AppServer and prints its base URL, then builds the launcher activity under
 * Robolectric with native graphics. After waiting until astrologer data has loaded, it lays the
 * window out at 1080x1920 and prints every visible non-empty text. Last, it renders the same
 * window into a bitmap and writes it as a PNG under target.
 */
package com.zalratec.vartauser;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalratec.vartauser.testsupport.AppServer;
import com.zalratec.vartauser.ui.activity.AppIntroActivity;
import com.zalratec.vartauser.utils.CUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): the backend replacement on a loopback port, the base-URL settings pointing
 * at it, and the launcher screen under Robolectric. Prints the texts the screen shows and writes
 * its picture to target/start-screen.png. Not part of the test run: mvn test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("backend at " + AppServer.start().baseUrl());
        Activity activity = Robolectric.buildActivity(AppIntroActivity.class).setup().get();
        // Waiting for the astrologer data means the texts and the picture are taken after the
        // launcher's server reply has been applied, not while it is still loading.
        AppServer.waitFor(() -> CUtils.getAstrologerData() != null);
        View root = activity.getWindow().getDecorView();
        // Measuring with EXACTLY specs and then laying out at the same size gives every view
        // bounds that match the 1080x1920 bitmap drawn below.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth first, in child order. A view that is not shown is skipped together
     * with its whole subtree, since isShown is false for the children of a hidden parent.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        // Buttons extend TextView, so their labels are printed too; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}

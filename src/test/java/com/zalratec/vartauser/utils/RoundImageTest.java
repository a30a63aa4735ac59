/*
 * Measures a RoundImage with a 5 px border under an AT_MOST 300 spec, then draws it with a plain
 * ColorDrawable.
 */
package com.zalratec.vartauser.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RoundImageTest {

    /** A wrap_content image in a 300 px row, then given a plain colour instead of a photo. */
    @Test
    public void aWrappedImageTakesItsRoomAndAColourDrawableDoesNotCrash() {
        RoundImage image = new RoundImage(RuntimeEnvironment.getApplication());
        image.setBorderWidth(5);
        int atMost = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST);
        image.measure(atMost, atMost);
        assertEquals(300, image.getMeasuredWidth());
        assertEquals(302, image.getMeasuredHeight());
        image.setImageDrawable(new ColorDrawable(Color.RED));
        // The bitmap matches the measured 300 by 302 size. The test passes as long as drawing a
        // non-bitmap drawable throws nothing.
        image.draw(new Canvas(Bitmap.createBitmap(300, 302, Bitmap.Config.ARGB_8888)));
    }
}

package com.zalratec.vartauser.astro_shop.ui;

import static org.junit.Assert.assertTrue;

import android.app.AppComponentFactory;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActLoginTest {

    @Test
    public void theSystemCanMakeTheScreen() throws Exception {
        // The framework makes every activity through AppComponentFactory, with its no-arg constructor.
        assertTrue(new AppComponentFactory().instantiateActivity(getClass().getClassLoader(),
                ActLogin.class.getName(), new Intent()) instanceof ActLogin);
    }
}

/*
 * Bare screen whose constructor passes 0 to BaseInputActivity.
 */
package com.zalratec.vartauser.astro_shop.ui;

import com.zalratec.vartauser.astro_shop.BaseInputActivity;

public class ActLogin extends BaseInputActivity {
    public ActLogin() {
        super(0);
    }
}

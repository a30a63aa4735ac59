package com.zalratec.vartauser.astro_shop.ui;

import android.os.Bundle;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.BaseInputActivity;

/**
 * Description page of the ask-a-question service; its service list is read with
 * ServiceListRequest (a Gson list type).
 */
public class ActAsKqquestionDescription extends BaseInputActivity {

    public ActAsKqquestionDescription() {
        super(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_ask_question_description);
    }
}

/*
 * Base activity that screens extend, passing a title resource. onCreate reads the language from
 * the application and the module type from the intent, loads typefaces and sets the title. For
 * three chart screens, identified by class name, it also opens and queries the personal info
 * table. onResume records this activity as the app's current one and registers a connectivity
 * receiver, and onPause undoes both, so they last only from resume to pause. A back key press
 * closes an open popupWindow first, and PopupMenuAdapter draws popup rows using this activity's
 * resources.
 */
package com.zalratec.vartauser.astro_shop;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ListPopupWindow;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.utils.CUtils;
import com.zalratec.vartauser.utils.ConnectivityReceiver;
import com.zalratec.vartauser.utils.VartaUserApplication;

import androidx.core.content.res.ResourcesCompat;

import app.fenvaro.AppUrls;
import app.fenvaro.FenvaRoHelper;
import app.fenvaro.ChartLayout;
import app.database.DatabaseHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public abstract class BaseInputActivity extends AppCompatActivity {
    public Typeface robotoTypeface;
    public Typeface regularTypeface;
    public Typeface boldTypeface;
    public Typeface mediumTypeface;
    public int languageId = 0;
    /**
     * Taken from the intent extra ModuleType. It stays 0 when the extra is absent, because the
     * current value is passed as the default.
     */
    public int moduleType = 0;
    public VartaUserApplication app;
    /**
     * Subclasses store the popup they show here so that the back key can dismiss it.
     */
    public ListPopupWindow popupWindow = null;
    public ConnectivityReceiver connectivityReceiver;
    public int titleResId;

    /**
     * Subclasses pass the string resource that onCreate applies as the screen title.
     */
    public BaseInputActivity(int titleResId) {
        this.titleResId = titleResId;
    }

    /**
     * Called from onCreate without a guard, and from onResume and onNewIntent inside try blocks.
     * After it runs, regularTypeface, boldTypeface and mediumTypeface all hold FenvaRoHelper's
     * Roboto Medium typeface, replacing the locale typeface that onCreate set. robotoTypeface
     * comes from the bundled asset, and createFromAsset throws if that file is missing.
     */
    public final void loadFonts() {
        mediumTypeface = CUtils.getTypefaceForLocale(getApplicationContext(), languageId, "Medium");
        boldTypeface = FenvaRoHelper.getRobotoMediumTypeface(getApplicationContext());
        robotoTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Regular.ttf");
        regularTypeface = FenvaRoHelper.getRobotoMediumTypeface(getApplicationContext());
        mediumTypeface= FenvaRoHelper.getRobotoMediumTypeface(getApplicationContext());

        // Hands this activity, the final regular typeface and the language id to a new
        // ChartLayout.
        new ChartLayout(this, regularTypeface, languageId);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before loadFonts runs, because loadFonts passes languageId to CUtils and
        // ChartLayout.
        languageId = ((VartaUserApplication) getApplication()).languageType;
        regularTypeface = CUtils.getTypefaceForLocale(getApplicationContext(), languageId, "Regular");
        moduleType = getIntent().getIntExtra("ModuleType", moduleType);
        app = (VartaUserApplication)getApplicationContext();
        connectivityReceiver= new ConnectivityReceiver();

        // load all fonts
        loadFonts();

        // set page title
        setTitle(titleResId);

        // chart screens open the personal info table once when the flag is set
        String[] chartsScreenNames = new String[]{"HomeInputScreen", "OutputMasterActivity", "OutputMatchingMasterActivity"};
        // Matching uses the simple class name, so renaming one of those subclasses drops it from
        // this branch.
        String currentScreenName = this.getClass().getSimpleName();
        List<String> chartsScreenList = new ArrayList<>(Arrays.asList(chartsScreenNames));
        if (chartsScreenList.contains(currentScreenName)) {
            // A preference that has never been set counts as true.
            if (FenvaRoHelper.getDefaultBoolean(this, AppUrls.isShowKey, true)) {
                try {
                    // Any exception from creating the helper, opening the database or querying is
                    // caught and discarded, so onCreate carries on.
                    DatabaseHelper regularDatabase = new DatabaseHelper(this);
                    SQLiteDatabase db = null;
                    Cursor cursor = null;
                    try {
                        db = regularDatabase.getReadableDatabase();
                        String select = "SELECT  * FROM tblHoroPersonalInfo";
                        cursor = db.rawQuery(select, null);
                        // getCount makes the cursor run the query. The finally block closes the
                        // cursor and the database whether or not it throws.
                        cursor.getCount();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (db != null) {
                            db.close();
                        }
                    }
                } catch (Exception ssw) {
                }

            }
        }

    }


    @Override
    public void onDestroy() {
        // A newer activity's onResume can run before this one is destroyed. The identity check
        // leaves that newer reference in place.
        if(this.equals(app.currentActivity)){
            app.currentActivity =null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if(this.equals(app.currentActivity)){
            app.currentActivity =null;
        }
        super.onPause();
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // for example if registration in onResume failed. The catch absorbs it.
        if(connectivityReceiver!=null){
            try {
                this.unregisterReceiver(connectivityReceiver);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onResume() {
        try {
            loadFonts();
        } catch (Exception ex) {
        }
        super.onResume();
        // Set after super.onResume so the application points at the resumed activity. onPause
        // clears it again.
        app.currentActivity =this;
        try {
            IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            // Registered on every resume and removed on every pause, so each registration is
            // paired with one unregister.
            this.registerReceiver(connectivityReceiver, filter);
        } catch (Exception e) {
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            int keyCode = event.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Returning false without calling super means the back key only closes the
                    // popup and does not reach the activity.
                    if (popupWindow != null) {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            return false;
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        try {
            loadFonts();
        } catch (Exception ex) {
        }
        super.onNewIntent(intent);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * As an inner class it uses the enclosing activity's inflater, resources and package name. The
     * from and to arguments are not forwarded, and getView binds each row itself.
     */
    public class PopupMenuAdapter extends SimpleAdapter {
        public ArrayList<HashMap<String, Object>> items;
        public Typeface typeface;

        public PopupMenuAdapter(Context context, ArrayList<HashMap<String, Object>> items, int resource, String[] from, int[] to, Typeface typefaceForMenuItem) {
            super(context, items, resource, null, null);
            this.items = items;
            this.typeface = typefaceForMenuItem;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are, and only new rows are inflated.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.custom_popup_menu_items, null);
            }

            ImageView image = (ImageView) convertView.findViewById(R.id.listIcon);
            TextView text = (TextView) convertView.findViewById(R.id.listText);
            text.setTypeface(typeface);

            // Every item map needs TITLE and ICON entries. A missing entry makes toString throw a
            // NullPointerException.
            text.setText(items.get(position).get("TITLE").toString());
            String iconName = items.get(position).get("ICON").toString();
            // ICON holds a drawable resource name, so an entry ic_share resolves to the id of
            // R.drawable.ic_share. An unknown name gives 0, and getDrawable then throws
            // Resources.NotFoundException.
            int id = getResources().getIdentifier(iconName, "drawable", getPackageName());
            image.setImageDrawable(ResourcesCompat.getDrawable(getResources(), id, null));
            return convertView;
        }
    }
}

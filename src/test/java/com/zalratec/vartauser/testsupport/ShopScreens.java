package com.zalratec.vartauser.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.ui.*;

import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;

import app.fenvaro.FenvaRoHelper;
import app.fenvaro.payment.SavedCardsFragment;
import app.network.VolleySingleton;

/** Steps the shop tests share: following the app from one screen to the next. */
public final class ShopScreens {
    private ShopScreens() {
    }

    /** The shop on a category, its products listed and laid out, on a device with an id. */
    public static ActFenvaRo openShop(int category) throws Exception {
        AppServer.start();
        ActFenvaRo shop = Robolectric.buildActivity(ActFenvaRo.class, new Intent().putExtra("ModuleType", category)).setup().get();
        RecyclerView cards = shop.findViewById(R.id.recycler_view);
        AppServer.waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0);
        layout(shop.getWindow().getDecorView());
        return shop;
    }

    public static FenvaRoItemDescription tapCard(ActFenvaRo shop, int position) {
        shadowOf(shop.getMainLooper()).idle();
        layout(shop.getWindow().getDecorView());
        tap(((RecyclerView) shop.findViewById(R.id.recycler_view)).getChildAt(position).findViewById(R.id.text_title));
        return follow(shop, FenvaRoItemDescription.class);
    }

    /** A finger's tap on the middle of the view: the touch goes to its window, which hands it to what takes it there. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Buy now on the first rudraksha: the checkout at its e-mail step. */
    public static ActFenvaRoShippingDetails buyNow() throws Exception {
        FenvaRoItemDescription page = tapCard(openShop(1), 0);
        page.findViewById(R.id.btnBuyNow).performClick();
        return follow(page, ActFenvaRoShippingDetails.class);
    }

    /** The checkout at its address step. */
    public static ActFenvaRoShippingDetails checkout(String email) throws Exception {
        ActFenvaRoShippingDetails host = buyNow();
        ((EditText) host.findViewById(R.id.edt_email)).setText(email);
        host.findViewById(R.id.btn_continue).performClick();
        AppServer.waitFor(() -> step(host) instanceof FragFenvaRoNewAddress);
        return host;
    }

    /** The checkout at its payment step, the address in the country (pincode 560001) saved. */
    public static SavedCardsFragment payment(String email, String country) throws Exception {
        ActFenvaRoShippingDetails host = checkout(email);
        FragFenvaRoNewAddress address = (FragFenvaRoNewAddress) step(host);
        AppServer.waitFor(() -> address.addressList.size() > 0);
        pickCountry(host, country);
        AppServer.waitFor(() -> address.payoption != null);
        fill(host.getWindow().getDecorView(), new int[]{R.id.edt_name, R.id.edt_address, R.id.edt_city, R.id.edt_state,
                R.id.edt_pincode, R.id.edt_mobile}, "Asha Rao", "12 MG Road", "Bengaluru", "Texas", "560001", "9876500011");
        host.findViewById(R.id.btn_continue).performClick();
        AppServer.waitFor(() -> step(host) instanceof SavedCardsFragment);
        return (SavedCardsFragment) step(host);
    }

    public static void pickCountry(Activity host, String country) {
        host.findViewById(R.id.tvCountry).performClick();
        ListView countries = ShadowDialog.getLatestDialog().findViewById(R.id.lvCountries);
        for (int i = 0; i < countries.getCount(); i++) {
            if (text(countries.getAdapter().getView(i, null, countries), R.id.tvCountryName).equals(country)) {
                countries.performItemClick(null, i, i);
            }
        }
    }

    public static Fragment step(ActFenvaRoShippingDetails host) {
        shadowOf(host.getMainLooper()).idle();
        return host.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    /** The screen the activity started last, checked to be of the class, opened as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    public static Intent started(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !screen.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + ", got " + next);
        }
        return next;
    }

    /** Lays the views out at a phone's width, as a frame would. */
    public static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 8000);
    }

    public static void fill(View root, int[] fields, String... values) {
        for (int i = 0; i < fields.length; i++) {
            ((EditText) root.findViewById(fields[i])).setText(values[i]);
        }
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    public static String toast() {
        return text(ShadowToast.getLatestToast().getView(), R.id.textMsg);
    }

    /** The requests the app's queue finishes from now on. */
    public static List<Request<?>> finished(Context context) {
        List<Request<?>> done = new ArrayList<>();
        VolleySingleton.getInstance(context).getRequestQueue().addRequestFinishedListener(done::add);
        return done;
    }

    /** The product orders of the e-mail, as the server's order history lists them. */
    public static String orders(String email) throws Exception {
        return AppServer.post("ac/fenvaro/products-order-history-v1.asp", "ma", FenvaRoHelper.shiftCharacters(email));
    }
}

/*
 * Exercises the product adapters and the order-tracking adapter under Robolectric, with a set-up
 * cart screen as their host. The first test binds two items, one after the other, to a single
 * recycled view in each of FenvaRoAdapter, CartAdapter and ProductGridAdapter. It then checks that
 * every view's subtitle ends up hidden. The second test checks how TrackAdapter formats a midday
 * timestamp.
 */
package app.fenvaro.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.bean.FenvaRoItemDetails;
import com.zalratec.vartauser.astro_shop.bean.TrackModal;
import com.zalratec.vartauser.astro_shop.ui.FenvaRoShopingCartAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class ProductAdaptersTest {

    /**
     * Gson reads this lenient JSON with unquoted keys and single quotes. It gives the same name as
     * both PName and P_VirtualName, marks the item default and in stock, and prices it at 100 and
     * 2.
     */
    private static FenvaRoItemDetails item(String name) {
        return new Gson().fromJson("{PName:'" + name + "', P_VirtualName:'" + name + "', isDefault:'true', P_OutOfStock:'false',"
                + " PPriceInRs:'100', PPriceInDoller:'2'}", FenvaRoItemDetails.class);
    }

    @Test
    public void recycledRowDropsTheSubtitle() {
        FenvaRoShopingCartAct screen = Robolectric.buildActivity(FenvaRoShopingCartAct.class).setup().get();
        List<FenvaRoItemDetails> items = Arrays.asList(item("Ruby (Large)"), item("Red Coral"));
        FrameLayout parent = new FrameLayout(screen);
        FenvaRoAdapter cards = new FenvaRoAdapter(screen, items);
        RecyclerView.ViewHolder card = cards.onCreateViewHolder(parent, 0);
        CartAdapter cart = new CartAdapter(screen, items, screen);
        RecyclerView.ViewHolder cartRow = cart.onCreateViewHolder(parent, 0);
        ProductGridAdapter grid = new ProductGridAdapter(screen, items);
        View cell = grid.getView(0, null, parent);
        // Each view is first bound at position 0 ("Ruby (Large)") and then reused at position 1.
        // The assertion therefore sees what the second bind leaves on a view that already held
        // another item.
        for (int position = 0; position < 2; position++) {
            cards.onBindViewHolder((FenvaRoAdapter.FenvaRoViewHolder) card, position);
            cart.onBindViewHolder(cartRow, position);
            grid.getView(position, cell, parent);
        }
        for (View row : new View[]{card.itemView, cartRow.itemView, cell}) {
            assertEquals(View.GONE, row.findViewById(R.id.text_sub_title).getVisibility());
        }
    }

    @Test
    public void aTrackingStepAtNoonShowsPm() {
        FenvaRoShopingCartAct screen = Robolectric.buildActivity(FenvaRoShopingCartAct.class).setup().get();
        TrackModal step = new TrackModal();
        step.time = "2026-12-17 12:30:00";
        TrackAdapter tracks = new TrackAdapter(screen, Collections.singletonList(step));
        TrackAdapter.TrackViewHolder row = (TrackAdapter.TrackViewHolder) tracks.onCreateViewHolder(new FrameLayout(screen), 0);
        tracks.onBindViewHolder(row, 0);
        // The 24-hour "12:30:00" must come out as "12:30 PM", so hour 12 maps to 12 with PM rather
        // than 0 or AM, and the date is rewritten as day, short month, year.
        assertEquals("17-Dec-2026 12:30 PM", row.timeView.getText().toString());
    }
}

package app.home;

import android.view.View;
import android.widget.AdapterView;

import com.zalratec.vartauser.model.AstrologerDetailBean;
import com.zalratec.vartauser.ui.fragments.HomeFragment;

import java.util.Comparator;

/**
 * HomeFragment's price order: entry 0 ("Price") keeps the server order, 1 sorts by price low to
 * high, 2 high to low (sortComparator, applied before the online-first split). The picked entry
 * is the only one marked selected; the list is then redrawn.
 */
public class OrderSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final HomeFragment fragment;

    public OrderSpinnerListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (fragment.orderItems != null) {
            for (int j = 0; j < fragment.orderItems.size(); j++) {
                fragment.orderItems.get(j).isLangSelected = j == i;
            }
        }
        switch (i) {
            case 1:
                fragment.sortComparator = new Comparator<AstrologerDetailBean>() {
                    @Override
                    public int compare(AstrologerDetailBean a, AstrologerDetailBean b) {
                        return Double.compare(price(a), price(b));
                    }
                };
                break;
            case 2:
                fragment.sortComparator = new Comparator<AstrologerDetailBean>() {
                    @Override
                    public int compare(AstrologerDetailBean a, AstrologerDetailBean b) {
                        return Double.compare(price(b), price(a));
                    }
                };
                break;
            default:
                fragment.sortComparator = null;
                break;
        }

        if (fragment.hasFilters) {
            if (fragment.astrologers != null) {
                fragment.updateAstrologerList(0, true);
            }
        } else {
            fragment.hasFilters = true;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /** The service price as a number; text that is not a number sorts as 0. */
    private static double price(AstrologerDetailBean astrologer) {
        if (astrologer == null || astrologer.servicePrice == null) return 0;
        String digits = astrologer.servicePrice.replaceAll("[^0-9.]", "");
        try {
            return digits.isEmpty() ? 0 : Double.parseDouble(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

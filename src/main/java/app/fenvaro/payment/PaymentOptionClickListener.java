/*
 * Moves from the saved-cards screen to a payment form chosen by currency: INR opens
 * AstroFormFragment, any other opens ForeignPaymentFragment. Both receive the saved-cards
 * fragment's own argumentsBundle and replace the content of frameLayoutId; the transaction is
 * stored in fragment.transaction.
 */
package app.fenvaro.payment;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zalratec.vartauser.R;

import app.fenvaro.AppUrls;
import app.fenvaro.FenvaRoHelper;

public class PaymentOptionClickListener implements View.OnClickListener {

    public final SavedCardsFragment fragment;

    public PaymentOptionClickListener(SavedCardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        Fragment toFragment;
        // Case is ignored, so inr and INR both take this branch; currency must not be null.
        if (fragment.currency.equalsIgnoreCase("INR")) {
            toFragment = new AstroFormFragment();

            // Arguments are attached only when the bundle, payOption and its first entry exist;
            // get(0) throws on an empty list. The bundle is the fragment's own object, so these
            // puts change it too.
            if (fragment.argumentsBundle != null && fragment.payOption != null && fragment.payOption.payOptions.get(0) != null) {
                if (!fragment.fromCart) {
                    fragment.argumentsBundle.putSerializable("Key", fragment.itemDetails);
                    fragment.argumentsBundle.putInt("ItemNo", fragment.itemNo);
                }
                // This branch passes the whole pay option under Payoption; the foreign branch
                // passes only its first entry under PayOPtions.
                fragment.argumentsBundle.putSerializable("Payoption", fragment.payOption);
                fragment.argumentsBundle.putString("currency", fragment.currency);
                toFragment.setArguments(fragment.argumentsBundle);
            }
            FragmentManager fmanager = ((AppCompatActivity) fragment.getActivity()).getSupportFragmentManager();
            fragment.transaction = fmanager.beginTransaction();
            fragment.transaction.setCustomAnimations(R.anim.right_to_left, R.anim.left_to_right);
            fragment.transaction.replace(fragment.frameLayoutId, toFragment, "FragFenvaRoPayment");
            // Without addToBackStack, back does not undo this replace; the foreign branch adds it.
            fragment.transaction.commit();

            FenvaRoHelper.trackEvent(fragment.getActivity(), AppUrls.paymentScreenEvent, "");

        } else {

            toFragment = new ForeignPaymentFragment();
            if (fragment.argumentsBundle != null && fragment.payOption != null && fragment.payOption.payOptions.get(0) != null) {
                if (!fragment.fromCart) {
                    fragment.argumentsBundle.putSerializable("Key", fragment.itemDetails);
                    fragment.argumentsBundle.putInt("ItemNo", fragment.itemNo);
                }
                fragment.argumentsBundle.putSerializable("PayOPtions", fragment.payOption.payOptions.get(0));
                fragment.argumentsBundle.putString("currency", fragment.currency);
                toFragment.setArguments(fragment.argumentsBundle);
                // Here the event is tracked only when arguments were attached, while the INR
                // branch always tracks it.
                FenvaRoHelper.trackEvent(fragment.getActivity(), AppUrls.paymentScreenEvent, "");
            }
            FragmentManager fmanager = ((AppCompatActivity) fragment.getActivity()).getSupportFragmentManager();
            fragment.transaction = fmanager.beginTransaction();
            fragment.transaction.setCustomAnimations(R.anim.right_to_left, R.anim.left_to_right);
            fragment.transaction.replace(fragment.frameLayoutId, toFragment, "FragFenvaRoForeignPayment");
            fragment.transaction.addToBackStack(null);
            fragment.transaction.commit();
        }
    }
}

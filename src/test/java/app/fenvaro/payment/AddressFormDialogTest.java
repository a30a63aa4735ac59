/*
 * Walks the contact dialog raised from the service payment form. The test fills the form's email
 * and question and taps the card pay button so AddressFormDialog appears, then checks that the
 * close icon dismisses it. It reopens the dialog and submits a bad email, then a short mobile
 * number, then valid values. Only the last submit stores both values in default preferences and
 * dismisses the dialog. It also sends the order to AppServer, whose order id must start with "SO".
 */
package app.fenvaro.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.bean.ServicelistModal;
import com.zalratec.vartauser.astro_shop.ui.ActAstroServicePayment;
import com.zalratec.vartauser.testsupport.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.fenvaro.FenvaRoHelper;

@RunWith(RobolectricTestRunner.class)
public class AddressFormDialogTest {

    @Test
    public void theContactIsCheckedStoredAndThenTheOrderGoesOut() throws Exception {
        AppServer.start();
        ServicelistModal service = new ServicelistModal();
        service.serviceId = "402";
        service.title = "Career Report";
        service.price = "14";
        service.priceRs = "900";
        ActAstroServicePayment form = Robolectric.buildActivity(ActAstroServicePayment.class,
                new Intent().putExtra("key", service).putExtra("astrologerId", "101")).setup().get();
        form.emailField.setText("reader@mail.example");
        form.questionField.setText("Which field suits me?");
        form.findViewById(R.id.btn_pay_card).performClick();
        // Idling the main looper runs the fragment transaction that shows the dialog; without it,
        // the lookup by tag would find nothing.
        shadowOf(form.getMainLooper()).idle();
        AddressFormDialog contact = (AddressFormDialog) form.getSupportFragmentManager().findFragmentByTag("AddressFormDialog");

        // The close button only closes.
        contact.getView().findViewById(R.id.imgDialogClose).performClick();
        shadowOf(form.getMainLooper()).idle();
        assertFalse(contact.isAdded());

        form.findViewById(R.id.btn_pay_card).performClick();
        shadowOf(form.getMainLooper()).idle();
        // Reopening creates a new fragment instance, so it is fetched again by tag rather than
        // reusing the dismissed one.
        contact = (AddressFormDialog) form.getSupportFragmentManager().findFragmentByTag("AddressFormDialog");
        contact.emailInput.setText("reader@");
        contact.mobileInput.setText("98765");
        contact.getView().findViewById(R.id.btn_submit).performClick();
        assertNotNull(contact.emailLayout.getError());
        contact.emailInput.setText("reader@mail.example");
        contact.getView().findViewById(R.id.btn_submit).performClick();
        assertNull(contact.emailLayout.getError());
        // With the email now valid, its error is cleared and the mobile check is reached. That
        // check rejects "98765", so nothing is saved and the dialog stays added.
        assertNotNull(contact.mobileLayout.getError());
        assertEquals("", FenvaRoHelper.getDefaultPreference(form, "astroaskaquestionuseremail", ""));
        assertTrue(contact.isAdded());

        contact.mobileInput.setText("+919876500003");
        contact.getView().findViewById(R.id.btn_submit).performClick();
        shadowOf(form.getMainLooper()).idle();
        assertFalse(contact.isAdded());
        assertEquals("reader@mail.example", FenvaRoHelper.getDefaultPreference(form, "astroaskaquestionuseremail", ""));
        assertEquals("+919876500003", FenvaRoHelper.getDefaultPreference(form, "astroaskaquestionuserphonenumber", ""));
        // The order goes out to AppServer after the dialog closes, so the test polls until the
        // first order id carries the "SO" prefix. It then checks that the entered mobile number
        // was copied into the service info.
        AppServer.waitFor(() -> form.orderIds[0].startsWith("SO"));
        assertEquals("+919876500003", form.serviceInfo.mobileNo);
    }
}

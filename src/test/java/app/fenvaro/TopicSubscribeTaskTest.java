/*
 * Checks that a payment page reporting success makes the app subscribe the device to the
 * "AK_PRODUCTS" messaging topic. The test starts the local AppServer and discards any cached
 * FirebaseMessaging singleton. It then stores the current token as the registration id, feeds a
 * success page to PaymentHtmlHandler, and polls until the topic appears among the subscribed ones.
 */
package app.fenvaro;

import android.app.Application;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zalratec.vartauser.astro_shop.bean.FenvaRoItemDetails;
import com.zalratec.vartauser.astro_shop.bean.ItemOrderModel;
import com.zalratec.vartauser.astro_shop.ui.ActWebViewActivity;
import com.zalratec.vartauser.testsupport.AppServer;
import com.zalratec.vartauser.utils.CUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import app.fenvaro.payment.PaymentHtmlHandler;

@RunWith(RobolectricTestRunner.class)
public class TopicSubscribeTaskTest {

    /**
     * Builds a fully set-up ActWebViewActivity whose intent carries an item with id "11", an order
     * costing "499" and order id "5001", so the handler has a live payment screen to act on.
     */
    private static ActWebViewActivity paymentPage() {
        FenvaRoItemDetails item = new FenvaRoItemDetails();
        item.PId = "11";
        ItemOrderModel order = new ItemOrderModel();
        order.productcost_inrs = "499";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActWebViewActivity.class)
                .putExtra("Key", item).putExtra("Order_Model", order).putExtra("order_id", "5001");
        return Robolectric.buildActivity(ActWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void paidProductSubscribesTheShopTopic() throws Exception {
        AppServer.start();
        // Setting the static "instance" field to null drops any FirebaseMessaging object held
        // there from an earlier test, so getInstance below does not return it.
        Field topics = FirebaseMessaging.class.getDeclaredField("instance");
        topics.setAccessible(true);
        topics.set(null, null);
        Application app = RuntimeEnvironment.getApplication();

        CUtils.storeRegistrationId(app, FirebaseInstanceId.getInstance().getToken());
        new PaymentHtmlHandler(paymentPage()).processHTML("<html>Payment Success</html>");
        // The subscription need not be in place when processHTML returns, so the topic set is
        // polled through AppServer.waitFor instead of being asserted once.
        AppServer.waitFor(() -> FirebaseMessaging.getInstance().getSubscribedTopics().contains("AK_PRODUCTS"));
    }
}

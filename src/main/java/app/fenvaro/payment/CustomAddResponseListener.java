/*
 * Takes the custom-ads reply, keeps the raw text on the shop activity, parses it into ad models
 * and asks the activity to show them when at least one was parsed.
 */
package app.fenvaro.payment;

import com.android.volley.Response;
import com.zalratec.vartauser.astro_shop.bean.CustomAddModel;
import com.zalratec.vartauser.astro_shop.ui.ActFenvaRo;

import java.util.ArrayList;

/**
 * Used to show custom add
 */
public class CustomAddResponseListener implements Response.Listener<String> {
    public final ActFenvaRo shop;

    public CustomAddResponseListener(ActFenvaRo shop) {
        this.shop = shop;
    }


    @Override
    public void onResponse(String response) {
        String result = response;
        if (result != null && !result.isEmpty()) {
            try {
                // Stored before parsing, so the raw reply is kept even if parsing throws.
                shop.responseData = result;
                ArrayList<CustomAddModel> arrListAddValues = shop.parseCustomAdds(result);
                if (arrListAddValues != null && arrListAddValues.size() > 0) {
                    ActFenvaRo.showCustomAdds(shop, arrListAddValues);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Gson type token whose getType() returns ArrayList<ServicelistModal>. Subclassing TypeToken keeps
 * the generic argument, which erasure would otherwise drop, so Gson can read it.
 */
package app.fenvaro.payment;

import com.zalratec.vartauser.astro_shop.bean.ServicelistModal;
import com.zalratec.vartauser.astro_shop.ui.ActAsKqquestionDescription;

import java.util.ArrayList;
import com.google.gson.reflect.TypeToken;

public class ServiceListRequest extends TypeToken<ArrayList<ServicelistModal>>
{

    public ServiceListRequest(ActAsKqquestionDescription actAsKqquestionDescription)
    {
    }
}

package app.fenvaro.payment;

import com.zalratec.vartauser.astro_shop.bean.ServicelistModal;
import com.zalratec.vartauser.astro_shop.ui.ActAsKqquestionDescription;

import java.util.ArrayList;

public class ServiceListRequest extends f.e.b.v.a<ArrayList<ServicelistModal>>
{

    public ServiceListRequest(ActAsKqquestionDescription actAsKqquestionDescription)
    {
    }
}

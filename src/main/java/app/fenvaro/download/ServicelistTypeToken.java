/*
 * Gson type token describing ArrayList<ServicelistModal>. The AstroServiceDownloader given to its
 * constructor is neither used nor kept.
 */
package app.fenvaro.download;

import com.google.gson.reflect.TypeToken;
import com.zalratec.vartauser.astro_shop.bean.ServicelistModal;
import com.zalratec.vartauser.astro_shop.services.AstroServiceDownloader;

import java.util.ArrayList;

public class ServicelistTypeToken extends TypeToken<ArrayList<ServicelistModal>> {
    public ServicelistTypeToken(AstroServiceDownloader downloader) {
    }
}

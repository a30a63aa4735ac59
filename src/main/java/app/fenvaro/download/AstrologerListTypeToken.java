/*
 * Gson type token for ArrayList<AstrologerInfo>. Its constructor discards the
 * AstrologerDownloadService argument.
 */
package app.fenvaro.download;

import com.google.gson.reflect.TypeToken;
import com.zalratec.vartauser.astro_shop.bean.AstrologerInfo;
import com.zalratec.vartauser.astro_shop.services.AstrologerDownloadService;

import java.util.ArrayList;

public class AstrologerListTypeToken extends TypeToken<ArrayList<AstrologerInfo>> {
    public AstrologerListTypeToken(AstrologerDownloadService service) {
    }
}

/*
 * Single-method listener that receives an AstrologerDetailBean once its details are loaded.
 */
package app.callback;

import com.zalratec.vartauser.model.AstrologerDetailBean;

public interface AstrologerDetailCallback {
    void onDetailLoaded(AstrologerDetailBean bean);
}

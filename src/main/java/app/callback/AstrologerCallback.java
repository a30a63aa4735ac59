/*
 * Callback contract for astrologer status changes, a loaded detail bean, and profile fields passed
 * as plain strings.
 */
package app.callback;

import com.zalratec.vartauser.model.AstrologerDetailBean;

public interface AstrologerCallback {

    void onStatusChanged(int status);

    void onAstrologerDetail(AstrologerDetailBean bean);

    void onProfileInfo(String sex, String marital_status, String dob, String tob, String pob, String profession);
}

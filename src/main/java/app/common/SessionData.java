/*
 * Lazily created shared instance holding session strings. getInstance creates it on the first call
 * and returns that same object afterwards, though the public instance field can be replaced
 * directly.
 */
package app.common;

public class SessionData {
    public static SessionData instance;
    public String astrologerData;
    public String bannerData;
    public String userPhone;

    public String rechargeServices;

    public void setBannerData(String bannerData) {
        this.bannerData = bannerData;
    }

    public static SessionData getInstance() {
        if (instance == null) {
            instance = new SessionData();
        }
        return instance;
    }

}

package app.common;

public class SessionData {
    public static SessionData instance;
    public String userName;
    public String userEmail;
    public String userPhone;

    public String userToken;

    /**
     * Creates the shared instance on first call and returns that same instance afterwards.
     */
    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public static SessionData getInstance() {
        if (instance == null) {
            instance = new SessionData();
        }
        return instance;
    }

}

package app.common;

import com.android.volley.RequestQueue;

/**
 * Process-wide mutable state held in static fields. The values start again from their defaults
 * whenever the process restarts.
 */
public class AppConstants {

    public static String talkTime = "", announcedChannelId = "", chatQueueName = "chat_notification_queue";
    public static boolean chatEnabled = false;
    public static long lastUpdateTime;
    public static RequestQueue chatService;
    public static String selectedLanguageName = "";
    public static int selectedLanguage, selectedTimeZone, selectedIndex;
    public static double latitude, longitude, altitude;
    public static final int LANGUAGE_HINDI = 1;
    /** The chat's messages so far, one a line, for the background chat notification. */
    public static String chatMessagesText = "";
    /** How the language screen was opened, set by its caller. */
    public static int languageSelectionMode;
    /**
     * Language key names in a fixed order, English first.
     */
    public static String[] languageNames = {
            "USER_LANGUAGE_ENGLISH",
            "USER_LANGUAGE_HINDI",
            "USER_LANGUAGE_TAMIL",
            "USER_LANGUAGE_BANGALI",
            "USER_LANGUAGE_TELUGU",
            "USER_LANGUAGE_MARATHI",
            "USER_LANGUAGE_KANNADA",
            "USER_LANGUAGE_GUJARATI",
            "USER_LANGUAGE_MALAYALAM",
            "USER_LANGUAGE_PANJABI"};
}

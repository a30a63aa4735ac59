package com.zalratec.vartauser.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.BookmarkModel;
import com.zalratec.vartauser.model.UserProfileData;
import com.zalratec.vartauser.testsupport.AppServer;
import com.zalratec.vartauser.utils.CUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.database.LocalDataStore;

@RunWith(RobolectricTestRunner.class)
public class MyAccountLogoutTest {

    /**
     * Seeds every store that logout must empty, logs out from the account screen, and then checks
     * each store and the next screen. The stores are the selected profile, the push registration
     * id, the topic list, a default preference, a bookmark in the local database and the Firebase
     * user. A fresh AppIntroActivity then shows that the intro stays skipped after logout.
     */
    @Test
    public void logoutClearsTheStoresSignsOutAndOpensLogin() throws Exception {
        AppServer.start();
        AppServer.signIn("9100000708");
        MyAccountActivity activity = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        UserProfileData profile = new UserProfileData();
        profile.userPhoneNo = "9100000708";
        CUtils.saveSelectedProfile(activity, profile);
        CUtils.storeRegistrationId(activity, "token-708");
        activity.getSharedPreferences("TOPICSPREF", Context.MODE_PRIVATE).edit().putString("topiclist", "[]").commit();
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("city", "Pune").commit();
        BookmarkModel bookmark = new BookmarkModel();
        bookmark.astrologerId = "7";
        new LocalDataStore(activity).insertBookmark(bookmark);
        // The user is asserted to exist here, so that the null check after logout shows the logout
        // itself signed it out.
        FirebaseAuth.getInstance().signInWithCustomToken("91-9100000708");
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());

        activity.findViewById(R.id.logout_btn).performClick();

        // After the logout click the login flag, user id, password and the three named preference
        // files are all empty.
        assertFalse(CUtils.isLoggedIn(activity));
        assertEquals("", CUtils.getUserId(activity));
        assertEquals("", CUtils.getUserPassword(activity));
        assertTrue(activity.getSharedPreferences("user_selected_profile_data", Context.MODE_PRIVATE).getAll().isEmpty());
        assertTrue(activity.getSharedPreferences("VartaUserPN", Context.MODE_PRIVATE).getAll().isEmpty());
        assertTrue(activity.getSharedPreferences("TOPICSPREF", Context.MODE_PRIVATE).getAll().isEmpty());
        assertEquals("", CUtils.getDefaultPreference(activity, "city", ""));
        // first_install_app is set to true after the default preferences are cleared, so the intro
        // is not shown again.
        assertTrue(CUtils.getDefaultBoolean(activity, "first_install_app", false));
        assertTrue(new LocalDataStore(activity).getBookmarks().isEmpty());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // Login is opened with is_from_screen set to "logout_btn", and the account screen finishes
        // itself.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginSignUpActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("logout_btn", login.getStringExtra("is_from_screen"));
        assertTrue(activity.isFinishing());

        // The intro stays seen: the launcher goes straight on to login (the logout cleared the
        // server settings with the default preferences).
        AppServer.start();
        // The launcher hides its intro layout and, once its server exchange completes, finishes
        // and opens login.
        AppIntroActivity launcher = Robolectric.buildActivity(AppIntroActivity.class).setup().get();
        assertEquals(View.GONE, launcher.introLayout.getVisibility());
        AppServer.waitFor(launcher::isFinishing);
        assertEquals(LoginSignUpActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}

package com.zalratec.vartauser.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.firebase.auth.FirebaseAuth;
import com.zalratec.vartauser.model.BookmarkModel;
import com.zalratec.vartauser.testsupport.AppServer;
import com.zalratec.vartauser.utils.CUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.database.LocalDataStore;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void logoutClearsTheAccountBookmarksAndSignInAndOpensLogin() throws Exception {
        AppServer.start();
        AppServer.signIn("9100000077");
        FirebaseAuth.getInstance().signInWithCustomToken("91-9100000077");
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        BookmarkModel bookmark = new BookmarkModel();
        bookmark.astrologerId = "101";
        bookmark.bookmarkStatus = "true";
        new LocalDataStore(account).insertBookmark(bookmark);

        account.logoutButton.performClick();

        assertFalse(CUtils.isLoggedIn(account));
        assertEquals("", CUtils.getUserId(account));
        assertEquals("", CUtils.getUserPassword(account));
        assertTrue(new LocalDataStore(account).getBookmarks().isEmpty());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(LoginSignUpActivity.class.getName(),
                shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        assertTrue(account.isFinishing());
    }
}

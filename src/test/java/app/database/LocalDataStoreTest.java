/*
 * Robolectric tests of LocalDataStore against a real SQLite database in the test application.
 * Bookmarks go through the store's own calls, while notifications are written straight into the
 * table and read back in pages.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;


import com.zalratec.vartauser.model.BookmarkModel;
import com.zalratec.vartauser.model.NotificationModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalDataStoreTest {

    private final LocalDataStore store = new LocalDataStore(RuntimeEnvironment.getApplication());

    @Test
    public void bookmarkIsAddedListedAndDeleted() {
        BookmarkModel bookmark = new BookmarkModel();
        bookmark.astrologerId = "42";
        bookmark.bookmarkStatus = "true";
        assertTrue(store.insertBookmark(bookmark) > 0);
        // Inserting the same bookmark again adds a second row, so both count below; the expected
        // count of exactly two also needs the table to start empty.
        store.insertBookmark(bookmark);

        List<BookmarkModel> listed = store.getBookmarks();
        assertEquals(2, listed.size());
        assertEquals("42", listed.get(0).astrologerId);
        assertEquals("true", listed.get(0).bookmarkStatus);

        store.deleteBookmarks("42");
        assertTrue(store.getBookmarks().isEmpty());
    }

    @Test
    public void notificationsComeBackNewestFirstInPages() {
        SQLiteDatabase db = store.dbHelper.getWritableDatabase();
        // Timestamps 1001 to 1012 all have four digits, so ordering them as text or as numbers
        // gives the same newest-first order.
        for (int i = 1; i <= 12; i++) {
            ContentValues values = new ContentValues();
            values.put("title", "t" + i);
            values.put("notificationType", 1);
            values.put("timestamp", String.valueOf(1000 + i));
            db.insert("NOTIFICATION", null, values);
        }
        db.close();

        List<NotificationModel> first = store.getNotifications(0, 10);
        assertEquals(10, first.size());
        assertEquals("t12", first.get(0).title);
        assertEquals(1, first.get(0).notificationType);
        // The second page starts at offset 10, which leaves t2 and t1, with t1 last.
        List<NotificationModel> second = store.getNotifications(10, 10);
        assertEquals(2, second.size());
        assertEquals("t1", second.get(1).title);
    }
}

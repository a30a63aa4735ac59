/*
 * Reads and writes the bookmark and notification tables through one DatabaseHelper created in the
 * constructor. Each method opens a database from the helper, runs one statement or query, closes
 * it again and returns plain model objects, so no connection is held between calls. Bookmarks can
 * be inserted, listed in full or deleted by astrologer id. Notifications are only read, newest
 * timestamp first, one page at a time.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalratec.vartauser.model.BookmarkModel;
import com.zalratec.vartauser.model.NotificationModel;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class LocalDataStore {
    public DatabaseHelper dbHelper;

    public Context context;

    public LocalDataStore(Context context) {
        this.context = context;
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, narrowed to int, or -1 when the insert
     * fails; the id is not written back into the model, and the database is closed even if insert
     * throws.
     */
    public int insertBookmark(BookmarkModel bookmarkModel) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long save;
        try {

            ContentValues values = new ContentValues();
            values.put("astrologer_id", bookmarkModel.astrologerId);
            values.put("bookmark_status", bookmarkModel.bookmarkStatus);
            save = db.insert("BOOKMARK", null, values);

        } finally {
            db.close();
        }
        return (int) save;
    }

    /**
     * Indices 0 to 2 follow the BOOKMARK creation order id, astrologer_id, bookmark_status,
     * because the query selects every column; an empty table yields an empty list.
     */
    public List<BookmarkModel> getBookmarks() {
        List<BookmarkModel> bookmarkModelArrayList = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM BOOKMARK", null);
            try {
                if (cursor.moveToFirst()) {
                    do {
                        BookmarkModel bookmarkModel = new BookmarkModel();
                        bookmarkModel.id = cursor.getInt(0);
                        bookmarkModel.astrologerId = cursor.getString(1);
                        bookmarkModel.bookmarkStatus = cursor.getString(2);
                        bookmarkModelArrayList.add(bookmarkModel);
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        } finally {
            db.close();
        }

        return bookmarkModelArrayList;
    }

    public void deleteBookmarks(String astrologerId) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String sql = "DELETE FROM BOOKMARK" + " WHERE " + "astrologer_id" + "=?";
            // The id is bound as a parameter. Every row with that astrologer_id is removed, or
            // none if nothing matches, and any exception is printed and swallowed.
            db.execSQL(sql, new Object[]{astrologerId});
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<NotificationModel> getNotifications(int offset, int offsetTo) {
        List<NotificationModel> notifyList = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // If concatParts joins its parts in order, SQLite reads LIMIT a,b as skip a rows and then
        // return at most b. offsetTo is therefore a row count: offset 20 with offsetTo 10 gives
        // the 21st to 30th newest rows. timestamp is TEXT, so rows are ordered by string
        // comparison.
        String selectQuery = AppUtils.concatParts("SELECT  id,message,title,link,ntId,extra,imgUrl,blogId,notificationType,timestamp FROM NOTIFICATION order by timestamp DESC Limit ", offset, ",", offsetTo);
        try {
            Cursor cursor = db.rawQuery(selectQuery, null);
            try {
                if (cursor.moveToFirst()) {
                    do {
                        NotificationModel notification = new NotificationModel();
                        // Indices follow the explicit column list in the query, not the table
                        // layout.
                        notification.id = cursor.getInt(0);
                        notification.message = cursor.getString(1);
                        notification.title = cursor.getString(2);
                        notification.link = cursor.getString(3);
                        notification.ntId = cursor.getString(4);
                        notification.extra = cursor.getString(5);
                        notification.imgUrl = cursor.getString(6);
                        notification.blogId = cursor.getString(7);
                        notification.notificationType = cursor.getInt(8);
                        notification.timestamp = cursor.getString(9);
                        notifyList.add(notification);
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        } finally {
            db.close();
        }
        return notifyList;
    }
}

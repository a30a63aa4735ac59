/*
 * Opens the app's local SQLite file NOTIFICATION.DB at schema version 2, which holds a
 * NOTIFICATION table and a BOOKMARK table; LocalDataStore wraps it for reads and writes.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "NOTIFICATION.DB", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS NOTIFICATION(id INTEGER PRIMARY KEY AUTOINCREMENT, message TEXT, title TEXT, link TEXT, ntId TEXT, extra TEXT, imgUrl TEXT, blogId TEXT, notificationType INTEGER, timestamp TEXT);");
            db.execSQL("CREATE TABLE IF NOT EXISTS BOOKMARK(id INTEGER PRIMARY KEY AUTOINCREMENT, astrologer_id TEXT, bookmark_status TEXT);");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Rerunning the IF NOT EXISTS creates keeps existing tables and their rows and only adds
        // tables that are missing; columns of existing tables are left unchanged.
        onCreate(db);

    }
}

/*
 * Reads every row of tblTimeZone into a two-column string array taken from cursor columns 1 and 2,
 * trimmed. It returns null when the table has no rows. The lan1 parameter is not used.
 */
package app.common;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class TimeZoneReader {

    //read timezone from db
    public String[][] queryTimeZones(SQLiteDatabase sqLiteDatabase, String lan1) {
        String tblName = "tblTimeZone";
        Cursor cursor = null;
        String[][] timezoneArray = null;
        try {
            cursor = sqLiteDatabase.query(tblName, null, null, null, null, null, null, null);
            // With zero rows the array stays null, so callers must handle a null result.
            if (cursor.getCount() >= 1) {
                timezoneArray = new String[cursor.getCount()][2];
                if (cursor.moveToFirst()) {
                    int i = 0;
                    do {
                        // Column 0 is skipped, and trim throws NullPointerException if either cell
                        // is null.
                        timezoneArray[i][0] = cursor.getString(1).trim();
                        timezoneArray[i][1] = cursor.getString(2).trim();
                        i++;
                    } while (cursor.moveToNext());
                }
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        } finally {
            // The finally block closes the cursor when the query or the row loop threw before the
            // close above.
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return timezoneArray;
    }
}

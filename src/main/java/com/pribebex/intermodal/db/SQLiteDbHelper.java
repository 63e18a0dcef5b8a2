/*
 * Local SQLite store for the signed-in user, kept as one id column in the user table. getUser
 * opens the database through MCUtils.con and reads a row, so MCApplication must have run first.
 */
package com.pribebex.intermodal.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pribebex.intermodal.bean.UserBean;
import com.pribebex.intermodal.tools.MCUtils;

public class SQLiteDbHelper extends SQLiteOpenHelper {
    public static final String TABLE_USER = "user";

    public SQLiteDbHelper(Context context) {
        // Database file intermodal.db at schema version 1.
        super(context, "intermodal.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_USER + " (id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The stored user, or null when nobody is signed in.
     */
    public static UserBean getUser() {
        // try-with-resources closes the cursor and the helper on every path, the early null return
        // included.
        try (SQLiteDbHelper helper = new SQLiteDbHelper(MCUtils.con);
             Cursor cursor = helper.getReadableDatabase().query(TABLE_USER, new String[]{"id"}, null, null, null, null, null)) {
            // An empty table means nobody is signed in; if there are several rows, only the first
            // one returned is read.
            if (!cursor.moveToFirst()) {
                return null;
            }
            UserBean user = new UserBean();
            user.id = cursor.getString(0);
            return user;
        }
    }
}

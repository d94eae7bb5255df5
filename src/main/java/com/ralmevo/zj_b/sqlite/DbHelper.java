/*
 * Defines the SQLite file and its two tables, and hands out the one helper that DbController and
 * DbChatUserController share. The class is package-private, so only this package can open the
 * database.
 */
package com.ralmevo.zj_b.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local chat database: searchable message history and the chat partners opened lately.
 */
class DbHelper extends SQLiteOpenHelper {

    static final String TABLE_MSG = "msg_history";
    static final String TABLE_CHAT_USER = "chat_user_history";

    private static final String NAME = "zj_b_chat.db";
    private static final int VERSION = 1;

    private static DbHelper instance;

    final Context appContext;

    /**
     * One helper per application (a new application, e.g. in a new test, gets a new one).
     */
    static synchronized DbHelper get(Context context) {
        Context app = context.getApplicationContext();
        // The application context is compared by identity. A different context replaces the
        // helper, and through the controllers' own checks it replaces the controllers too.
        if (instance == null || instance.appContext != app) {
            instance = new DbHelper(app);
        }
        return instance;
    }

    private DbHelper(Context context) {
        super(context, NAME, null, VERSION);
        appContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // msg_id NOT NULL UNIQUE and UNIQUE (user_id, user_name) are the keys that the
        // update-or-insert in DbController and the REPLACE in DbChatUserController rely on to keep
        // one row per key.
        db.execSQL("CREATE TABLE " + TABLE_MSG + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "msg_id TEXT NOT NULL UNIQUE, "
                + "msg TEXT, sender TEXT, sender_img TEXT, sendtime TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_CHAT_USER + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "user_id TEXT, user_name TEXT, user_img TEXT, "
                + "UNIQUE (user_id, user_name))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Raising VERSION drops both tables with all their rows and recreates them empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MSG);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHAT_USER);
        onCreate(db);
    }
}

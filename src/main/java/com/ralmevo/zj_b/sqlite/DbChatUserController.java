/*
 * Keeps one controller over the shared DbHelper and reads and writes the chat_user_history table
 * through it. insertOrReplace writes a row and searchAll returns every row newest first. Both get
 * the database from the helper on each call, so callers have no open or close step.
 */
package com.ralmevo.zj_b.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralmevo.zj_b.sqlite.entity1.ChatUserHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat partners opened lately, newest first; one entry per user id and name.
 */
public class DbChatUserController {

    private static DbChatUserController instance;

    private final DbHelper helper;

    private DbChatUserController(Context context) {
        helper = DbHelper.get(context);
    }

    /**
     * The controller is rebuilt whenever DbHelper.get returns a different helper, which happens
     * when the application context changes, so the cached instance does not keep writing through
     * an old helper.
     */
    public static synchronized DbChatUserController getInstance(Context context) {
        if (instance == null || instance.helper != DbHelper.get(context)) {
            instance = new DbChatUserController(context);
        }
        return instance;
    }

    /**
     * Stores the entry; an entry with the same user id and name is replaced and becomes the
     * newest.
     */
    public void insertOrReplace(ChatUserHistory history) {
        ContentValues values = new ContentValues();
        values.put("user_id", history.getUser_id());
        values.put("user_name", history.getUser_name());
        values.put("user_img", history.getUser_img());
        // REPLACE deletes the row with the same user_id and user_name and inserts a new one. The
        // new row gets an AUTOINCREMENT id above all earlier ones, so it sorts first under "id
        // DESC". A result of -1 means the insert failed, and the entity's id is then left as it
        // was.
        long id = helper.getWritableDatabase().insertWithOnConflict(DbHelper.TABLE_CHAT_USER, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        if (id >= 0) {
            history.setId(id);
        }
    }

    public List<ChatUserHistory> searchAll() {
        List<ChatUserHistory> list = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().query(DbHelper.TABLE_CHAT_USER,
                new String[]{"id", "user_id", "user_name", "user_img"},
                null, null, null, null, "id DESC")) {
            while (c.moveToNext()) {
                ChatUserHistory h = new ChatUserHistory();
                h.setId(c.getLong(0));
                h.setUser_id(c.getString(1));
                h.setUser_name(c.getString(2));
                h.setUser_img(c.getString(3));
                list.add(h);
            }
        }
        return list;
    }
}

/*
 * Wraps the msg_history table of the shared DbHelper in one controller. insertOrReplace either
 * updates the row with the message's msg_id or appends a new row. searchAll reads all rows back
 * ordered by their auto-increment id, so messages come out in the order they were first stored.
 */
package com.ralmevo.zj_b.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralmevo.zj_b.sqlite.entity1.MsgHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored chat messages, kept in the order they were stored; a message is stored once per
 * msg_id.
 */
public class DbController {

    private static DbController instance;

    private final DbHelper helper;

    private DbController(Context context) {
        helper = DbHelper.get(context);
    }

    public static synchronized DbController getInstance(Context context) {
        // Same rule as DbChatUserController: a new instance is made whenever DbHelper.get returns
        // a different helper.
        if (instance == null || instance.helper != DbHelper.get(context)) {
            instance = new DbController(context);
        }
        return instance;
    }

    /**
     * Stores the message; a stored one with the same msg_id is updated in place, so it keeps its
     * position. A message without msg_id is not stored.
     */
    public void insertOrReplace(MsgHistory history) {
        // The msg_id column is NOT NULL UNIQUE, so a message without one could not be stored; it
        // is dropped without any error.
        if (history == null || history.getMsg_id() == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("msg_id", history.getMsg_id());
        values.put("msg", history.getMsg());
        values.put("sender", history.getSender());
        values.put("sender_img", history.getSender_img());
        values.put("sendtime", history.getSendtime());
        SQLiteDatabase db = helper.getWritableDatabase();
        // The code updates first and inserts only when no row matched, all in one transaction. An
        // update keeps the row's id, and so its place in the id-ordered list, where a REPLACE
        // would give it a new id. After an update the entity's id is not set, since no id is read
        // back. If insertOrThrow throws, endTransaction runs without setTransactionSuccessful and
        // nothing is committed.
        db.beginTransaction();
        try {
            int updated = db.update(DbHelper.TABLE_MSG, values, "msg_id = ?", new String[]{history.getMsg_id()});
            if (updated == 0) {
                history.setId(db.insertOrThrow(DbHelper.TABLE_MSG, null, values));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public List<MsgHistory> searchAll() {
        List<MsgHistory> list = new ArrayList<>();
        // Columns are read by position, so the order in this projection must match the getters in
        // the loop below.
        try (Cursor c = helper.getReadableDatabase().query(DbHelper.TABLE_MSG,
                new String[]{"id", "msg_id", "msg", "sender", "sender_img", "sendtime"},
                null, null, null, null, "id ASC")) {
            while (c.moveToNext()) {
                MsgHistory h = new MsgHistory();
                h.setId(c.getLong(0));
                h.setMsg_id(c.getString(1));
                h.setMsg(c.getString(2));
                h.setSender(c.getString(3));
                h.setSender_img(c.getString(4));
                h.setSendtime(c.getString(5));
                list.add(h);
            }
        }
        return list;
    }
}

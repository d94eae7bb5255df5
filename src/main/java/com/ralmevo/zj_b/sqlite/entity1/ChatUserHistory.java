/*
 * Plain holder for one row of chat_user_history, filled by DbChatUserController from the columns
 * of the same names.
 */
package com.ralmevo.zj_b.sqlite.entity1;

/**
 * A chat partner opened lately: id, name and avatar address.
 */
public class ChatUserHistory {

    /**
     * Null until the entity is stored or read back; after that it holds the table's auto-increment
     * row id.
     */
    private Long id;
    private String user_id;
    private String user_name;
    private String user_img;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_img() {
        return user_img;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }
}

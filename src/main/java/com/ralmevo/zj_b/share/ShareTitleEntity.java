/*
 * Holds a logo resource id and a display name; both setters return this so calls can be chained.
 */
package com.ralmevo.zj_b.share;

public class ShareTitleEntity {

    private int logo;

    private String name;


    public String getName() {
        return name;
    }

    public ShareTitleEntity setName(String name) {
        this.name = name;
        return this;
    }

    public int getLogo() {
        return logo;
    }

    public ShareTitleEntity setLogo(int logo) {
        this.logo = logo;
        return this;
    }
}

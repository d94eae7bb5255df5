/*
 * Request body that adds one user to the shop's block list. Gson writes each field under its own
 * name, so renaming a field changes the JSON key the server receives.
 */
package com.ralmevo.zj_b.chat.chat_record;

import java.io.Serializable;

/**
 * Body of POST /shopkeeper/shop/addBlack, written by InputToJson.addBlack with Gson:
 * {"blackSub":123,"blackType":0,"logo":"...","name":"..."}.
 */
public class BlackListEnty implements Serializable {

    /**
     * Numeric here, unlike the String blackSub in BlackListBean.
     */
    private long blackSub;
    /**
     * An unset int goes out as 0.
     */
    private int blackType;
    private String logo;
    private String name;

    public long getBlackSub() {
        return blackSub;
    }

    public void setBlackSub(long blackSub) {
        this.blackSub = blackSub;
    }

    public int getBlackType() {
        return blackType;
    }

    public void setBlackType(int blackType) {
        this.blackType = blackType;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

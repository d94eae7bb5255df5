/*
 * Holds one int key and one int value; setters return this so calls can be chained.
 */
package com.ralmevo.zj_b.workbench.see_data.bean;

public class MapBean {
    private int key;
    private int value;

    public int getKey() {
        return key;
    }

    public MapBean setKey(int key) {
        this.key = key;
        return this;
    }

    public int getValue() {
        return value;
    }

    public MapBean setValue(int value) {
        this.value = value;
        return this;
    }
}

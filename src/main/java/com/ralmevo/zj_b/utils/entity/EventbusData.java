package com.ralmevo.zj_b.utils.entity;

/**
 * EventBus payload: a type code that the subscribers switch on, and a message, e.g. the local
 * path of a picked or recorded video for types 102 and 103.
 */
public class EventbusData {

    private int type;
    private String message;

    public int getType() {
        return type;
    }

    public EventbusData setType(int type) {
        this.type = type;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public EventbusData setMessage(String message) {
        this.message = message;
        return this;
    }
}

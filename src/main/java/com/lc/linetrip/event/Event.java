package com.lc.linetrip.event;

/**
 * An EventBus message: code is one of EventbusCaseCode.EventCode, data what goes with it.
 */
public class Event {
    private int code;
    private Object data;

    public Event(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}

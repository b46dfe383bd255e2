package com.telvenor.ylyh.event;

/**
 * Opens (open true) or closes a record editor of the given type; data is what the editor needs.
 */
public class RecordEvent {
    public int type;
    public boolean open;
    public Object data;

    public RecordEvent(int type, boolean open) {
        this(type, open, null);
    }

    public RecordEvent(int type, boolean open, Object data) {
        this.type = type;
        this.open = open;
        this.data = data;
    }
}

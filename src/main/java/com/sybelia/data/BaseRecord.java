package com.sybelia.data;

/**
 * Fields start as false, zero and null, and the setters store values unchecked.
 */
public class BaseRecord {
    protected boolean flag;
    protected int code;
    protected String label;

    public void setLabel(String label) {
        this.label = label;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return this.flag;
    }

    public void setCode(int code) {
        this.code = code;
    }
}

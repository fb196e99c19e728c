/*
 * Holds a boolean flag, an integer code and a string label, each stored unchanged by its setter;
 * isReset returns the flag and getSequence returns the code.
 */
package com.sybelia.data;

public class BaseRecord {
    protected boolean flag;
    protected int code;
    protected String label;

    public void setTime(String label) {
        this.label = label;
    }

    public void setClean(boolean flag) {
        this.flag = flag;
    }

    public boolean isReset() {
        return this.flag;
    }

    public void setIncrement(int code) {
        this.code = code;
    }

    public int getSequence() {
        return this.code;
    }
}

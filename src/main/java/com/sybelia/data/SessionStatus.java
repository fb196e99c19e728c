/*
 * Holds one session status code, set by setStatus and read through getType.
 */
package com.sybelia.data;

public class SessionStatus {


    private int status;

    public SessionStatus() {
    }

    public int getType() {
        return status;
    }

    public void setStatus(int s) {
        this.status = s;
    }


}

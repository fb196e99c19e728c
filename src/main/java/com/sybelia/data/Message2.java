/*
 * A record whose payload is created with it and never replaced.
 */
package com.sybelia.data;

public class Message2 extends BaseRecord {
    private MessagePayload payload = new MessagePayload();

    public MessagePayload getPayload() {
        return this.payload;
    }
}

package com.sybelia.model;

/**
 * KeyValue.
 *
 */
public final class KeyValue {

    /**
     * Key and value are set once by the constructor and never change. Either may be null.
     */
    private String key;
	private String value;

    /**
     * Creates a new KeyValue object.
     *
     * @param  key
     * @param  value
     */
    public KeyValue(String key, String value) {
        super();
        this.key = key;
        this.value = value;
    }

    /**
     * Gets the key.
     *
     * @return  key
     */
    public String getKey() {
        return key;
    }

    /**
     * Gets the value.
     *
     * @return  value
     */
    public String getValue() {
        return value;
    }

}

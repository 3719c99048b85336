/*
 * Holds one configuration entry: a key plus slots for an int, a string and a boolean. Each short
 * constructor fills the key and one slot, leaving the other slots at 0, null or false. The full
 * constructor sets every field. A reader must know which slot a key uses, because nothing records
 * that.
 */
package com.android.green.model;

/**
 * Entity of USER_CONFIG: one setting, key = NAME (unique), intValue = VALUE0,
 * stringValue = VALUE1, the boolean (isEnabled / setBooleanValue) = VALUE2.
 */
public class Settings2 {

    /**
     * Null after the three single-value constructors; only the full constructor and setId set it.
     */
    private Long id;
    private String key;
    private int intValue;
    private String stringValue;
    private boolean enabled;

    public Settings2(String key, String stringValue) {
        this.key = key;
        this.stringValue = stringValue;
    }

    public Settings2(String key, boolean enabled) {
        this.key = key;
        this.enabled = enabled;
    }

    public Settings2(String key, int intValue) {
        this.key = key;
        this.intValue = intValue;
    }

    public Settings2(Long id, String key, int intValue, String stringValue, boolean enabled) {
        this.id = id;
        this.key = key;
        this.intValue = intValue;
        this.stringValue = stringValue;
        this.enabled = enabled;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getIntValue() {
        return intValue;
    }

    public void setIntValue(int intValue) {
        this.intValue = intValue;
    }

    public String getStringValue() {
        return stringValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Writes the same field that isEnabled reads.
     */
    public void setBooleanValue(boolean enabled) {
        this.enabled = enabled;
    }
}

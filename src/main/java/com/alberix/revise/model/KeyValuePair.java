package com.alberix.revise.model;

/**
 * Key, value, label and hint strings, all starting empty. The key has a setter only.
 */
public final class KeyValuePair {

    private String key = "";
    private String value = "";
    private String label = "";
    private String hint = "";

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLabel() {
        return label;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getHint() {
        return hint;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

}

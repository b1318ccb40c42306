/*
 * Holds four strings, each starting empty, whose accessor names differ from the field names.
 * setTestId and getTestId use value, setLabel and getTitle use label, setAttemptId and
 * getAttemptId use hint, and setBookKey writes key.
 */
package com.alberix.revise.model;

public final class KeyValuePair {

    private String key = "";
    private String value = "";
    private String label = "";
    private String hint = "";

    public String getTestId() {
        return value;
    }

    public void setBookKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return label;
    }

    public void setTestId(String value) {
        this.value = value;
    }

    public String getAttemptId() {
        return hint;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setAttemptId(String hint) {
        this.hint = hint;
    }

}

/*
 * Holds metadata for one test: title, subject, topic, level, notes, a timestamp and a code, with
 * the texts starting empty. getInstance lazily creates one shared object and keeps it in the
 * public static instance field. The static entries list is shared across all instances. title and
 * notes have setters but no getters.
 */
package com.alberix.revise.model;

import java.util.ArrayList;

public final class TestRecord {


    public static TestRecord instance = null;
    public static ArrayList entries = new ArrayList();
    private String title = "";
    private String subject = "";
    private String topic = "";
    private String level = "";
    private String notes = "";
    private long timestamp;
    private String code = "";

    public static TestRecord getInstance() {
        if (instance == null)
            instance = new TestRecord();
        return instance;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getCode() {
        return code;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevel() {
        return level;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubject() {
        return this.subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getTopic() {
        return this.topic;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

}

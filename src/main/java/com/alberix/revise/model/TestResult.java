/*
 * Holds a test's name, total question count, marks, attempted count and duration in minutes, all
 * starting at 0 or "". totalQuestions has a setter but no getter, so outside this package it
 * cannot be read back.
 */
package com.alberix.revise.model;

public final class TestResult {


    int totalQuestions = 0;
    int marks = 0;
    int attempted = 0;
    String name = "";
    int durationMinutes = 0;

    public int getMarks() {
        return marks;
    }

    public void setTotalQuestions(int totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAttempted() {
        return attempted;
    }

    public void setMarks(int marks) {
        this.marks = marks;
    }

    public String getName() {
        return name;
    }

    public void setAttempted(int attempted) {
        this.attempted = attempted;
    }

    public int getDurationMinutes() {
        return durationMinutes;
    }

    public void setDurationMinutes(int durationMinutes) {
        this.durationMinutes = durationMinutes;
    }

}

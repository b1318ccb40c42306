/*
 * Holds a name, an average and a count as set by the caller. The average is stored as given, not
 * computed from the count, and name starts as null.
 */
package com.alberix.revise.model;

public final class Metric {


    private String name;
    private double average;
    private int count;

    public void setAverage(double average) {
        this.average = average;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getAverage() {
        return average;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

}

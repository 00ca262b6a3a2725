/*
 * Pairs a label with an int, for example a size name with 100 as its percentage; the int is 0
 * until set.
 */
package com.zalnotec.browser.model.data;

/**
 * A named integer option, e.g. a font size and its percentage.
 */
public class NamedValue {
    private String name;
    private int value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}

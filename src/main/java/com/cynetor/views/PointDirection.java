/*
 * Sign of a point label's travel: TOP moves up and left, BOTTOM down and right.
 */
package com.cynetor.views;

public enum PointDirection {
    TOP(-1), BOTTOM(1);

    private int value;

    PointDirection(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

/*
 * Mutable pair of double coordinates with getters, setters and conversion to a three-element
 * array.
 */
package com.selverix.d2e.util;

/**
 * A point with double coordinates.
 */
public class DoublePoint {

    private double x;
    private double y;

    public DoublePoint() {
        x = 0.0;
        y = 0.0;
    }

    public DoublePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Takes the first two entries as x and y; any further entries are ignored.
     */
    public DoublePoint(double[] array) {
        if (array == null || array.length < 2)
            throw new IllegalArgumentException();
        x = array[0];
        y = array[1];
    }

    public void set(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    /**
     * Returns a new array on each call, with 1.0 appended after x and y.
     */
    public double[] asArray3() {
        return new double[]{
                x,
                y,
                1.0
        };
    }
}

/*
 * Declares three shared fit-mode constants, Crop, Fit and Fill, each pairing a number with a
 * display name; the public constructor allows further instances.
 */
package com.selverix.d2e.transform.common.xif;

public class FitMode {
    private int number;
    private String name;
    public final static FitMode CROP =  new FitMode(1,"Crop");
    public final static FitMode FIT  =  new FitMode(2,"Fit");
    public final static FitMode FILL =  new FitMode(3,"Fill");

    /**
     * Creates a new instance of FitMode
     */
    public FitMode(int number, String name) {

        this.number = 0;
        this.number = number;
        this.name = name;
    }
}

package com.selverix.d2e.transform.common.xif;

/**
 * <code>duplexMode</code> <p>Enumeration type of the duplex printing
 * modes.</p>
 */
public class DuplexMode {

    private int value;
    private String label;

    /**
     * <code>duplexMode:simplex</code> <b>Simplex</b>
     */
    public static final DuplexMode SIMPLEX = new DuplexMode(1, "Simplex");

    /**
     * <code>duplexMode:duplex</code> <b>Duplex</b>
     */
    public static final DuplexMode DUPLEX = new DuplexMode(2, "Duplex");

    /**
     * <code>duplexMode:tumble</code> <b>Tumble</b>
     */
    public static final DuplexMode TUMBLE = new DuplexMode(3, "Tumble");

    /**
     * <p>Construct a duplex mode type with the given value and label.</p>
     */
    private DuplexMode(int value, String label) {
        this.value = value;
        this.label = label;
    }

    /**
     * <p>Return a string representation of this duplex mode object.</p>
     */
    public String toString() {
        return new StringBuffer().append(label).append("#").append(value).
                toString();
    }
}

package com.selverix.d2e.transform.component.afp.common.nop;

/**
 * The following list of elements appear in the NFP intermediate NOP records.
 * <p>
 * 
 *
 */
public class NopType {
    /** PageWidth & PageHeight. */
    public static final NopType PAGE_SIZE = new NopType(1, "PageSize");
    /** The Rvc/Resource map. */
    public static final NopType RVC_MAP = new NopType(1, "RvcMap");

    private int code;
    private String name;

    /**
     * Constructor NopType.
     */
    private NopType(int code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Gets the code.
     * @return Returns a int
     */
    public int getCode() {
        return code;
    }

    /**
     * Gets the name.
     * @return Returns a String
     */
    public String getName() {
        return name;
    }
}

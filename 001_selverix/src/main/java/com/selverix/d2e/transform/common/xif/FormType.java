/*
 * Enumerates six form kinds as fixed instances; the private constructor prevents any others, so
 * identity comparison with == tells them apart.
 */
package com.selverix.d2e.transform.common.xif;

public class FormType {
    private int number;
    private String name;
    public final static FormType AFP_OVERLAY =  new FormType(1,"Afp Overlay");
    public final static FormType AFP_PAGESEG =  new FormType(2,"Afp Pageseg");
    public final static FormType METACODE_IMG =  new FormType(3,"Metacode Img");
    public final static FormType METACODE_LGO =  new FormType(4,"Metacode Lgo");
    public final static FormType METACODE_FRM =  new FormType(5,"Metacode Frm");
    public final static FormType CONSTANT_FRM =  new FormType(6,"Constant Frm");

    private FormType(int number, String name) {
        this.number = number;
        this.name = name;
    }

    /**
     * Returns the display name, such as "Metacode Frm".
     */
    public String getName40() {
        return name;
    }

    /**
     * Example: AFP_OVERLAY prints as com.selverix.d2e.transform.common.xif.FormType[name=Afp
     * Overlay no=1].
     */
    public String toString()
    {
        StringBuffer p = new StringBuffer();
        p.append(this.getClass().getName());
        p.append("[name=");
        p.append(name);
        p.append(" no=");
        p.append(number);
        p.append("]");
        return p.toString();
    }

}

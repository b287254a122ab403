/*
 * Holds a boolean flag, false by default, that the render methods never read. Each render method
 * walks every inherited document entry in key-enumeration order and concatenates one usage string
 * per document.
 */
package com.selverix.d2e.transform.common.xft.parm;

public class FlagParm
    extends XftApplicationParmHandler
{

    private boolean flag = false;

    public FlagParm() {
        super();
    }

    public void setFlag(boolean bol) {
        flag = bol;
    }

    public boolean getFlag() {
        return flag;
    }

    /**
     * Appends each document's getThresholdUsage(ss) text. Returns an empty string when there are
     * no documents.
     */
    public String renderLeft(String ss) {
        StringBuffer sb = new StringBuffer();
        java.util.Enumeration keys = this.getDocumentsKeys();
        while (keys.hasMoreElements()) {
            XftDocumentUsageParmHandler xdp = this.getDocumentByName( (java.lang.String)
                keys.nextElement());
            sb.append(xdp.getThresholdUsage(ss));
        }

        return sb.toString();
    }

    /**
     * Same walk as renderLeft, but collects getLocatorUsage(ss) text instead.
     */
    public String renderRight(String ss) {
        StringBuffer sb = new StringBuffer();
        java.util.Enumeration keys = this.getDocumentsKeys();
        while (keys.hasMoreElements()) {
            XftDocumentUsageParmHandler xdp = this.getDocumentByName( (java.lang.String)
                keys.nextElement());
            sb.append(xdp.getLocatorUsage(ss));
        }

        return sb.toString();
    }

}

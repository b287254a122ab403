/*
 * Holds what is known about one form: its name, an optional cache name and type, the XifPage it
 * belongs to, a line-by-line flag and a FormType. Each constructor sets a subset of these through
 * the setters, and anything left unset stays null or false.
 */
package com.selverix.d2e.transform.common.xif;

import com.selverix.d2e.resource.CacheType;

public class FormElement {

    private String name;
    /**
     * Both cache fields stay null until setCache, which always sets them together.
     */
    private String cacheName = null;
    private CacheType cacheType = null;
    private XifPage page;
    private boolean lineLine;
    private FormType formType;
    /**
     * Package-level scale factors default to 1.0; no accessor in this class reads or writes them.
     */
    double scaleX = 1.0;
    double scaleY = 1.0;

    public FormElement(String name) {
        setName(name);
    }

    public FormElement(String name, XifPage page) {
        setName(name);
        setPage(page);
    }

    public FormElement(String name, XifPage page, boolean isLineByLine, FormType ft) {
        setName(name);
        setLineLine(isLineByLine);
        setFormType(ft);
        setPage(page);
    }

    public String getName() {
        return getName25();
    }

    /**
     * getName simply returns this same value.
     */
    public String getName25() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCacheName() {
        return cacheName;
    }

    public CacheType getCacheType() {
        return cacheType;
    }

    public void setCache(String name, CacheType cacheType) {
        this.cacheName = name;
        this.cacheType = cacheType;
    }

    public XifPage getPage() {
        return page;
    }

    public void setPage(XifPage page) {
        this.page = page;
    }

    public boolean isLineLine() {
        return lineLine;
    }

    public void setLineLine(boolean lineLine) {
        this.lineLine = lineLine;
    }

    public FormType getFormType() {
        return formType;
    }

    public void setFormType(FormType ft) {
        this.formType = ft;
    }

    /**
     * With name F1 and nothing else set, the result is the class name followed by
     * [name=F1,isLineLine=false,formtype=null,page=null]; the cache and scale fields are left out.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer(200);
        sb.append(new StringBuffer().append("name=").append(name).toString());
        sb.append(new StringBuffer().append(",isLineLine=").append(lineLine).toString());
        sb.
            append(new StringBuffer().append(",formtype=").append(formType).toString());
        sb.append(new StringBuffer().append(",page=").append(page).toString());

        return new StringBuffer().append(getClass().getName()).append("[").append(sb.
            toString()).append("]").toString();
    }
}

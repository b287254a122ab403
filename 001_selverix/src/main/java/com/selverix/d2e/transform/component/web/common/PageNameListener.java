package com.selverix.d2e.transform.component.web.common;

import java.util.ArrayList;

/**
 * Learns the names of the HTML files written, so navigation can link to them.
 */
public interface PageNameListener
{
    /**
     * Receives the names of the written HTML files, which navigation links use.
     */
    public void setPageNames(ArrayList values);

    public String getPageName();
}

package com.selverix.framework.gui.action;

import java.awt.print.Printable;

/**
 * Components which will be able to print contents on the paper
 * should implement this interface.
 *
 */
public interface IPrintable {

    /**
     * A component which implements this interface will return
     * new Printable instance every time.
     *
     * @return current instance of printable interface.
     */
    public Printable getPrintable();

}

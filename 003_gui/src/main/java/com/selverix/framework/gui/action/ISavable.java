package com.selverix.framework.gui.action;

/**
 * Components which allow contents to be saved to the disk should
 * implement this interface.
 *
 */
public interface ISavable {

    /**
     * Components which implement this interface will save contents
     * when user invokes SaveAction.
     */
    void save();

}

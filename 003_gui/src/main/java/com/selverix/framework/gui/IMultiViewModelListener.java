/*
 * Callback interface for being told that a multi-view model changed.
 */
package com.selverix.framework.gui;

public interface IMultiViewModelListener
{
    public void modelChanged();
}

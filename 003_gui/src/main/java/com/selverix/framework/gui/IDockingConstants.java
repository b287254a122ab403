package com.selverix.framework.gui;

/**
 * This interface contains a list of docking constants.<br>
 * These include:
 * <ul>
 * <li>NONE</li>
 * <li>NORTH</li>
 * <li>SOUTH</li>
 * <li>EAST</li>
 * <li>WEST</li>
 * <li>CENTER</li>
 * </ul> 
 */
public interface IDockingConstants
{
    /**
     * DockingPort compares these with equals, but DockingManager tests SOUTH by reference, so pass
     * the constants themselves.
     */
    public static final String NONE     = "none";
    public static final String NORTH    = "north";
    public static final String SOUTH    = "south";
    public static final String CENTER   = "center";
    public static final String WEST     = "west";
    public static final String EAST     = "east";
}

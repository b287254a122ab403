/*
 * Supplies the fixed metadata for the Background parameter object: its qualified name, an empty
 * description, and its property list. The list is built from the PropertyInfo constants that
 * BackgroundParmHandler declares, so adding a property there also needs an entry here.
 */
package com.selverix.d2e.xdc.component.cprint.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class BackgroundParmInfo implements IParmInfo {

    private static final String NAME = "com.selverix.d2e.xdc.component.cprint.parm.Background";
    private static final String DESCRIPTION = "";
    private static final PropertyInfo [] properties =
    {BackgroundParmHandler.enableInfo,
     BackgroundParmHandler.stepsInfo,
     BackgroundParmHandler.startRedInfo,
     BackgroundParmHandler.startGreenInfo,
     BackgroundParmHandler.startBlueInfo,
     BackgroundParmHandler.endRedInfo,
     BackgroundParmHandler.endGreenInfo,
     BackgroundParmHandler.endBlueInfo,
     BackgroundParmHandler.styleInfo,
     BackgroundParmHandler.dirInfo,
     BackgroundParmHandler.leftInfo,
     BackgroundParmHandler.topInfo,
     BackgroundParmHandler.rightInfo,
     BackgroundParmHandler.bottomInfo,
     BackgroundParmHandler.repetitionInfo};

    public String getDescription() {
    return DESCRIPTION;
    }

    public String getName() {
    return NAME;
    }

    /**
     * Returns the shared static array itself, so a caller that changes an element changes it for
     * every later caller.
     */
    public PropertyInfo [] getProperties() {
    return properties;
    }
}

package com.selverix.d2e.transform.component.pcl.generator.parm;

/**
 *  Concrete parameter handler for the PclGenerator component.
 *  It subclasses BasePclGeneratorParmHandler.
 */
public class PclGeneratorParmHandler extends BasePclGeneratorParmHandler {

}

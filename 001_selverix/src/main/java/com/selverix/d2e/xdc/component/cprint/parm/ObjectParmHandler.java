/*
 * Subclasses GridParmBase without adding fields or methods, so all behavior comes from
 * GridParmBase.
 */
package com.selverix.d2e.xdc.component.cprint.parm;

public class ObjectParmHandler extends GridParmBase {

}

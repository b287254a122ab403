/*
 * Declares a subclass of CheckHeapUsageParmHandler with no members of its own, so it behaves
 * exactly as its parent.
 */
package com.selverix.d2e.system.parm;

public class DefaultSystemParm
extends CheckHeapUsageParmHandler {
}

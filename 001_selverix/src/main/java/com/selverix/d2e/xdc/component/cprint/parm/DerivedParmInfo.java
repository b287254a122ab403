/*
 * Declares a subclass of WhenParmHandler that adds no members of its own.
 */
package com.selverix.d2e.xdc.component.cprint.parm;

    public class DerivedParmInfo extends WhenParmHandler
    {
    }

/*
 * A concrete subclass of LicenseAuthenticationParmHandler that only calls the inherited
 * constructor.
 */
package com.selverix.d2e.system.parm;

public class ParmHandlerStub extends LicenseAuthenticationParmHandler {

    public ParmHandlerStub() {
        super();
    }

}

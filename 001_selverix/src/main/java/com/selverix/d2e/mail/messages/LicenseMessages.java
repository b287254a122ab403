/*
 * Declares message identifiers numbered 7000 to 7007 in declaration order, each given "License" as
 * the fourth MessageID argument. Six of them use MessageType.ERROR. LICENCE_WILL_EXPIRE is the
 * only WARNING, and SOFTWARE_LICENSED is the only INFORMATION.
 */
package com.selverix.d2e.mail.messages;

public class LicenseMessages extends MessageID
{
    public static final LicenseMessages LICENSE_CORRUPT=
        new LicenseMessages(7000, MessageType.ERROR, "LICENSE_CORRUPT");
                                

    public static final LicenseMessages LICENCE_WILL_EXPIRE=
        new LicenseMessages(7001, MessageType.WARNING, "LICENCE_WILL_EXPIRE");

    public static final LicenseMessages LICENSE_EXPIRED=
        new LicenseMessages(7002, MessageType.ERROR, "LICENSE_EXPIRED");

    /**
     * FEATURE_NOT_LICENCED and FEATURE_REQUIRED are both ERROR and differ only by number, 7003 and
     * 7004.
     */
    public static final LicenseMessages FEATURE_NOT_LICENCED=
        new LicenseMessages(7003, MessageType.ERROR, "FEATURE_NOT_LICENCED");

    public static final LicenseMessages FEATURE_REQUIRED=
        new LicenseMessages(7004, MessageType.ERROR, "FEATURE_REQUIRED");
        
    public static final LicenseMessages SOFTWARE_LICENSED=
        new LicenseMessages(7005, MessageType.INFORMATION, "SOFTWARE_LICENSED");

    public static final LicenseMessages INVALID_HOST=
        new LicenseMessages(7006, MessageType.ERROR, "INVALID_HOST");
    
    public static final LicenseMessages INVALID_PLATFORM=
        new LicenseMessages(7007, MessageType.ERROR, "INVALID_PLATFORM");
        
    /**
     * Private constructors leave these eight constants as the only instances created.
     */
    private LicenseMessages()
    {
    
    }

    // Private so that only the constants above exist
    private LicenseMessages(int n, MessageType mt, String name)
    {
        super(n, mt, name, "License");
    }

}

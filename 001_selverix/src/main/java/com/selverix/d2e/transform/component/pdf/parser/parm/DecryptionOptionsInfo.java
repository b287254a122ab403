/*
 * Describes the PDF parser's decryption-options parameter object. It reports a fixed class name
 * and description, and a property list built from the owner-password and user-password
 * PropertyInfo entries held as statics on DecryptionOptionsParmHandler. Each getter returns the
 * same static value on every call.
 */
package com.selverix.d2e.transform.component.pdf.parser.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class DecryptionOptionsInfo
    implements IParmInfo
{
    private static final String className = "com.selverix.d2e.transform.component.pdf.parser.parm.DecryptionOptions";
    private static final String classDescription = "Options to control how the input PDF is decrypted";
    private static final PropertyInfo[] properties =
        {
            DecryptionOptionsParmHandler.ownerPasswordInfo,
            DecryptionOptionsParmHandler.userPasswordInfo
        };

    public String getDescription()
    {
        return classDescription;
    }

    public String getName()
    {
        return className;
    }

    public PropertyInfo[] getProperties()
    {
        return properties;
    }
}

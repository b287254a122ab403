/*
 * Adds nothing to Options40BitParmHandler2; EncryptionParmHandler uses it as the type of its
 * options40Bit field.
 */
package com.selverix.d2e.transform.component.pdf.generator.parm;

public class wa extends Options40BitParmHandler2
{
    
}

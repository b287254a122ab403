/*
 * Makes the abstract decryption options handler instantiable for the PDF parser, without adding
 * anything.
 */
package com.selverix.d2e.transform.component.pdf.parser.parm;

public class PdfDecryptionOptionsParmHandler extends
    DecryptionOptionsParmHandler
{
}

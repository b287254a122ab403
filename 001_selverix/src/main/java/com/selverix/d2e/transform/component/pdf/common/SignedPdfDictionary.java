/*
 * Builds a signature dictionary with fixed-size placeholders and writes it with its keys sorted,
 * recording where the /Contents value falls. It can later be rewritten at its recorded file offset
 * with /ByteRange filled in. Before writeSigned, callers must call setOffset with the dictionary's
 * start and write the dictionary once with writeTo8, since those two calls supply the numbers
 * writeSigned uses.
 */
package com.selverix.d2e.transform.component.pdf.common;

import com.selverix.d2e.io.D2EFilterOutputStream;
import com.selverix.d2e.io.D2EOutputStream;
import com.selverix.d2e.util.D2eByteArrayOutputStream;

import java.io.IOException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.TreeSet;

public class SignedPdfDictionary extends PdfDictionary implements SignableDocument
{

    /**
     * Holds four width-10 padded numbers, so the filled-in ranges take the same bytes as the zeros
     * and the rewrite keeps the length of the first write.
     */
    PdfArray byteRanges;
    int contentsOffset;
    int contentsLength;
    PdfString signatureContents;
    long offset;

    public SignedPdfDictionary()
    {
        put(PdfName.M, new PdfDate());
        byteRanges = new PdfArray();
        byteRanges.addItem(new PdfPaddedNumber(0, 10));
        byteRanges.addItem(new PdfPaddedNumber(0, 10));
        byteRanges.addItem(new PdfPaddedNumber(0, 10));
        byteRanges.addItem(new PdfPaddedNumber(0, 10));
        put(PdfName.BYTE_RANGE, byteRanges);
        // 131 zero bytes reserve the room that a later signature value occupies.
        signatureContents = new PdfString(new byte[131], true);
        put(PdfName.CONTENTS, signatureContents);
        put(PdfName.TYPE, new PdfName("Sig"));
        put(PdfName.FILTER, new PdfName("Adobe.PPKLite"));
        put(PdfName.SUB_FILTER, new PdfName("adbe.x509.rsa_sha1"));
        put(PdfName.NAME, new PdfString("Example Signer"));
        put(PdfName.REASON, new PdfString("Demo purpose"));
    }

    public void setCertificate(Certificate cert)
        throws CertificateEncodingException
    {
        PdfString certificate = new PdfString(cert.getEncoded(), true);
        put(PdfName.CERT, certificate);
    }

    public void setSignatureBytes(byte signBytes[])
    {
        PdfString signBytesRep = new PdfString(signBytes, true);
        put(PdfName.CONTENTS, signBytesRep);
    }

    public int writeTo8(D2eByteArrayOutputStream out)
        throws IOException
    {
        out.write(OPEN_BYTES);
        int chars = OPEN_BYTES.length;
        // Keys are sorted so every write lays out entries the same way, which the recorded
        // contents offset relies on.
        TreeSet keySet = new TreeSet();
        for(Enumeration keys = keys(); keys.hasMoreElements(); keySet.add(keys.nextElement()));
        Object keyArray[] = keySet.toArray();
        Arrays.sort(keyArray);
        for(int i = 0; i < keyArray.length; i++)
        {
            PdfName key = (PdfName)keyArray[i];
            chars += key.writeTo8(out);
            out.write(SPACE_BYTES);
            chars += SPACE_BYTES.length;
            if(key.equals(PdfName.CONTENTS))
            {
                // Counted from the dictionary start, after the key and its space, so it points at
                // the first byte of the value.
                contentsOffset = chars;
                contentsLength = get(key).writeTo8(out);
                chars += contentsLength;
            } else
            {
                chars += get(key).writeTo8(out);
            }
            out.write(NEWLINE_BYTES);
            chars += NEWLINE_BYTES.length;
        }

        out.write(CLOSE_BYTES);
        chars += CLOSE_BYTES.length;
        return chars;
    }

    public void setOffset(long offset)
    {
        this.offset = offset;
    }

    public void writeSigned(D2eByteArrayOutputStream baos, D2EOutputStream bos, long position)
        throws IOException
    {
        // Fills the ranges as [0, start of the contents value, end of the contents value, length
        // from there to position]. With offset 1000, contentsOffset 200, contentsLength 264 and
        // position 5000, that gives [0, 1200, 1464, 3536].
        PdfPaddedNumber num = (PdfPaddedNumber)byteRanges.getItem(1);
        num.setValue((int)offset + contentsOffset);
        num = (PdfPaddedNumber)byteRanges.getItem(2);
        num.setValue((int)offset + contentsOffset + contentsLength);
        num = (PdfPaddedNumber)byteRanges.getItem(3);
        num.setValue((int)position - ((int)offset + contentsOffset + contentsLength));
        ((D2EFilterOutputStream)bos).seekTo(offset);
        // The seek above must come first so the rewrite overwrites the first write. bos must be a
        // D2EFilterOutputStream, or the cast throws.
        writeTo8(baos);
        baos.writeTo(bos);
    }

}

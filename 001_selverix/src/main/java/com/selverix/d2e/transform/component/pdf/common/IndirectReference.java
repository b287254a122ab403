package com.selverix.d2e.transform.component.pdf.common;

import com.selverix.d2e.transform.component.pdf.generator.PdfDocumentWriter;
import com.selverix.d2e.util.D2eByteArrayOutputStream;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;

/**
 * PdfObjects can be referenced indirectly through their object (and generation) number
 */
public class IndirectReference
        extends PdfObject {
    private static final DebugContext debug = Debug.getDC(
            "com.selverix.d2e.transform.component.pdf.common.bx");
    private static final byte[] referenceMarker =
            PdfObject.toLatin1Bytes("R");
    // !!! can be any width???
    private static final byte[] offsetPlaceholder =
            PdfObject.toLatin1Bytes("        ");
    private int objectNumber;
    private int generation;
    PdfDocumentWriter resolver = null;

    public IndirectReference(int objectNumber) {
        this(objectNumber, 0);
    }

    /**
     * The resolver is only kept for preliminary object numbers
     * (negative or above 100000000)
     * @param objectNumber int
     * @param resolver PdfDocumentWriter
     */
    public IndirectReference(int objectNumber, PdfDocumentWriter resolver) {
        this(objectNumber, 0);
        // Object numbers below zero or above 100000000 are preliminary; only those keep the
        // resolver, so writeTo8 goes through lookup or stubbing just for them.
        if ((objectNumber < 0) || (objectNumber > 100000000)) {
            this.resolver = resolver;
        }
    }

    public IndirectReference(int objectNumber, int generation) {
        super(8);

        debug.entry();
        this.objectNumber = objectNumber;
        this.generation = generation;
        if (debug.isEnabled(9)) {
            debug.log(9, this.toString());
        }
        debug.exit();
    }


    public int getGeneration() {
        return generation;
    }

    public int getObjectNumber() {
        return objectNumber;
    }

    public void setObjectNumber(int objectNumber) {
        this.objectNumber = objectNumber;
    }

    public void setGeneration(int generation) {
        this.generation = generation;
    }

    /**
     * Do not call this on an IndirectReference (no harm anyway)
     * @return boolean
     */
    public boolean isIndirectAllowed() {
        return false;
    }

    public String toString() {
        return Integer.toString(objectNumber);
    }

    public int writeTo8(D2eByteArrayOutputStream writer) throws IOException {
        int size = referenceMarker.length;

        if ( resolver != null) {
            if ((objectNumber >= 0) && (objectNumber <= 100000000)) {

                // not preliminary
                size += writer.writeAsciiReal(objectNumber);
            } else {
                // preliminary
                int resolvedObjectNumber = objectNumber;

                if (objectNumber < 0) {
                    resolvedObjectNumber = resolver.lookupObjectNumber(objectNumber, false);
                }
                // An unchanged number, or one still above 100000000, means no final number exists
                // yet, so a fixed-width gap is written instead.
                if ((resolvedObjectNumber == objectNumber) || (resolvedObjectNumber > 100000000)) {
                    // we don't know the resolved number - we are too early
                    // store the numbers associated with this position
                    resolver.addStubLocation(writer.size(), objectNumber);
                    // The placeholder holds eight spaces, so a patched number must fit in eight
                    // characters for later byte offsets to stay valid.
                    size += offsetPlaceholder.length;
                    writer.write(offsetPlaceholder);
                } else {
                    // now we know
                    size += writer.writeAsciiReal(resolvedObjectNumber);
                }
            }
        } else {
            // Without a resolver the number is written as it stands, even when it is preliminary.
            size += writer.writeAsciiReal(objectNumber);
        }

        writer.write(PdfObject.SPACE_BYTES);
        size++;

        size += writer.writeAsciiReal(generation);

        writer.write(PdfObject.SPACE_BYTES);
        size++;

        writer.write(referenceMarker);
        // The returned size counts the "R" marker from the start, so it is added before that
        // marker is written at the end.
        return size;
    }

     /**
      * Equality uses object number and generation only, whether or not a resolver is held.
      */
     public boolean equals(Object o) {
        boolean result = false;

        if (o == this) {
            result = true;
        } else if (o instanceof IndirectReference) {
            result = (((IndirectReference) o).getObjectNumber() == objectNumber &&
                      ((IndirectReference) o).getGeneration() == generation);
        }
        return result;
     }

    /**
     * IndirectReferences are unique - these are for hash bucket organization
     * @return the object number
     */
    public int hashCode() {
        // Equal references share an object number, so this hash stays consistent with equals.
        return objectNumber;
    }
}

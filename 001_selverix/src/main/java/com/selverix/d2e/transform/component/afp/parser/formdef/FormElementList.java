/*
 * Holds the form definitions read from consecutive begin-medium-map records, each built with the
 * same document environment group, and offers lookup by medium map name as well as first, last and
 * next-in-order access. A shared default instance holds only FormDefinition's default.
 */
package com.selverix.d2e.transform.component.afp.parser.formdef;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.ListIterator;

public class FormElementList implements Serializable {

    private static final DebugContext debugContext =
            Debug.getDC("com.selverix.d2e.transform.component.afp.parser.formdef.jud");

    /** A default instance holding only the default element */
    protected static final FormElementList defaultInstance;

    static {
        defaultInstance = new FormElementList();
    }

    private ArrayList elements = new ArrayList();

    public FormElementList(AfpRecord input, DocumentEnvironmentGroup deg) throws UserNotifiableException {

        debugContext.entry();

        input.getDepth();

        // Stops at the first record of another type; each definition is built from the current
        // record, and the next record is read before the type is tested again.
        while (input.currentSfid == StructuredFieldId.BEGIN_MEDIUM_MAP) {
            elements.add(new FormDefinition(input, deg));
            input.readNextRecord();
        }
    }

    // Constructor to be used only by the default instance
    private FormElementList() {
        elements = new ArrayList(1);
        elements.add(FormDefinition.defaultInstance);
    }

    /**
     * Linear scan that returns the first element whose medium map name equals the argument, or
     * null when none matches or the list is empty.
     */
    public FormDefinition findByName(String name) {

        ListIterator i = elements.listIterator();
        FormDefinition element;

        while (i.hasNext()) {
            element = (FormDefinition) i.next();
            if (element.getMedmap().getMedmapName().equals(name)) {
                return element;
            }
        }

        return null;
    }

    public FormDefinition getFirst() {
        return elements.size() > 0 ? (FormDefinition) elements.get(0) : null;
    }

    public FormDefinition getLast() {
        return elements.size() > 0 ? (FormDefinition) elements.get(elements.size() - 1) : null;
    }

    /**
     * Uses indexOf, so the match goes by equals; returns null when the argument is absent or is
     * the last element. For example, with three elements, passing the second returns the third.
     */
    public FormDefinition getNext(FormDefinition currentElement) {
        final int i = elements.indexOf(currentElement);
        if (i != -1 && i + 1 < elements.size()) {
            return (FormDefinition) elements.get(i + 1);
        }
        return null;
    }

    public ListIterator getIterator() {
        return elements.listIterator();
    }

    /**
     * Produces the count followed by each medium map name, e.g. "Count=2 A B", and writes "null"
     * for a null entry.
     */
    public String toString() {

        int elementCount;
        FormDefinition element;
        final StringBuffer buffer = new StringBuffer(100);

        elementCount = (elements == null) ? 0 : elements.size();
        buffer.append("Count=");
        buffer.append(elementCount);
        for (int i = 0; i < elementCount; i++) {
            buffer.append(" ");
            element = (FormDefinition) elements.get(i);
            if (element != null) {
                buffer.append(element.getMedmap().getMedmapName());
            } else {
                buffer.append("null");
            }
        }

        return buffer.toString();
    }
}

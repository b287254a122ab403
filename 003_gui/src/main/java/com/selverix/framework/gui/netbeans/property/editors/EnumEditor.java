package com.selverix.framework.gui.netbeans.property.editors;

import java.beans.PropertyEditorSupport;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Property editor of the parm enumerations: the choices are the public static constants the
 * enumeration class declares of its own type, shown by their text.
 */
public class EnumEditor extends PropertyEditorSupport {

    /**
     * A null value shows as empty text.
     */
    public String getAsText() {
        Object value = getValue();
        return value == null ? "" : value.toString();
    }

    /**
     * Picks the constant whose text is the given text; any other text is refused.
     */
    public void setAsText(String text) throws IllegalArgumentException {
        // Matching is exact and case-sensitive. The first constant with equal text wins, in
        // getFields order.
        Object[] constants = getConstants();
        for (int x = 0; x < constants.length; x++) {
            if (constants[x].toString().equals(text)) {
                setValue(constants[x]);
                return;
            }
        }
        throw new IllegalArgumentException(text);
    }

    public String[] getTags() {
        Object[] constants = getConstants();
        // With no choices, null is returned rather than an empty array, so no list of tags is
        // offered.
        if (constants.length == 0) {
            return null;
        }
        String[] result = new String[constants.length];
        for (int x = 0; x < constants.length; x++) {
            result[x] = constants[x].toString();
        }
        return result;
    }

    /**
     * The choices come from the current value's class, so with a null value there are none.
     * getFields lists only public fields. Only static fields whose declared type is exactly the
     * value's class count.
     */
    private Object[] getConstants() {
        Object value = getValue();
        if (value == null) {
            return new Object[0];
        }
        Class cls = value.getClass();
        List result = new ArrayList();
        Field[] fields = cls.getFields();
        for (int x = 0; x < fields.length; x++) {
            Field f = fields[x];
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == cls) {
                try {
                    // A static field needs no instance, hence null.
                    result.add(f.get(null));
                } catch (IllegalAccessException ex) {
                    // not a usable constant
                }
            }
        }
        return result.toArray();
    }
}

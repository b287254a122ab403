/*
 * Leaf node for one named property of a ParmHandler, described by a PropertyInfo. Its sheet holds
 * one read-write property whose type comes from ReflectionUtil.getType. Reads call the handler's
 * get<Name> method and writes call set<Name> by reflection, so the handler must expose public
 * accessors named after the capitalized property name. After a successful write the node fires a
 * change so open views refresh.
 */
package com.selverix.framework.gui.netbeans.nodes;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.framework.gui.util.ReflectionUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.openide.ErrorManager;
import org.openide.nodes.Children;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;

public class PropertyNode extends SelverixNode {

    public PropertyNode(Object property) {
        super(Children.LEAF);
    }

    public PropertyNode(ParmHandler parmHandler, PropertyInfo info) {
        // this(parmHandler) resolves to the Object constructor, which only sets up a leaf node.
        // The handler and infos are then stored explicitly, and the info must be set before the
        // name and description are read from it.
        this(parmHandler);
        setParmHandler(parmHandler);
        // No IParmInfo is kept for a property node; it is described only by its PropertyInfo.
        setParmInfo(null);
        setPropertyInfo(info);
        setName(getPropertyInfo().getName());
        setShortDescription(getPropertyInfo().getDescription());
    }

    @Override
    protected Sheet createSheet() {
        Sheet sheet = Sheet.createDefault();
        Sheet.Set propertySet = Sheet.createPropertiesSet();
        Descriptor descriptor = createProperties();

        propertySet.put(descriptor.property);
        sheet.put(propertySet);
        return sheet;
    }

    protected Descriptor createProperties() {
        ArrayList property = new ArrayList();
        ArrayList expert = new ArrayList();
        ArrayList hidden = new ArrayList();

        try {
            Class type = stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass;

            String propertyName = getPropertyInfo().getName();

            // The display name equals the property name.
            ParmProperty prop = new ParmProperty(propertyName, getType(), propertyName,
                    getPropertyInfo().getDescription());

            property.add(prop);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new Descriptor(property, expert, hidden);
    }

    public Class getType() {
        // Delegates to ReflectionUtil with this node's PropertyInfo; the class returned decides
        // which setter signature setValue looks up.
        return ReflectionUtil.getType(getPropertyInfo());
    }

    static Class stringClass;

    public class ParmProperty extends PropertySupport.ReadWrite {

        public ParmProperty(String name, Class type, String displayName, String shortDescription) {
            super(name, type, displayName, shortDescription);
        }

        @Override
        public Object getValue() throws IllegalAccessException,
                InvocationTargetException {
            Object result = "";

            try {
                String propName = getPropertyInfo().getName();

                // For example, property "color" is read through getColor(). If the method is
                // missing or throws, the error is annotated with ErrorManager and an empty string
                // is returned instead.
                Method method = getParmHandler().getClass().getMethod("get" + capitalize(propName),
                        ReflectionUtil.EMPTY_CLASS_ARRAY);
                result = method.invoke(getParmHandler(),
                        ReflectionUtil.EMPTY_OBJECT_ARRAY);

            } catch (Exception ex) {
                ErrorManager.getDefault().annotate(ex, (String) null);
            }

            return result;
        }

        @Override
        public void setValue(Object obj) throws IllegalAccessException,
                IllegalArgumentException, InvocationTargetException {
            try {
                String propName = getPropertyInfo().getName();
                Method method = null;

                Class type = getType();
                Object arg = obj;

                // Enumerated properties: map the text value to the matching public constant
                if (getPropertyInfo().getType() == 4) {
                    // Reads the current value to learn the constant's runtime class, which becomes
                    // the setter's parameter type below.
                    Method getMethod = getParmHandler().getClass().getMethod("get" + capitalize(propName));
                    Object enumInstance = getMethod.invoke(getParmHandler());

                    String value = obj.toString();

                    // Each public field is read with a null receiver, as a static field, and the
                    // first whose toString equals the written text becomes the argument. If none
                    // matches, the original value is passed on.
                    Field[] fields = enumInstance.getClass().getFields();

                    type = enumInstance.getClass();

                    for (int i = 0; i < fields.length; i++) {
                        Field field = fields[i];
                        Object fieldValue = field.get(null);
                        if (fieldValue.toString().equals(value)) {
                            arg = fieldValue;
                            break;
                        }
                    }
                }

                // The setter is found by exact parameter type, e.g. setColor(type). A mismatch
                // throws NoSuchMethodException, which is printed and leaves the handler and
                // listeners untouched.
                method = getParmHandler().getClass().getMethod("set" + capitalize(propName), type);

                method.invoke(getParmHandler(), arg);

                // A null property name tells listeners that any property may have changed, so
                // views re-read every value.
                firePropertyChange(null, null, null);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns a missing class into an unchecked NoClassDefFoundError that keeps the original
            // exception as its cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}

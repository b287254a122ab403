package com.selverix.framework.gui.poe.nodes;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.framework.gui.tree.nodes.ISelverixNode;
import com.selverix.framework.gui.util.ReflectionUtil;

import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Builds the child nodes of a parm handler from its parm info, with the node factory of the given
 * type. Values are read through the handler's generated accessors.
 */
public class ChildBuilder {

    private ChildBuilder() {
    }

    /**
     * A node per property: object properties with their value, lists as container nodes, plain
     * values as property nodes (where the factory makes them).
     */
    public static ISelverixNode[] getChildren(ParmHandler parmHandler, int factoryType) {
        // A property whose node fails to build is printed and skipped, so one failing accessor
        // does not hide the other properties.
        Vector result = new Vector();
        AbstractNodeFactory factory = AbstractNodeFactory.getFactory(factoryType);
        PropertyInfo[] properties = parmHandler.getParmInfo().getProperties();

        for (int x = 0; x < properties.length; x++) {
            PropertyInfo info = properties[x];
            try {
                ISelverixNode node;
                // Only a single object property has its value read now; lists are read when their
                // ListNode is first expanded.
                if (info.getMultiple() == PropertyInfo.MULTI_SINGLE
                    && info.getType() == PropertyInfo.TYPE_OBJECT) {
                    node = factory.newNode(parmHandler, info, getValue(parmHandler, info));
                } else {
                    node = factory.newNode(parmHandler, info);
                }
                // Null from the factory means the property gets no node.
                if (node != null) {
                    result.add(node);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return (ISelverixNode[]) result.toArray(new ISelverixNode[result.size()]);
    }

    /**
     * A node per element of a list property, each with its index.
     */
    public static ISelverixNode[] getMultiChildren(ParmHandler parmHandler, PropertyInfo info, int factoryType) {
        Vector result = new Vector();
        AbstractNodeFactory factory = AbstractNodeFactory.getFactory(factoryType);

        // If reading the list fails, no elements are shown; if building element k fails, elements
        // before k are kept and the rest dropped.
        try {
            Object[] values = getValues(parmHandler, info);
            for (int x = 0; x < values.length; x++) {
                // Passing the element's position makes the factory build an element node, not a
                // container.
                ISelverixNode node = factory.newNode(parmHandler, info, values[x], x);
                if (node != null) {
                    result.add(node);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return (ISelverixNode[]) result.toArray(new ISelverixNode[result.size()]);
    }

    private static Object getValue(ParmHandler parmHandler, PropertyInfo info) throws Exception {
        // The getter is "get" plus the capitalized property name, looked up among the public
        // methods of the handler's runtime class.
        Method method = parmHandler.getClass().getMethod(
            "get" + ReflectionUtil.capitalize(info.getName()), ReflectionUtil.EMPTY_CLASS_ARRAY);
        return method.invoke(parmHandler, ReflectionUtil.EMPTY_OBJECT_ARRAY);
    }

    /**
     * A list property has getXCount() and getX(int); a keyed one getXSize() and getXForIndex(int).
     */
    private static Object[] getValues(ParmHandler parmHandler, PropertyInfo info) throws Exception {
        String name = ReflectionUtil.capitalize(info.getName());
        Class cls = parmHandler.getClass();
        Method count;
        Method get;

        // Keyed properties are read by position as well, so both kinds come back as a plain array
        // in index order.
        if (info.getMultiple() == PropertyInfo.MULTI_HASHTABLE) {
            count = cls.getMethod("get" + name + "Size", ReflectionUtil.EMPTY_CLASS_ARRAY);
            get = cls.getMethod("get" + name + "ForIndex", new Class[] {int.class});
        } else {
            count = cls.getMethod("get" + name + "Count", ReflectionUtil.EMPTY_CLASS_ARRAY);
            get = cls.getMethod("get" + name, new Class[] {int.class});
        }

        // The count getter must return int, which reflection boxes as Integer; a count of 0 gives
        // an empty array.
        int size = ((Integer) count.invoke(parmHandler, ReflectionUtil.EMPTY_OBJECT_ARRAY)).intValue();
        Object[] result = new Object[size];
        for (int x = 0; x < size; x++) {
            result[x] = get.invoke(parmHandler, new Object[] {Integer.valueOf(x)});
        }
        return result;
    }
}

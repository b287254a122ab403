/*
 * Tree node for a ParmHandler. Its children come from ParmNodeChildren, and its info object is
 * created by reflection from a class named after the handler. Its display name is the handler's
 * simple class name, optionally followed by the handler's getName() result. A static flag picks
 * the naming style for all ParmNodes, and toggleName applies the current flag to one node. The
 * property sheet holds a single Value entry, typed by whether the handler class has a registered
 * PropertyEditor.
 */
package com.selverix.framework.gui.netbeans.nodes;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.gui.util.ReflectionUtil;

import java.beans.IntrospectionException;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.lang.reflect.Method;
import java.util.ArrayList;

import javax.swing.Action;

import org.openide.nodes.Children;
import org.openide.nodes.Sheet;
import org.openide.util.actions.SystemAction;

public class ParmNode extends SelverixNode {

    /**
     * Shared by every ParmNode; changing it renames nothing until toggleName is called on each
     * node.
     */
    private static boolean showDetailedNames = true;

    public ParmNode(ParmHandler parmHandler) throws IntrospectionException {
        // Children must be handed to the superclass constructor, so they are built by a static
        // helper before the handler field is set.
        super(createChildren(parmHandler));

        // The handler must be stored before createParmInfo and computeName, which both read it.
        setParmHandler(parmHandler);

        createParmInfo();

        String name = computeName();

        setName(name);
        // Reads the info object that createParmInfo created just above.
        setShortDescription(getParminfo().getDescription());

    }

    public ParmNode(ParmHandler parmHandler, String name) throws IntrospectionException {
        this(parmHandler);
        // Replaces the computed name; a later toggleName recomputes it and discards this one.
        setName(name);
    }

    public static void setUseDetailedNames(boolean useDetailedNames) {
        showDetailedNames = useDetailedNames;
    }

    public static boolean getUseDetailedNames() {
        return showDetailedNames;
    }

    public void toggleName() {
        setName(computeName());
    }

    private String computeName() {
        String result = getClassName(getParmHandler().getClass());

        // Example: handler class com.x.FooParm whose getName() returns "bar" gives "FooParm
        // [bar]". If the class has no public no-arg getName, or it returns null, the exception is
        // swallowed and only "FooParm" is kept.
        if (showDetailedNames) {
            try {
                Method method = getParmHandler().getClass().getMethod("getName",
                        ReflectionUtil.EMPTY_CLASS_ARRAY);
                Object name = method.invoke(getParmHandler(),
                        ReflectionUtil.EMPTY_OBJECT_ARRAY);
                result += " [" + name.toString() + "]";
            } catch (Exception ex) {
            }
        }

        return result;
    }

    private void createParmInfo() {
        try {
            // The info class name is the handler's fully qualified name plus "Info", e.g.
            // com.x.FooParm gives com.x.FooParmInfo. It needs an accessible no-arg constructor and
            // must implement IParmInfo. On any failure the trace is printed and the info stays as
            // it was.
            Class infoClass = ReflectionUtil.getClass(getParmHandler(),
                    getParmHandler().getClass().getName() + "Info");
            setParmInfo((IParmInfo) infoClass.newInstance());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public Action[] getActions(boolean context) {
        // Action classes are loaded once and cached in the static fields, and SystemAction.get
        // returns the shared instance of each. The null entry becomes a menu separator.
        return new Action[]{
                    (Action) SystemAction.get(addActionClass == null ? (addActionClass = loadClass("com.selverix.framework.gui.netbeans.actions.AddAction")) : addActionClass),
                    (Action) SystemAction.get(removeActionClass == null ? (removeActionClass = loadClass("com.selverix.framework.gui.netbeans.actions.RemoveAction")) : removeActionClass),
                    (Action) SystemAction.get(cloneActionClass == null ? (cloneActionClass = loadClass("com.selverix.framework.gui.netbeans.actions.CloneAction")) : cloneActionClass),
                    (Action) SystemAction.get(removeAllActionClass == null ? (removeAllActionClass = loadClass("com.selverix.framework.gui.netbeans.actions.RemoveAllAction")) : removeAllActionClass),
                    null,
                    (Action) SystemAction.get(detailedNameActionClass == null ? (detailedNameActionClass = loadClass("com.selverix.framework.gui.netbeans.actions.DetailedNameAction")) : detailedNameActionClass),
                };
    }

    @Override
    protected Sheet createSheet() {
        Sheet sheet = Sheet.createDefault();
        Sheet.Set propertySet = Sheet.createPropertiesSet();
        Descriptor descriptor = createProperties();

        // Only the regular property list goes on the sheet; the expert and hidden lists are not
        // shown.
        propertySet.put(descriptor.property);
        sheet.put(propertySet);
        return sheet;
    }

    protected Descriptor createProperties() {
        ArrayList property = new ArrayList();
        ArrayList expert = new ArrayList();
        ArrayList hidden = new ArrayList();

        try {
            // The editor is looked up by the handler's own class, not by the type of a single
            // value.
            PropertyEditor editor = PropertyEditorManager.findEditor(getParmHandler().getClass());
            Class propertyType;

            // Without a registered editor the value is shown as plain text
            if (editor == null) {
                propertyType = stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass;
            } else {
                propertyType = getParmHandler().getClass();
            }

            Class targetClass = propertyType;

            com.selverix.framework.gui.netbeans.nodes.Property prop = new com.selverix.framework.gui.netbeans.nodes.Property("Value", targetClass, "Value",
                    getParminfo().getDescription());

            property.add(prop);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new Descriptor(property, expert, hidden);
    }

    private static Children createChildren(ParmHandler parmHandler) throws IntrospectionException {
        return new ParmNodeChildren(parmHandler);
    }

    static Class addActionClass;

    static Class removeActionClass;

    static Class cloneActionClass;

    static Class removeAllActionClass;

    static Class detailedNameActionClass;

    static Class stringClass;

    /**
     * Turns a missing class into an unchecked NoClassDefFoundError that carries the original
     * exception as its cause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}

/*
 * Stand-in for org.netbeans.editor.Settings of the old NetBeans editor library (3.x/4.x), which
 * no served NetBeans release still holds. Only the members the studio calls: initializers by
 * level, values set per kit class, reset() and getValue(). Values are held per kit class; a kit
 * sees the values of its super classes too, the nearest one winning.
 */
package org.netbeans.editor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Settings {

    public static final int SYSTEM_LEVEL = 0;
    public static final int CORE_LEVEL = 1;
    public static final int EXTENSION_LEVEL = 2;
    public static final int OPTION_LEVEL = 3;
    public static final int USER_LEVEL = 4;

    /** Fills the settings map of a kit class. */
    public interface Initializer {
        String getName();

        void updateSettingsMap(Class kitClass, Map settingsMap);
    }

    /** An initializer known by its name. */
    public abstract static class AbstractInitializer implements Initializer {
        private final String name;

        public AbstractInitializer(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public String toString() {
            return name;
        }
    }

    /** A setting worked out from the others of the same kit when read. */
    public interface Evaluator {
        Object getValue(Class kitClass, String settingName);
    }

    private static final List[] initializers = new List[USER_LEVEL + 1];
    /** values set through setValue, per kit class */
    private static final Map setValues = new HashMap();
    /** maps built by the initializers, per kit class */
    private static final Map kitMaps = new HashMap();

    static {
        for (int i = 0; i < initializers.length; i++) {
            initializers[i] = new ArrayList();
        }
    }

    private Settings() {
    }

    public static synchronized void addInitializer(Initializer i) {
        addInitializer(i, SYSTEM_LEVEL);
    }

    /** An initializer of the same name at the same level replaces the earlier one. */
    public static synchronized void addInitializer(Initializer i, int level) {
        List list = initializers[level];
        for (int x = 0; x < list.size(); x++) {
            if (((Initializer) list.get(x)).getName().equals(i.getName())) {
                list.set(x, i);
                return;
            }
        }
        list.add(i);
        kitMaps.clear();
    }

    /** Drops the built maps, so the next read runs the initializers again. */
    public static synchronized void reset() {
        kitMaps.clear();
    }

    public static synchronized void setValue(Class kitClass, String settingName, Object value) {
        Map map = (Map) setValues.get(kitClass);
        if (map == null) {
            map = new HashMap();
            setValues.put(kitClass, map);
        }
        map.put(settingName, value);
    }

    /**
     * The value for the kit: set values first, then what the initializers put in the map of the
     * kit or of its nearest super class; an Evaluator is asked for the value it stands for.
     */
    public static synchronized Object getValue(Class kitClass, String settingName) {
        for (Class c = kitClass; c != null; c = c.getSuperclass()) {
            Map set = (Map) setValues.get(c);
            if (set != null && set.containsKey(settingName)) {
                return evaluate(kitClass, settingName, set.get(settingName));
            }
            Map map = getKitMap(c);
            if (map.containsKey(settingName)) {
                return evaluate(kitClass, settingName, map.get(settingName));
            }
        }
        return null;
    }

    private static Object evaluate(Class kitClass, String settingName, Object value) {
        if (value instanceof Evaluator) {
            return ((Evaluator) value).getValue(kitClass, settingName);
        }
        return value;
    }

    private static Map getKitMap(Class kitClass) {
        Map map = (Map) kitMaps.get(kitClass);
        if (map == null) {
            map = new HashMap();
            for (int level = 0; level < initializers.length; level++) {
                List list = initializers[level];
                for (int x = 0; x < list.size(); x++) {
                    ((Initializer) list.get(x)).updateSettingsMap(kitClass, map);
                }
            }
            kitMaps.put(kitClass, map);
        }
        return map;
    }
}

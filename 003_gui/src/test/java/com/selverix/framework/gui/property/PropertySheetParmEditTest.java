package com.selverix.framework.gui.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.framework.environment.parm.FileSystemParm;
import com.selverix.framework.gui.plugin.parm.ActionItemParm;
import com.selverix.framework.gui.plugin.parm.StyleEnum;
import com.selverix.framework.gui.workspace.parm.RectangleParm;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Edits made in the property sheet reach the parm object through its generated accessors: text
 * is turned into the property's type, enumerations are picked by their text, one element of a list
 * is replaced in place, and listeners hear of real changes only.
 */
public class PropertySheetParmEditTest implements PropertyChangeListener {

    /**
     * Events from every PropertyWrapper reach this list, as the listener is registered for the
     * class, not for one wrapper.
     */
    private List m_events = new ArrayList();

    @Before
    public void setUp() {
        PropertyWrapper.addPropertyChangeListener(this);
    }

    @After
    public void tearDown() {
        // Removed after each test so that the class-wide listener does not carry over into other
        // tests.
        PropertyWrapper.removePropertyChangeListener(this);
    }

    public void propertyChange(PropertyChangeEvent event) {
        m_events.add(event);
    }

    private static PropertyInfo info(Object parm, String name) {
        // A parm that is no ParmHandler throws ClassCastException; an unknown name throws
        // IllegalArgumentException.
        PropertyInfo[] infos = ((com.selverix.d2e.parm.ParmHandler) parm).getParmInfo().getProperties();
        for (int x = 0; x < infos.length; x++) {
            if (infos[x].getName().equals(name)) {
                return infos[x];
            }
        }
        throw new IllegalArgumentException(name);
    }

    @Test
    public void textEditOfAnIntPropertySetsTheNumberAndTellsListeners() {
        RectangleParm rect = new RectangleParm();
        PropertyWrapper wrapper = PropertyWrapper.newPropertyWrapper(rect, info(rect, "Width"));

        // The text "640" is turned into the int 640; the event carries it as an Integer.
        wrapper.setValue("640");

        assertEquals(640, rect.getWidth());
        assertEquals(1, m_events.size());
        PropertyChangeEvent event = (PropertyChangeEvent) m_events.get(0);
        assertSame(rect, event.getSource());
        assertEquals("Width", event.getPropertyName());
        assertEquals(Integer.valueOf(640), event.getNewValue());
    }

    @Test
    public void enumEditPicksTheConstantByItsText() {
        ActionItemParm item = new ActionItemParm();
        PropertyWrapper wrapper = PropertyWrapper.newPropertyWrapper(item, info(item, "Style"));

        // The text "toggle" picks StyleEnum.TOGGLE, and toString gives the same text back.
        wrapper.setValue("toggle");

        assertSame(StyleEnum.TOGGLE, item.getStyle());
        assertEquals("toggle", wrapper.toString());
    }

    @Test
    public void editOfOneListElementKeepsTheOthersInOrder() throws Exception {
        ActionItemParm item = new ActionItemParm();
        item.addEditorContext("xml");
        item.addEditorContext("java");
        item.addEditorContext("text");
        PropertyWrapper wrapper = PropertyWrapper.newPropertyWrapper(item, info(item, "EditorContext"));
        // Index 1 aims the edit at the middle element only.
        wrapper.setIndex(1);

        wrapper.setValue("jsp");

        assertEquals(3, item.getEditorContextCount());
        assertEquals("xml", item.getEditorContext(0));
        assertEquals("jsp", item.getEditorContext(1));
        assertEquals("text", item.getEditorContext(2));
    }

    @Test
    public void nullForOneListElementKeepsTheOthers() throws Exception {
        ActionItemParm item = new ActionItemParm();
        item.addEditorContext("xml");
        item.addEditorContext("java");
        item.addEditorContext("text");
        PropertyWrapper wrapper = PropertyWrapper.newPropertyWrapper(item, info(item, "EditorContext"));
        wrapper.setIndex(1);

        // Null at index 1 must keep the count at 3 and leave both neighbours where they were.
        wrapper.setValue(null);

        assertEquals(3, item.getEditorContextCount());
        assertEquals("xml", item.getEditorContext(0));
        assertEquals("text", item.getEditorContext(2));
    }

    @Test
    public void sameValueAgainIsNoChange() {
        ActionItemParm item = new ActionItemParm();
        PropertyWrapper wrapper = PropertyWrapper.newPropertyWrapper(item, info(item, "MenuName"));
        wrapper.setValue("File");
        // The first set may fire an event; clearing makes only the repeated set count.
        m_events.clear();

        wrapper.setValue("File");

        assertTrue(m_events.isEmpty());
        assertEquals("File", item.getMenuName());
    }

    @Test
    public void tableShowsAListPropertyAsARowForEachElement() throws Exception {
        FileSystemParm mount = new FileSystemParm();
        mount.addLockedFiles("a.xSystemConfig");
        mount.addLockedFiles("b.xSystemConfig");
        PropertyTableModel model = new PropertyTableModel(mount);

        List values = new ArrayList();
        // Row 0 holds the group header, so rows start at 1; each list element has its own row
        // under the same name.
        for (int x = 1; x < model.getRowCount(); x++) {
            if ("LockedFiles".equals(model.getValueAt(x, 0))) {
                values.add(((PropertyWrapper) model.getValueAt(x, 1)).getValue());
            }
        }
        assertEquals(Arrays.asList("a.xSystemConfig", "b.xSystemConfig"), values);
    }

    @Test
    public void tableEditWritesThroughAndGroupFoldsAndUnfolds() {
        RectangleParm rect = new RectangleParm();
        PropertyTableModel model = new PropertyTableModel(rect);
        int rows = model.getRowCount();
        // Row 0 is the group itself: neither its value cell nor any name cell can be edited.
        assertTrue(model.getValueAt(0, 0) instanceof PropertySet);
        assertFalse(model.isCellEditable(0, 1));
        assertFalse(model.isCellEditable(1, 0));

        // Stays -1 if no row is named "Height", and setValueAt would then get an invalid row.
        int row = -1;
        for (int x = 1; x < rows; x++) {
            if ("Height".equals(model.getValueAt(x, 0))) {
                row = x;
            }
        }
        model.setValueAt("480", row, 1);
        assertEquals(480, rect.getHeight());

        // Folding group 0 leaves only its header; unfolding must bring back all rows in their
        // former order, so row again names "Height".
        model.toggleExpanded(0);
        assertEquals(1, model.getRowCount());
        model.toggleExpanded(0);
        assertEquals(rows, model.getRowCount());
        assertEquals("Height", model.getValueAt(row, 0));
    }
}

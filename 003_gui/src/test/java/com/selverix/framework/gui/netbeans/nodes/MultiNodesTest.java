package com.selverix.framework.gui.netbeans.nodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.framework.gui.plugin.parm.ActionItemParm;
import com.selverix.framework.tools.messagegen.parm.MessageDefParm;
import com.selverix.framework.tools.messagegen.parm.MessageGroupParm;

import org.junit.Test;
import org.openide.nodes.Node;

public class MultiNodesTest {

    /**
     * Looks up the property description by its name; an unknown name throws
     * IllegalArgumentException carrying that name.
     */
    private static PropertyInfo info(ParmHandler parm, String name) {
        PropertyInfo[] infos = parm.getParmInfo().getProperties();
        for (int x = 0; x < infos.length; x++) {
            if (infos[x].getName().equals(name)) {
                return infos[x];
            }
        }
        throw new IllegalArgumentException(name);
    }

    @Test
    public void removingSelectedListNodesRemovesTheirEntries() throws Exception {
        MessageDefParm def = new MessageDefParm();
        String[] packages = {"a", "b", "c"};
        for (int x = 0; x < packages.length; x++) {
            MessageGroupParm group = new MessageGroupParm();
            group.setPackage(packages[x]);
            def.addMessagegroup(group);
        }
        MultiNode groups = new MultiNode(def, info(def, "Messagegroup"));
        Node[] nodes = groups.getChildren().getNodes();

        // The two selected nodes go in one call; only "a" may remain, both in the parm and among
        // the child nodes.
        groups.getChildren().remove(new Node[] {nodes[1], nodes[2]});

        assertEquals(1, def.getMessagegroupCount());
        assertEquals("a", def.getMessagegroup(0).getPackage());
        assertEquals(1, groups.getChildren().getNodesCount());
    }

    @Test
    public void editingAnElementKeepsANullElementOfTheList() throws Exception {
        ActionItemParm item = new ActionItemParm();
        item.addEditorContext("xml");
        // A null element between two others; the edit of element 0 must neither drop it nor move
        // "text" forward.
        item.addEditorContext(null);
        item.addEditorContext("text");
        // The node stands for element 0, whose current value is "xml".
        MultiPropertyNode node = new MultiPropertyNode(item, info(item, "EditorContext"), 0, "xml");

        Node.Property property = node.getPropertySets()[0].getProperties()[0];
        property.setValue("jsp");

        assertEquals(3, item.getEditorContextCount());
        assertEquals("jsp", item.getEditorContext(0));
        assertNull(item.getEditorContext(1));
        assertEquals("text", item.getEditorContext(2));
    }
}

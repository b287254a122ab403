package com.selverix.framework.gui.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selverix.framework.environment.EnvironmentFactory;
import com.selverix.framework.environment.parm.EnvironmentParm;
import com.selverix.framework.environment.parm.FileSystemParm;
import com.selverix.framework.environment.parm.TypeEnum;
import com.selverix.framework.gui.file.nodes.AbstractXfsNode;
import com.selverix.framework.gui.file.nodes.DatabaseXfsNode;
import com.selverix.framework.system.Defaults;
import com.selverix.framework.util.parmobject.ParmObjectReader;
import com.selverix.framework.util.parmobject.ParmObjectWriter;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * A database mount from the tree menu's panel is written with its environment, the environment
 * loads again, and the mount read back shows its tables.
 */
public class DatabaseMountTest {

    /**
     * Collects every component of the type in depth-first order; the test picks fields by
     * position, so the panel's layout order matters.
     */
    private static void collect(Container c, Class type, List found) {
        for (int x = 0; x < c.getComponentCount(); x++) {
            Component child = c.getComponent(x);
            if (type.isInstance(child)) {
                found.add(child);
            }
            // the driver box's own editor field is not one of the panel's fields
            if (child instanceof Container && !(child instanceof JComboBox)) {
                collect((Container) child, type, found);
            }
        }
    }

    @Test(timeout = 60000)
    public void databaseMountIsWrittenLoadedAgainAndShowsItsTables() throws Exception {
        File dir = Files.createTempDirectory("dbmount").toFile();
        // A file-based H2 database in the temp directory; the mount connects to it again later
        // through this URL.
        String url = "jdbc:h2:" + new File(dir, "db1").getAbsolutePath();
        Connection conn = DriverManager.getConnection(url, "sa", "secret");
        // Two columns, so the table node must show two children, CUSTOMER second.
        conn.createStatement().execute("CREATE TABLE ORDERS (ID INT, CUSTOMER VARCHAR(20))");
        conn.close();

        // the panel as the tree menu's Mount > Database shows it: name, driver, URL, user, password
        DatabaseMountPanel panel = new DatabaseMountPanel();
        List fields = new ArrayList();
        collect(panel, JTextField.class, fields);
        List combos = new ArrayList();
        collect(panel, JComboBox.class, combos);
        ((JTextField) fields.get(0)).setText("orders");
        ((JComboBox) combos.get(0)).setSelectedItem("org.h2.Driver");
        ((JTextField) fields.get(1)).setText(url);
        ((JTextField) fields.get(2)).setText("sa");
        ((JTextField) fields.get(3)).setText("secret");
        // Fields 0 to 3 are taken as name, URL, user and password in the panel's order; the first
        // node's parm holds the mount built from them.
        FileSystemParm mount = (FileSystemParm) panel.getXfsNodes()[0].getParmHandler();

        // written as the environment manager saves it, then loaded as the studio loads it
        EnvironmentParm env = new EnvironmentParm();
        env.setId("dbenv");
        env.setName("dbenv");
        env.addFileSystems(mount);
        ParmObjectWriter.export(env, new File(dir, "dbenv.environment").getPath(), true, true);
        // Points the factory at the temp directory holding dbenv.environment; cleared in finally
        // so other tests see no location.
        System.setProperty("selverix.framework.environment.location", dir.getPath() + File.separator);
        try {
            // Loading must not throw; the environment itself is not checked.
            EnvironmentFactory.newEnvironment("dbenv", Defaults.constructMainLogger());
        } finally {
            System.clearProperty("selverix.framework.environment.location");
        }

        // the tree is rebuilt from the environment file's mount
        EnvironmentParm read = new EnvironmentParm();
        ParmObjectReader.importParmObject(new File(dir, "dbenv.environment"), read, null);
        FileSystemParm fs = read.getFileSystems(0);
        assertEquals(TypeEnum.DATABASE, fs.getType());
        AbstractXfsNode node = AbstractXfsNode.newNode(fs, fs.getMountPoint());
        assertTrue(node instanceof DatabaseXfsNode);
        // loadChildren must report success for the mount read back from the file.
        assertTrue(node.loadChildren());
        List tables = new ArrayList();
        for (int x = 0; x < node.getChildCount(); x++) {
            tables.add(((AbstractXfsNode) node.getChildAt(x)).getName());
        }
        // Other tables may be listed too, so ORDERS is found by name, not position.
        assertTrue(tables.toString(), tables.contains("ORDERS"));
        AbstractXfsNode orders = (AbstractXfsNode) node.getChildAt(tables.indexOf("ORDERS"));
        orders.loadChildren();
        assertEquals(2, orders.getChildCount());
        assertEquals("CUSTOMER", ((AbstractXfsNode) orders.getChildAt(1)).getName());
    }
}

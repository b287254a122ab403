package com.selverix.framework.gui.environment.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selverix.framework.environment.parm.EnvironmentParm;
import com.selverix.framework.environment.parm.FileSystemParm;
import com.selverix.framework.environment.parm.TypeEnum;
import com.selverix.framework.gui.file.nodes.AbstractXfsNode;
import com.selverix.framework.gui.file.nodes.ArchiveNode;
import com.selverix.framework.gui.wizard.IWizardPage;
import com.selverix.framework.gui.wizard.WizardData;
import com.selverix.framework.util.parmobject.ParmObjectReader;
import com.selverix.framework.util.parmobject.ParmObjectWriter;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

/**
 * The environment wizard's data rules: when the name page may go on, what its checkpoint stores,
 * where the file system page leads, and how the mount-more page adds the chosen mount.
 */
public class EnvironmentWizardTest {

    private EnvironmentWizard m_wizard;

    private CreateEnvironmentPage m_createPage;

    @Before
    public void setUp() {
        m_wizard = new EnvironmentWizard("Environment Wizard");
        // The name page is the wizard's first current page, as the blank-name test shows.
        m_createPage = (CreateEnvironmentPage) m_wizard.getPage(CreateEnvironmentPage.PAGE_ID);
    }

    /**
     * Depth-first search for the first component of the given type; with text given it also
     * matches the action command, so the type must then be a button type.
     */
    private static Component find(Container c, Class type, String text) {
        for (int x = 0; x < c.getComponentCount(); x++) {
            Component child = c.getComponent(x);
            if (type.isInstance(child)
                && (text == null || text.equals(((AbstractButton) child).getActionCommand()))) {
                return child;
            }
            if (child instanceof Container) {
                Component found = find((Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private JTextField nameField() {
        // The first text field on the name page is taken as the name field.
        return (JTextField) find(m_createPage, JTextField.class, null);
    }

    @Test
    public void createsEnvironmentAndWalksToTheFileSystemPage() {
        // Surrounding spaces are trimmed: both the name and the id become "reports".
        nameField().setText("  reports ");

        assertTrue(m_wizard.next());

        EnvironmentParm env = (EnvironmentParm) m_wizard.getWizardData().getData(m_createPage);
        assertEquals("reports", env.getName());
        assertEquals("reports", env.getId());
        IWizardPage current = m_wizard.getCurrentPage();
        assertEquals(MountFilesystemPage.PAGE_ID, current.getPageID());
        assertTrue(current.canGoBack());
        // The file system page leads back to the name page.
        assertSame(m_createPage, current.getPreviousPage(current));
    }

    @Test
    public void blankNameKeepsTheWizardOnTheNamePage() {
        // Whitespace alone counts as blank: next fails, the page stays current and no data is
        // stored for it.
        nameField().setText("   ");

        assertFalse(m_createPage.isPageComplete());
        assertFalse(m_wizard.next());
        assertSame(m_createPage, m_wizard.getCurrentPage());
        assertNull(m_wizard.getWizardData().getData(m_createPage));
    }

    @Test
    public void fileSystemChoiceLeadsToItsMountPage() {
        MountFilesystemPage page = (MountFilesystemPage) m_wizard.getPage(MountFilesystemPage.PAGE_ID);

        // With no choice made, the directory mount page comes next.
        assertEquals(MountDirectoryPage.PAGE_ID, page.getNextPage(page).getPageID());

        ((JRadioButton) find(page, JRadioButton.class, MountArchivePage.PAGE_ID)).setSelected(true);
        // The archive radio button's action command is the archive page id; selecting it switches
        // the next page.
        IWizardPage next = page.getNextPage(page);
        assertEquals(MountArchivePage.PAGE_ID, next.getPageID());
        assertSame(page, next.getPreviousPage(next));
    }

    @Test
    public void mountMoreAddsTheChosenFileSystemAndOffersFinishOnNo() throws Exception {
        nameField().setText("reports");
        // checkPoint stores the EnvironmentParm that the mount-more page later adds mounts to.
        m_createPage.checkPoint();

        WizardData data = m_wizard.getWizardData();
        AbstractXfsNode node = new AbstractXfsNode() {
            public String getIconResource() {
                return null;
            }
        };
        FileSystemParm mount = new FileSystemParm();
        mount.setMountPoint("/data/in");
        node.setParmHandler(mount);
        // The mount is stored as a node under the file system page; the node's parm handler is
        // what gets added.
        data.addData(m_wizard.getPage(MountFilesystemPage.PAGE_ID), node);

        MountMorePage more = (MountMorePage) m_wizard.getPage(MountMorePage.PAGE_ID);
        // Until "no" is chosen, this page only loops back to the file system page for another
        // mount.
        assertTrue(more.canGoNext());
        assertFalse(more.canFinish());
        assertEquals(MountFilesystemPage.PAGE_ID, more.getNextPage(more).getPageID());

        ((JRadioButton) find(more, JRadioButton.class, "no")).setSelected(true);
        // Choosing "no" swaps next for finish.
        assertTrue(more.canFinish());
        assertFalse(more.canGoNext());

        // checkPoint adds the stored mount to the environment as the same object, not a copy.
        assertTrue(more.checkPoint());
        EnvironmentParm env = (EnvironmentParm) data.getData(m_createPage);
        assertEquals(1, env.getFileSystemsCount());
        assertSame(mount, env.getFileSystems(0));
    }

    @Test
    public void archiveMountIsWrittenWithTheEnvironmentAndMountsAgain() throws Exception {
        File dir = Files.createTempDirectory("archive").toFile();
        File zip = new File(dir, "data.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("readme.txt"));
        // A file entry, a directory entry and a file inside it; the archive root should list only
        // the first two.
        out.write("hello".getBytes("US-ASCII"));
        out.putNextEntry(new ZipEntry("docs/"));
        out.putNextEntry(new ZipEntry("docs/a.txt"));
        out.close();

        nameField().setText("archives");
        assertTrue(m_wizard.next());
        ((JRadioButton) find((Container) m_wizard.getCurrentPage(), JRadioButton.class, MountArchivePage.PAGE_ID)).setSelected(true);
        assertTrue(m_wizard.next());
        MountArchivePage archivePage = (MountArchivePage) m_wizard.getCurrentPage();
        // the runner builds a page's component when it first shows it
        JFileChooser chooser = (JFileChooser) find((Container) archivePage.getPageComponent(), JFileChooser.class, null);
        chooser.setSelectedFiles(new File[] { zip });
        chooser.setSelectedFile(zip);
        assertTrue(m_wizard.next());
        MountMorePage more = (MountMorePage) m_wizard.getCurrentPage();
        assertTrue(more.checkPoint());

        EnvironmentParm env = (EnvironmentParm) m_wizard.getWizardData().getData(m_createPage);
        assertEquals(1, env.getFileSystemsCount());
        assertEquals(TypeEnum.ARCHIVE, env.getFileSystems(0).getType());
        // The archive's absolute path becomes the mount point.
        assertEquals(zip.getAbsolutePath(), env.getFileSystems(0).getMountPoint());

        // written and read back as the environment manager does, then mounted as the tree does
        File file = new File(dir, "archives.environment");
        // Exported and imported into a fresh parm, so type and mount point must survive the round
        // trip.
        ParmObjectWriter.export(env, file.getPath(), true, true);
        EnvironmentParm read = new EnvironmentParm();
        ParmObjectReader.importParmObject(file, read, null);
        FileSystemParm fs = read.getFileSystems(0);
        assertEquals(TypeEnum.ARCHIVE, fs.getType());
        AbstractXfsNode node = AbstractXfsNode.newNode(fs, fs.getMountPoint());
        assertTrue(node instanceof ArchiveNode);
        // The node's name is the file name alone.
        assertEquals("data.zip", node.getName());
        node.loadChildren();
        // docs/a.txt belongs under docs, so the root shows readme.txt and docs, in entry order.
        assertEquals(2, node.getChildCount());
        assertEquals("readme.txt", ((AbstractXfsNode) node.getChildAt(0)).getName());
        // The directory entry's trailing slash is dropped from its name.
        assertEquals("docs", ((AbstractXfsNode) node.getChildAt(1)).getName());
    }

    @Test
    public void mountMoreWithoutAChosenFileSystemFails() {
        nameField().setText("reports");
        m_createPage.checkPoint();

        MountMorePage more = (MountMorePage) m_wizard.getPage(MountMorePage.PAGE_ID);

        // With no mount stored for the file system page, checkPoint fails and adds nothing.
        assertFalse(more.checkPoint());
        EnvironmentParm env = (EnvironmentParm) m_wizard.getWizardData().getData(m_createPage);
        assertEquals(0, env.getFileSystemsCount());
    }
}

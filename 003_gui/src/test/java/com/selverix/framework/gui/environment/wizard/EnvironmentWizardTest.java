package com.selverix.framework.gui.environment.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selverix.framework.environment.parm.EnvironmentParm;
import com.selverix.framework.gui.file.nodes.AbstractXfsNode;
import com.selverix.framework.gui.wizard.IWizardPage;
import com.selverix.framework.gui.wizard.WizardData;

import java.awt.Component;
import java.awt.Container;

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
        m_createPage = (CreateEnvironmentPage) m_wizard.getPage(CreateEnvironmentPage.PAGE_ID);
    }

    private static Component find(Container c, Class type, String text) {
        for (int x = 0; x < c.getComponentCount(); x++) {
            Component child = c.getComponent(x);
            if (type.isInstance(child)
                && (text == null || text.equals(((JRadioButton) child).getActionCommand()))) {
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
        return (JTextField) find(m_createPage, JTextField.class, null);
    }

    @Test
    public void createsEnvironmentAndWalksToTheFileSystemPage() {
        nameField().setText("  reports ");

        assertTrue(m_wizard.next());

        EnvironmentParm env = (EnvironmentParm) m_wizard.getWizardData().getData(m_createPage);
        assertEquals("reports", env.getName());
        assertEquals("reports", env.getId());
        IWizardPage current = m_wizard.getCurrentPage();
        assertEquals(MountFilesystemPage.PAGE_ID, current.getPageID());
        assertTrue(current.canGoBack());
        assertSame(m_createPage, current.getPreviousPage(current));
    }

    @Test
    public void blankNameKeepsTheWizardOnTheNamePage() {
        nameField().setText("   ");

        assertFalse(m_createPage.isPageComplete());
        assertFalse(m_wizard.next());
        assertSame(m_createPage, m_wizard.getCurrentPage());
        assertNull(m_wizard.getWizardData().getData(m_createPage));
    }

    @Test
    public void fileSystemChoiceLeadsToItsMountPage() {
        MountFilesystemPage page = (MountFilesystemPage) m_wizard.getPage(MountFilesystemPage.PAGE_ID);

        assertEquals(MountDirectoryPage.PAGE_ID, page.getNextPage(page).getPageID());

        ((JRadioButton) find(page, JRadioButton.class, MountArchivePage.PAGE_ID)).setSelected(true);
        IWizardPage next = page.getNextPage(page);
        assertEquals(MountArchivePage.PAGE_ID, next.getPageID());
        assertSame(page, next.getPreviousPage(next));
    }

    @Test
    public void mountMoreAddsTheChosenFileSystemAndOffersFinishOnNo() throws Exception {
        nameField().setText("reports");
        m_createPage.checkPoint();

        WizardData data = m_wizard.getWizardData();
        AbstractXfsNode node = new AbstractXfsNode() {
            public String getIconResource() {
                return null;
            }
        };
        node.setName("/data/in");
        data.addData(m_wizard.getPage(MountFilesystemPage.PAGE_ID), node);

        MountMorePage more = (MountMorePage) m_wizard.getPage(MountMorePage.PAGE_ID);
        assertTrue(more.canGoNext());
        assertFalse(more.canFinish());
        assertEquals(MountFilesystemPage.PAGE_ID, more.getNextPage(more).getPageID());

        ((JRadioButton) find(more, JRadioButton.class, "no")).setSelected(true);
        assertTrue(more.canFinish());
        assertFalse(more.canGoNext());

        assertTrue(more.checkPoint());
        EnvironmentParm env = (EnvironmentParm) data.getData(m_createPage);
        assertEquals(1, env.getFileSystemsCount());
        assertEquals("/data/in", env.getFileSystems(0).getMountPoint());
    }

    @Test
    public void mountMoreWithoutAChosenFileSystemFails() {
        nameField().setText("reports");
        m_createPage.checkPoint();

        MountMorePage more = (MountMorePage) m_wizard.getPage(MountMorePage.PAGE_ID);

        assertFalse(more.checkPoint());
        EnvironmentParm env = (EnvironmentParm) m_wizard.getWizardData().getData(m_createPage);
        assertEquals(0, env.getFileSystemsCount());
    }
}

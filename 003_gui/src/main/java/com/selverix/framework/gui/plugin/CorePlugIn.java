/*
 * Supplies the core plugin's branding (splash image, frame icon, progress bar position and
 * colours), marks it mandatory, and on install builds the main layout before configuring the
 * NetBeans editor module. initGUI docks the shared trees, property sheet and output viewer into
 * named docking areas and registers the text, XML and Java editor descriptors. readSettings then
 * reads the "settings" bundle: a comma-separated InstalledEditors list names each editor kit, and
 * every per-kit value is looked up under the kit name plus a fixed suffix. Any missing key or kit
 * class ends the install with a MissingResourceException.
 */
package com.selverix.framework.gui.plugin;

import com.selverix.framework.gui.DockingManager;
import com.selverix.framework.gui.editor.core.JavaEditorDescriptor;
import com.selverix.framework.gui.editor.core.TextEditorDescriptor;
import com.selverix.framework.gui.editor.core.XmlEditorDescriptor;
import com.selverix.framework.gui.event.viewer.OutputEventViewer;
import com.selverix.framework.gui.file.ResourceTree;
import com.selverix.framework.gui.netbeans.editor.KitInfo;
import com.selverix.framework.gui.property.PropertySheetAdapter;
import com.selverix.framework.gui.servermanager.ServerTree;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.netbeans.editor.BaseSettingsInitializer;
import org.netbeans.editor.LocaleSupport;
import org.netbeans.editor.Settings;
import org.netbeans.editor.ext.ExtSettingsInitializer;

/**
 * The default implementation of framework plug-in service.
 */
public class CorePlugIn extends AbstractSelverixPlugIn {

  /**
   * ResourceBundle.getBundle throws MissingResourceException when no "settings" bundle is on the
   * classpath, so constructing this plugin already fails in that case.
   */
  private ResourceBundle m_settings = ResourceBundle.getBundle("settings"); //NOI18N

  public CorePlugIn() {
    super();
  }

  /**
   * Moves the bar 40 pixels lower than the base default of (185, 200).
   */
  public Point getProgressBartPosition() {
    return new Point(185, 240);
  }

  public Color getRunningTextColor() {
    return Color.black;
  }

  public Color getProgressBarOutlineColor() {
    return Color.black;
  }

  public Color getProgressBarColor() {
    return Color.blue;
  }

  public String getSplashResource() {
    return "com/selverix/framework/gui/plugin/resources/splash.png";
  }

  public String getFrameIconResource() {
    return "com/selverix/framework/gui/plugin/resources/selverix_logo.gif";
  }

  public String getBrandingBadge() {
    return "core";
  }

  public String getDescription() {
    return "Core Plugin";
  }

  public String getID() {
    return "Core Plugin";
  }

  public String getMajorVersion() {
    return "1";
  }

  public String getMinorVersion() {
    return "0";
  }

  public String getName() {
    return "Core Plugin";
  }

  /**
   * Widened to public; install() calls it. GUI setup runs first, so if readSettings throws, the
   * panels are already docked when the exception leaves install().
   */
  public void onInstall() {
    initGUI();
    readSettings();
  }

  /**
   * Mandatory, so per the base class contract the user cannot deselect this plugin.
   */
  public boolean isMandatory() {
    return true;
  }

  private void initGUI() {
    DockingManager.getDefault().dockInto(ResourceTree.getDefault(), "explorer"); //NOI18N
    DockingManager.getDefault().dockInto(ServerTree.getDefault(), "explorer"); //NOI18N

    DockingManager.getDefault().dockInto(ResourceTree.getDefault(), "explorer"); //NOI18N

    PropertySheetAdapter.getDefault().setParmHandler(null);
    // The property sheet and the output viewer share a preferred height of 275, with widths 200
    // and 400.
    PropertySheetAdapter.getDefault().getComponent().setPreferredSize(new Dimension(200, 275));
    DockingManager.getDefault().dockInto(PropertySheetAdapter.getDefault().getComponent(), "properties"); //NOI18N

    OutputEventViewer.getDefault().setPreferredSize(new Dimension(400, 275));
    DockingManager.getDefault().dockInto(OutputEventViewer.getDefault(), "output"); //NOI18N

    // Each descriptor goes through the base helper into the default EditorManager.
    registerEditorDescriptor(new TextEditorDescriptor());
    registerEditorDescriptor(new XmlEditorDescriptor());
    registerEditorDescriptor(new JavaEditorDescriptor());
  }

  private void readSettings() throws MissingResourceException {
    // add the settings source to the editor module
    LocaleSupport.addLocalizer(new LocalizerImpl("org.netbeans.editor.Bundle")); //NOI18N
    // Both initializers are added before Settings.reset() is called, together with the localizer
    // added above.
    Settings.addInitializer(new BaseSettingsInitializer(), 0);
    Settings.addInitializer(new ExtSettingsInitializer(), 0);

    Settings.reset();

    // read new kits settings
    String kits = m_settings.getString("InstalledEditors"); //NOI18N

    // Compared with each kit name below; for InstalledEditors "Plain,Java" and DefaultEditor
    // "Java", only the Java KitInfo is created with the default flag set.
    String defaultKit = m_settings.getString("DefaultEditor"); //NOI18N
    // StringTokenizer skips empty tokens, so "a,,b" gives two names, but it does not trim, so " b"
    // would look up " b_ContentType".
    StringTokenizer st = new StringTokenizer(kits, ","); //NOI18N  

    while (st.hasMoreTokens()) {
      String kitName = st.nextToken();

      String contentType = m_settings.getString(kitName + "_ContentType"); //NOI18N

      String extList = m_settings.getString(kitName + "_ExtensionList"); //NOI18N

      String menuTitle = m_settings.getString(kitName + "_NewMenuTitle"); //NOI18N

      // charAt(0) throws StringIndexOutOfBoundsException when the mnemonic value is empty.
      char menuMnemonic = m_settings.getString(kitName + "_NewMenuMnemonic").charAt(0); //NOI18N
      String templateURL = m_settings.getString(kitName + "_Template"); //NOI18N

      String iconName = m_settings.getString(kitName + "_Icon"); //NOI18N
      String filterTitle = m_settings.getString(kitName + "_FileFilterTitle"); //NOI18N
      String kit = m_settings.getString(kitName + "_KitClass"); //NOI18N

      Class kitClass;

      // load the kit class
      try {
        // A class that cannot be found is reported as a MissingResourceException naming the class
        // and the "KitClass" key.
        kitClass = Class.forName(kit);
      } catch (ClassNotFoundException exc) {
        throw new MissingResourceException("Missing class", kit, "KitClass"); //NOI18N
      }

      // Load icon
      Icon icon = null;
      // getClassLoader() returns null for bootstrap classes, so the system loader is used instead.
      ClassLoader loader = kitClass.getClassLoader();
      if (loader == null) {
        loader = ClassLoader.getSystemClassLoader();
      }

      URL resource = loader.getResource(iconName);
      // A missing icon is not an error: icon stays null if neither loader finds it.
      if (resource == null) {
        resource = ClassLoader.getSystemResource(iconName);
      }

      if (resource != null) {
        icon = new ImageIcon(resource);
      }

      // Load template
      URL template = loader.getResource(templateURL);
      // Like the icon, the template URL may end up null.
      if (template == null) {
        template = ClassLoader.getSystemResource(templateURL);
      }

      // The kit's comma-separated extensions, for example "java,jav" giving ["java", "jav"].
      List l = new ArrayList(5);

      StringTokenizer extST = new StringTokenizer(extList, ","); //NOI18N

      while (extST.hasMoreTokens()) {
        l.add(extST.nextToken());
      }

      // create a new kit info object and register it
      new KitInfo(
                  contentType, l, template, icon,
                  filterTitle, kitClass, loader, defaultKit.equals(kitName)
                  );
    } // End of while

    // checks for default kit
    if (KitInfo.getDefault() == null) {
      // Reached when no kit was flagged default, for example when DefaultEditor names a kit absent
      // from InstalledEditors.
      throw new MissingResourceException("Missing default kit definition", //NOI18N
                                         defaultKit, "DefaultEditor"); //NOI18N
    }
  }

  /*
   * Implementation of LocaleSupport.Localizer
   */
  private class LocalizerImpl implements LocaleSupport.Localizer {
    private ResourceBundle m_bundle;

    /**
     * The bundle is loaded once here; getString throws MissingResourceException for unknown keys.
     */
    public LocalizerImpl(String bundleName) {
      m_bundle = ResourceBundle.getBundle(bundleName);
    }

    public String getString(String key) {
      return m_bundle.getString(key);
    }
  }
}

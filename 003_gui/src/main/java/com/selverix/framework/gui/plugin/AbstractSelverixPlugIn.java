package com.selverix.framework.gui.plugin;

import com.selverix.framework.gui.editor.AbstractEditorDescriptor;
import com.selverix.framework.gui.editor.EditorManager;
import com.selverix.framework.gui.laf.AbstractLookAndFeelAdvisor;
import com.selverix.framework.gui.laf.DefaultLookAndFeelAdvisor;
import com.selverix.framework.gui.plugin.parm.PluginParm;
import com.selverix.framework.gui.util.BundleUtil;
import com.selverix.framework.util.parmobject.ParmObjectReader;

import java.awt.Color;
import java.awt.Point;
import java.io.InputStream;
import java.util.ResourceBundle;

/**
 * The abstract class which defines a plugin for the framework service.
 */
public abstract class AbstractSelverixPlugIn {

  /**
   * Stays null until the first getString call, then is reused for every later key.
   */
  private ResourceBundle m_bundle;

  /**
   * Gets the identifier of the plugin.
   */
  public abstract String getID();

  /**
   * Gets the name of the plugin.
   */
  public abstract String getName();

  /**
   * Gets the description of the plugin.
   */
  public abstract String getDescription();

  /**
   * Gets the major version of the plugin.
   */
  public abstract String getMajorVersion();

  /**
   * Gets the minor version of the plugin.
   */
  public abstract String getMinorVersion();

  /**
   * Installs the plugin to the environment.
   */
  public final void install() {
    // install is final, so subclasses add install work only through onInstall.
    onInstall();
  }

  /**
   * Overriden to perform further actions during install process.
   */
  protected void onInstall() {}

  /**
   * Uninstalls the plugin from the environment.
   */
  public final void uninstall() {
    // uninstall is final, so subclasses add uninstall work only through onUninstall.
    onUninstall();
  }

  /**
   * Overriden to perform further actions during uninstall process.
   */
  protected void onUninstall() {}

  /**
   * Gets the resource representing startup splash image.
   */
  public String getSplashResource() {
    return "com/selverix/framework/gui/resources/splash.jpg";
  }

  /**
   * Gets the displayed branding badge indicating this plugin on splash screen.
   */
  public abstract String getBrandingBadge();

  /**
   * Gets the frames icon of the main window. 
   */
  public String getFrameIconResource() {
    return "com/selverix/framework/gui/resources/selverix_logo.gif";
  }

  /**
   * Checks whether the plugin is a mandatory plugin. Mandatory plugins cannot be selected by user.
   */
  public boolean isMandatory() {
    return false;
  }

  /**
   * Gets the look and feel advisor.
   */
  public AbstractLookAndFeelAdvisor getLookAndFeelAdvisor() {
    // A new advisor is created on every call.
    return new DefaultLookAndFeelAdvisor();
  }

  /**
   * Constructs the PluginParm object from an xplugin xml file relative to the package hierarchy of
   * the class specified by the $getClass().getPackage().getName()$. For instance, if
   * getClass().getPackage().getName() is com.selverix.system, the file is located in
   * com/selverix/system/plugin.xplugin path on the classpath.
   */
  public final PluginParm getPluginParm() {
    PluginParm parm = new PluginParm();
    // Example: package com.selverix.system gives "com.selverix.system.", then "com/selverix/system/", so
    // the dot is added before replacing to make the path end in a slash.
    String pkg = getClass().getPackage().getName() + ".";
    pkg = pkg.replace('.', '/');
    String plugin = pkg + "plugin.xplugin";

    // The file is looked up through the loader of the concrete plugin class, so it must be visible
    // to that loader.
    InputStream stream = getClass().getClassLoader().getResourceAsStream(plugin);

    // A missing file is not an error; an empty PluginParm is returned. A read failure is printed,
    // and whatever parm holds at that point is returned.
    if (stream != null) {
      try {
        ParmObjectReader.importParmObject(stream, parm, null);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    return parm;
  }

  /**
   * Gets the position of progress bar.
   */
  public Point getProgressBartPosition() {
    return new Point(185, 200);
  }

  /**
   * Gets the color of the text that displays the level of progress, for instance, Progress:%88.
   */
  public Color getRunningTextColor() {
    return Color.white;
  }

  /**
   * Gets the color of the outline of the progress bar.
   */
  public Color getProgressBarOutlineColor() {
    return Color.blue;
  }

  /**
   * Gets the color of the progress bar.
   */
  public Color getProgressBarColor() {
    return Color.red;
  }

  /**
   * Registers specific editor types by overriden implementations of {@link AbstractEditorDescriptor}.
   */
  protected void registerEditorDescriptor(AbstractEditorDescriptor descriptor) {
    EditorManager.getDefault().registerEditorDescriptor(descriptor);
  }

  /**
   * Keys come from the bundle BundleUtil finds for the concrete subclass; ResourceBundle.getString
   * throws MissingResourceException for an unknown key.
   */
  protected String getString(String key) {
    if (m_bundle == null) {
      m_bundle = BundleUtil.getBundle(getClass());
    }

    return m_bundle.getString(key);
  }

  /**
   * Returns human readable name of the plugin as an implementation.
   */
  public String toString() {
    return getName();
  }
}

/*
 * Builds a Swing editor panel on the NetBeans editor library. Each constructor passes Java home,
 * class path, source path, command line and arguments to `OptionsProvider.getDefault()`, installs
 * a localizer and registers editor kits from the "settings" bundle. It then resets NetBeans
 * `Settings` and only after that lays out the UI. `init` places an `EditorController` above the
 * shared `OutputController` in a vertical split, with a toolbar, a menu bar and a hidden debug
 * toolbar. `setDebugMode` swaps the lone editor for a split that also holds the `DebugController`.
 * The path and argument accessors hold no state of their own and only read or write the
 * `OptionsProvider` object.
 */
package com.selverix.framework.gui.netbeans.editor;

import com.selverix.framework.gui.SelverixMenuContainer;
import com.selverix.framework.gui.netbeans.editor.actions.AbstractEditorAction;
import com.selverix.framework.gui.output.OutputController;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import org.netbeans.editor.BaseSettingsInitializer;
import org.netbeans.editor.LocaleSupport;
import org.netbeans.editor.Settings;
import org.netbeans.editor.ext.ExtSettingsInitializer;

public class Editor extends SelverixMenuContainer {
	
	/**
	 * Set once, in the static initializer, from the process working directory.
	 */
	private static final File distributionDirectory;
	
	/**
	 * Field initializers run before the constructor body, so `readSettings` can already use this
	 * bundle; `getBundle` throws `MissingResourceException` when no "settings" bundle is found.
	 */
	private ResourceBundle m_settings = ResourceBundle.getBundle("settings");
	private JMenuBar m_menuBar;
	private JComponent m_debugToolBar;		
	private JComponent m_toolBar;
	private JPanel m_topPanel;
	
	private EditorController m_editorController;
	private DebugController m_debugController;
	private OutputController m_outputControl;

    static{
        //init distribution directory
        File file = new File(".");
        // `"."` normally is a directory; the parent is only a fallback for when it is not.
        if (!file.isDirectory()) file = file.getParentFile();
        distributionDirectory = file;
    }
        
    public static File getDistributionDirectory() {
        return distributionDirectory;
    }
	
	public Editor(){
		// Null paths and empty command line and arguments.
		this(null, null, null, null, "");
	}
	
	public Editor(String jdkHome, String classpath, String sourcepath, File template){
		this(jdkHome, classpath, sourcepath, "", "");
		
		//command line is the file name without its extension
		String cmd = template.getName();
		// The command line is the template name up to its last dot, e.g. "Test.java" gives "Test";
		// a name with no dot makes `lastIndexOf` return -1 and `substring` throw
		// `StringIndexOutOfBoundsException`.
		setCommandLine(cmd.substring(0,cmd.lastIndexOf(".")));
		
		URL url = null;
		try{
			url = template.toURL();
		} catch (Exception ex){
			ex.printStackTrace();
		}
		
		// Works only because the five-argument constructor already ran `init`, which created
		// `m_editorController`.
		m_editorController.openFile(template, true);
	}
	
	public Editor(String jdkHome, String classpath, String sourcepath, String commandLine, String args){
        // Options are stored before `readSettings` and `init`, so they are in place when the
        // controllers are built.
        setJavaHome(jdkHome);
        setClassPath(classpath);
        setSourcePath(sourcepath);
		setCommandLine(commandLine);
		setArgs(args);
		
		//Install a Localizer that reads the org.netbeans.editor bundle
		LocaleSupport.addLocalizer(new LocalizerImpl("org.netbeans.editor.Bundle"));
		
		// Throws `MissingResourceException` out of the constructor when a kit key, a kit class or
		// the default kit is missing.
		readSettings();
		
        Settings.addInitializer(new BaseSettingsInitializer(), Settings.CORE_LEVEL);
		Settings.addInitializer(new ExtSettingsInitializer(), Settings.CORE_LEVEL);

        // Runs after both core-level initializers are added and before `init`, so the line-number
        // values set in `init` are written onto the freshly reset settings.
        Settings.reset();
		
		init();
		
		setPreferredSize(new Dimension(900, 700));
	}
	
	private void init(){
		getContentPane().setLayout(new BorderLayout());
		
		// `javaKitClass` is resolved on first use and cached in the static field. `classForName`
		// turns a missing class into `NoClassDefFoundError`. Both values turn on line numbers for
		// that kit, on screen and in print.
		Settings.setValue(
            (javaKitClass == null) ?
           (javaKitClass = classForName("com.selverix.framework.gui.netbeans.editor.JavaKit")) : javaKitClass,
           "line-number-visible", Boolean.TRUE);

		Settings.setValue(
            (javaKitClass == null) ?
           (javaKitClass = classForName("com.selverix.framework.gui.netbeans.editor.JavaKit")) : javaKitClass,
           "print-line-number-visible", Boolean.TRUE);
		
		
		m_outputControl = OutputController.getDefault();
		m_outputControl.getErrorListener();
		m_outputControl.getOutputListener("Execution");
		
		
		m_editorController = new EditorController();
		m_debugController = new DebugController();
		// Gives the debug controller a back reference to this editor.
		m_debugController.setEditor(this);
		
		// Registered statically before the toolbar and menu bar are constructed.
		AbstractEditorAction.setEditor(this);
		
		// Holds either the editor alone or the editor/debug split; `setDebugMode` rebuilds its
		// content.
		m_topPanel = new JPanel();
		m_topPanel.setLayout(new BorderLayout());
		m_topPanel.add(m_editorController, BorderLayout.CENTER);
		
		// Sits at the west edge but stays hidden until debug mode is switched on.
		m_debugToolBar = new DebugToolBar();
		getContentPane().add(m_debugToolBar, BorderLayout.WEST);
		m_debugToolBar.setVisible(false);
									
		m_toolBar = new MainToolBar();
		getContentPane().add(m_toolBar, BorderLayout.NORTH);
		
		m_menuBar = new MainMenuBar();
		setJMenuBar(m_menuBar);
		
		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, m_topPanel, m_outputControl);
		
		getContentPane().add(split, BorderLayout.CENTER);
		
        // When the split is resized, 85% of the extra height goes to the editor area and 15% to
        // the output.
        split.setResizeWeight(0.85);	
	}
	
	public EditorController getEditorController(){
		return m_editorController;
	}
	
	public DebugController getDebugController(){
		return m_debugController;
	}
	
	public void openFile(String file){
		File f = new File(file);
		openFile(f);
	}
	
	public void openFile(File file){
		m_editorController.openFile(file, true);
	}
	
	public void setMenuBarVisible(boolean visible){
		m_menuBar.setVisible(visible);
	}
	
	public boolean isMenuBarVisible(){
		return m_menuBar.isVisible();
	}
	
	public void setToolBarVisible(boolean visible){
		m_toolBar.setVisible(visible);
	}
	
	public boolean isToolBarVisible(){
		return m_toolBar.isVisible();
	}
	
	public void setOutputVisible(boolean visible){
		m_outputControl.setVisible(visible);
	}
	
	public boolean isOutputVisible(){
		return m_outputControl.isVisible();
	}
	
	public void setJavaHome(String jdkHome){
		OptionsProvider.getDefault().setJavaHome(jdkHome);
	}
	
	public String getJavaHome(){
		return OptionsProvider.getDefault().getJavaHome();
	}
	
	public void setCommandLine(String commandLine){
		OptionsProvider.getDefault().setCommandLine(commandLine);
	}
	
	public String getCommandLine(){
		return OptionsProvider.getDefault().getCommandLine();
	}
	
	public void setArgs(String args){
		OptionsProvider.getDefault().setArgs(args);
	}
	
	public String getArgs(){
		return OptionsProvider.getDefault().getArgs();
	}
	
	public void setClassPath(String classpath){
		OptionsProvider.getDefault().setClassPath(classpath);
	}
	
	public String getClassPath(){
		return OptionsProvider.getDefault().getClassPath();
	}
	
	public void setSourcePath(String sourcepath){
		OptionsProvider.getDefault().setSourcePath(sourcepath);
	}
	
	public String getSourcePath(){
		return OptionsProvider.getDefault().getSourcePath();
	}
	
	/**
	 * A Swing component has only one parent, so adding `m_editorController` to the new split or
	 * back to `m_topPanel` takes it out of wherever it was. In the debug split the editor gets 75%
	 * of extra height.
	 */
	public void setDebugMode(boolean debug){
		m_topPanel.removeAll();
		m_debugToolBar.setVisible(debug);
		if(debug){
			JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, m_editorController, m_debugController);			
			split.setResizeWeight(0.75);
			m_topPanel.add(split, BorderLayout.CENTER);
		}
		else{
			m_topPanel.add(m_editorController, BorderLayout.CENTER);
		}
	}
	
	public void setDebugToolBarVisible(boolean visible){
		m_debugToolBar.setVisible(visible);
	}
	
    

    /**
     * Stand-alone launcher that shows the editor in a dialog. It stops with exit code 0 when the
     * working directory cannot be read.
     */
    public static void main(String[] args) {
        if (!getDistributionDirectory().canRead()){
            System.err.println("Fatal error while startup - can read from distribution directory.");
            System.exit(0);
        }
		String javaHome = System.getProperty("java.home");
		// java.home is the JDK from Java 9 on; before that it is the JDK's "jre" folder, so
		// ".../jdk/jre" becomes ".../jdk/jre/.." (the JDK folder).
		if (javaHome.endsWith(File.separator + "jre")) javaHome = javaHome + File.separator + "..";
		
		// Template, class path and source path are fixed Windows locations.
		File template = new File("C:\\temp\\Test.java");
		
		String classpath = "c:/temp";
		String sourcepath = "c:/temp";
		
        Editor editor = new Editor(javaHome, classpath, sourcepath, template);
		// Sets the same "Test" value the constructor already derived from "Test.java".
		editor.setCommandLine("Test");
		
        // An ownerless dialog; `DISPOSE_ON_CLOSE` releases it when closed.
        JDialog frame = new JDialog((Frame)null);
        frame.getContentPane().setLayout(new BorderLayout());
        frame.getContentPane().add(editor, BorderLayout.CENTER);
        frame.pack();
        frame.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        frame.setVisible(true);
    }
	
	private String[] readStrings(ResourceBundle bundle, String prefix){
		int count = 0;
		boolean finish = false;
		ArrayList result = new ArrayList();
		
		while(!finish){
			try{
				String current = bundle.getString(prefix + "_" + count);
				result.add(current);
				
				count++;
			}
			catch(MissingResourceException e){
				finish = true;
			}
		}
		
		return (String[])result.toArray(new String[result.size()]);
	}
	
    
    /**
     * For each comma-separated name in `InstalledEditors`, e.g. "java,plain", this reads keys such
     * as "java_ContentType" and "java_KitClass". Any missing key makes `getString` throw
     * `MissingResourceException`, which ends the whole loop.
     */
    private void readSettings() throws MissingResourceException {
        String kits = m_settings.getString("InstalledEditors");
        String defaultKit = m_settings.getString("DefaultEditor");

        for(StringTokenizer st = new StringTokenizer(kits, ","); st.hasMoreTokens(); ) {

            // create a bean for each editor kit
            String ckit = st.nextToken();
            String contentType = m_settings.getString(ckit + "_ContentType");
            String extList     = m_settings.getString(ckit + "_ExtensionList");
            String nmt         = m_settings.getString(ckit + "_NewMenuTitle");
            // An empty mnemonic value makes `charAt(0)` throw `StringIndexOutOfBoundsException`.
            char  mmc  = m_settings.getString(ckit + "_NewMenuMnemonic").charAt(0);
            String templateURL = m_settings.getString(ckit + "_Template");
            String  iconName   = m_settings.getString(ckit + "_Icon");
            String filterTitle = m_settings.getString(ckit + "_FileFilterTitle");
            String kit = m_settings.getString(ckit + "_KitClass");
            
            // construct the kit class
            Class kitClass;
            try {
                // A kit class that cannot be loaded is reported as a `MissingResourceException`
                // naming the class.
                kitClass = Class.forName(kit);
            } catch (ClassNotFoundException exc) {
                throw new MissingResourceException("Missing class", kit, "KitClass"); // NOI18N
            }

            // get icon resource
            Icon icon = null;
            // Classes loaded by the bootstrap loader report a null loader, so the system loader is
            // used instead.
            ClassLoader loader = kitClass.getClassLoader ();
            if (loader == null) {
                loader = ClassLoader.getSystemClassLoader ();
            }
            // Looks first through the kit's loader, then as a system resource; `icon` stays null
            // when neither finds the name.
            URL resource = loader.getResource (iconName);
            if (resource == null) {
                resource = ClassLoader.getSystemResource (iconName);
            }

            if (resource != null) {
                icon = new ImageIcon (resource);
            }
            
            // get template resource
            URL template = loader.getResource (templateURL);
            if (template == null) {
                template = ClassLoader.getSystemResource (templateURL);
            }

            // construct the extension list
            List l = new java.util.ArrayList(5);
            // "java,jav" gives the list ["java", "jav"]; an empty value gives an empty list.
            for(StringTokenizer extST = new StringTokenizer(extList, ","); extST.hasMoreTokens(); ) { // NOI18N
                l.add(extST.nextToken());
            }

            // register the kit info
            new KitInfo(
                contentType,
                l, template, icon, filterTitle, kitClass, loader, defaultKit.equals(ckit)
            );

        }
        
        // Only the kit whose name equals `DefaultEditor` is built with true as the last argument.
        // With `InstalledEditors` "java,plain" and `DefaultEditor` "xml", none is. This check
        // throws when `KitInfo` reports no default.
        if (KitInfo.getDefault() == null) {
            throw new MissingResourceException(
                "Missing default kit definition", // NOI18N
                defaultKit, "DefaultEditor"
            );
        }

    }
    
    /**
     * Package-level cache for the Java kit class, filled lazily by `init`.
     */
    static Class javaKitClass;
    /**
     * Keeps the `ClassNotFoundException` as the cause of the thrown `NoClassDefFoundError`.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError)
                new NoClassDefFoundError().initCause(e);
        }
    }
    
	/**
	 * Answers NetBeans editor lookups from a bundle loaded once at construction; an unknown key
	 * makes `getString` throw `MissingResourceException`.
	 */
	private class LocalizerImpl implements LocaleSupport.Localizer{
		private ResourceBundle m_bundle;
		
		public LocalizerImpl(String bundleName){
			m_bundle = ResourceBundle.getBundle(bundleName);
		}
		
		public String getString(String key){
			return m_bundle.getString(key);
		}
	}
}

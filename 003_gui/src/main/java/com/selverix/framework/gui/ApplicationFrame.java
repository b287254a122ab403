/*
 * Main window, built entirely in the constructor. It registers the core plugin and shows a splash
 * whose image, colours and badges come from the registered plugins. It installs the look and feel
 * of the first non-mandatory plugin that supplies an advisor, then builds the menu bar, tool bar,
 * content pane, status bar and glass pane. Plugins are installed later by loadPlugins, mandatory
 * ones first. When the window opens, it posts a notification, restores the last environment and
 * shows the welcome dialog. Closing the window hands control to ExitAction.
 */
package com.selverix.framework.gui;

import com.selverix.framework.gui.action.ExitAction;
import com.selverix.framework.gui.environment.EnvironmentManager;
import com.selverix.framework.gui.error.ErrorManager;
import com.selverix.framework.gui.laf.AbstractLookAndFeelAdvisor;
import com.selverix.framework.gui.laf.SelverixContentPane;
import com.selverix.framework.gui.laf.SelverixGlassPane;
import com.selverix.framework.gui.laf.SelverixMenuBar;
import com.selverix.framework.gui.laf.SelverixToolBarPanel;
import com.selverix.framework.gui.plugin.AbstractSelverixPlugIn;
import com.selverix.framework.gui.plugin.CorePlugIn;
import com.selverix.framework.gui.plugin.PlugInRegistry;
import com.selverix.framework.gui.util.IconFactory;
import com.selverix.framework.gui.welcome.WelcomeDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The frame that contains all of the application interface elements.<br>
 * <li>Menus
 * <li>Toolbars
 * <li>Content panels
 *
 */
public final class ApplicationFrame extends JFrame
{
	private SelverixContentPane m_contentPane;
	private SelverixGlassPane m_glassPane;
	private ApplicationManager m_appManager = ApplicationManager.getDefault();
	private SelverixMenuBar m_menuBar;
	private SelverixToolBarPanel m_toolBar;

	//info maniupulated by plugins
	private String m_splashResource;
	private Point m_progressPoint;
	private Color m_progressOutlineColor;
	private Color m_progressColor;
	private Color m_textColor;
	private Collection m_productBadges;

	/**
	 * Constructor
	 */
	public ApplicationFrame()
	{
		// This starts as EXIT_ON_CLOSE, but onWindowClosing switches it to DO_NOTHING_ON_CLOSE so
		// that ExitAction controls shutdown.
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		startup();
	}
	
	private void startup()
	{
		//register the core plugin
		CorePlugIn core = new CorePlugIn();
		// The core plugin is registered first so that the splash, look-and-feel, frame icon and
		// title scans below all see it.
		PlugInRegistry.getDefault().testAddPlugin(core);

		Splash splash = newSplash();
		// Four steps, matching the four increment() calls that follow.
		splash.setIncrements(4);

		splash.increment();
		splash.setText("Installing look and feel...");
		
		//install the look and feel of the first
		//non-mandatory plugin that provides one
		installLookAndFeel();

		splash.increment();
		splash.setText("Loading plugins...");

		splash.increment();
		splash.setText("Starting application...");
		
		// init reads the plugin registry for the frame icon and title, so it must run after the
		// plugins are registered.
		init();
		
		splash.increment();
		
		splash.setText("Loading environment...");
	}
	
	private void init()
	{
		createFrameIconAndTitle();

		m_appManager.setMainFrame(this);
		m_toolBar = new SelverixToolBarPanel();
		m_menuBar = new SelverixMenuBar();
		m_contentPane = new SelverixContentPane();
		setJMenuBar(m_menuBar);
		getContentPane().setLayout(new BorderLayout());

		getContentPane().add(m_contentPane, BorderLayout.CENTER);
		getContentPane().add(m_appManager.getStatusBar(), BorderLayout.SOUTH);
		getContentPane().add(m_toolBar, BorderLayout.NORTH);
		
		//we own the glass pane
		m_glassPane = new SelverixGlassPane();
		// The glass pane starts hidden so that it does not cover the content.
		m_glassPane.setVisible(false);

		setGlassPane(m_glassPane);

		Runtime.getRuntime().addShutdownHook(new ShutdownHook());
		
		addWindowListener(new WindowAdapter()
		{
			public void windowOpened(WindowEvent we)
			{
				onWindowOpened();
			}

			public void windowClosing(WindowEvent we)
			{
				onWindowClosing();
			}
		});
	}
	
	/**
	 * Load the plugins from the plugin registry
	 */
	public void loadPlugins()
	{
		//non mandatory plugins get installed last
		Collection all = new Vector();
		Collection nonMandatory = new Vector();

		Iterator i = PlugInRegistry.getDefault().getPlugins().iterator();

		while (i.hasNext())
		{
			AbstractSelverixPlugIn plugin = (AbstractSelverixPlugIn)i.next();
			
			// Mandatory plugins keep their registry order and come first; non-mandatory plugins
			// keep their order and come after. For example, registry [A optional, Core mandatory,
			// B optional] installs as Core, A, B.
			if (plugin.isMandatory())
			{
				all.add(plugin);
			}
			else
			{
				nonMandatory.add(plugin);
			}
		}

		all.addAll(nonMandatory);
		
		installPluginList(all);
		
		//center the window without resizing it
		reposition();
	}
	
	public SelverixMenuBar getSelverixMenuBar()
	{
		return m_menuBar;
	}

	public SelverixToolBarPanel getSelverixToolBar()
	{
		return m_toolBar;
	}

	private void installPluginList(Collection c)
	{
		Iterator i = c.iterator();

		while (i.hasNext())
		{
			AbstractSelverixPlugIn plugin = (AbstractSelverixPlugIn)i.next();
			plugin.install();
		}
	}

	private void installLookAndFeel()
	{
		AbstractLookAndFeelAdvisor advisor = null;
		Iterator i = PlugInRegistry.getDefault().getPlugins().iterator();
			
		// Mandatory plugins are skipped, and the loop stops at the first plugin that returns a
		// non-null advisor. The advisor is stored globally before it installs. An exception from
		// the install is printed and startup continues.
		while (i.hasNext() && advisor == null)
		{
			//skip framework
			AbstractSelverixPlugIn plugin = (AbstractSelverixPlugIn)i.next();

			if (plugin.isMandatory())
				continue;

			advisor = plugin.getLookAndFeelAdvisor();
		}
	
		AbstractLookAndFeelAdvisor.setAdvisor(advisor);
		
		try
		{
			advisor.installLookAndFeel(this);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	private Splash newSplash()
	{
		initSplashInfoFromPlugins();
		
		return new Splash(
			this,
			m_splashResource,
			false,
			m_progressPoint,
			m_textColor,
			m_progressOutlineColor,
			m_progressColor,
			m_productBadges);
	}

	private void initSplashInfoFromPlugins()
	{
		m_productBadges = new Vector();
		
		AbstractSelverixPlugIn plugin = null;
		AbstractSelverixPlugIn mandatoryPlugin = null;

		// count is the total number of plugins. When it is above two, branding comes from the last
		// mandatory plugin seen, and the badges of all non-mandatory plugins are collected.
		// Otherwise, branding comes from the last non-mandatory plugin. For example, Core plus A
		// uses A's splash, while Core plus A plus B uses Core's splash with A's and B's badges.
		int count = PlugInRegistry.getDefault().getPlugins().size();
		Iterator i = PlugInRegistry.getDefault().getPlugins().iterator();

		while (i.hasNext())
		{
			AbstractSelverixPlugIn p = (AbstractSelverixPlugIn)i.next();
			
			if (p.isMandatory())
			{
				mandatoryPlugin = p;
			}
			else
			{	
				//populate the other info
				plugin = p;
				
				//get the optional classes branding badge
				String badge = plugin.getBrandingBadge();
				
				//badges are only shown in a
				//multi-product environment
				if (badge != null && count > 2)
				{
					Image image = IconFactory.getDefault().loadImage(badge);
					m_productBadges.add(image);
				}
			}
		}

		if (count > 2)
			plugin = mandatoryPlugin;

		m_splashResource = plugin.getSplashResource();
		m_textColor = plugin.getRunningTextColor();
		m_progressPoint = plugin.getProgressBartPosition();
		m_progressOutlineColor = plugin.getProgressBarOutlineColor();
		m_progressColor = plugin.getProgressBarColor();
	}
	
	private void createFrameIconAndTitle()
	{
		String result = null;
		String mandatoryIcon = null;
		String title = null;
		int count = 0;

		Iterator i = PlugInRegistry.getDefault().getPlugins().iterator();

		while (i.hasNext())
		{
			// Every plugin is counted, so the "more than two" threshold here matches the one used
			// for the splash.
			count ++;
			AbstractSelverixPlugIn plugin = (AbstractSelverixPlugIn)i.next();
			
			if (plugin.isMandatory())
			{
				mandatoryIcon = plugin.getFrameIconResource();
			}
			else
			{
				// Of the non-mandatory plugins, the last one in registry order supplies the title
				// and icon.
				result = plugin.getFrameIconResource();

				title = plugin.getName();
			}
		}

		//a multi-product environment uses the generic title and icon
		if (count > 2)
		{
			title = "Selverix Studio";
			result = mandatoryIcon;
		}
	
		setIconImage(IconFactory.getDefault().loadImage(result));
		
		ApplicationManager.getDefault().setApplicationTitle(title);
	}
	
	public SelverixContentPane getSelverixContentPane()
	{
		return m_contentPane;
	}
	
	private void onWindowOpened()
	{
		// invokeLater only calls run() on the event thread and never starts this Thread. The work
		// is queued, so it runs after windowOpened returns.
		SwingUtilities.invokeLater(new Thread()
		{
			public void run()
			{
				ErrorManager.getDefault().handleError("This is the notication icon.  From time to time notifications will arrive and flash in the lower right hand corner.  Just click on it to see more details.", 1);

				// loadSettings supplies this ID, falling back to "default" when the stored ID is
				// empty.
				EnvironmentManager.getDefault().setCurrentEnvironment(m_appManager.getLastEnvironmentID());
				showWelcome();
			}
		});
	}
	
	private void reposition()
	{
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = getPreferredSize();

		int x = (screen.width - frameSize.width) / 2;
		int y = (screen.height - frameSize.height) / 2;
		
		setLocation(x, y);
	}
	
	private void showWelcome()
	{
		WelcomeDialog dialog = new WelcomeDialog(this);
		dialog.showDialog();
	}
	
	private void onWindowClosing()
	{
		// This is switched before ExitAction runs so the frame does not exit on its own.
		// ExitAction receives a null event.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		ExitAction.getDefault().actionPerformed(null);
	}
	
	private class ShutdownHook extends Thread
	{
		public ShutdownHook()
		{
		}

		public void run()
		{
		}
	}
}

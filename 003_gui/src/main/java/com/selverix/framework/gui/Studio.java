package com.selverix.framework.gui;

import com.selverix.framework.gui.plugin.AbstractSelverixPlugIn;
import com.selverix.framework.gui.plugin.PlugInRegistry;

/**
 * Starts the studio: registers the studio product plugin, whose branding the splash, title and
 * look and feel come from, then builds the main frame (which registers the core plugin itself),
 * installs the plugins and shows the frame.
 */
public final class Studio
{
	private Studio()
	{
	}

	public static void main(String[] args)
	{
		// The plugin must be registered before the frame is built, since the splash, title and
		// look and feel are taken from it then.
		PlugInRegistry.getDefault().testAddPlugin(new StudioPlugIn());

		// Called before the frame is built; its result is not used here.
		ApplicationManager.getDefault();
		ApplicationFrame frame = new ApplicationFrame();
		frame.loadPlugins();
		frame.pack();
		frame.setVisible(true);
	}

	/**
	 * The product plugin of the studio; it adds nothing to the core plugin's menus and views.
	 */
	static class StudioPlugIn extends AbstractSelverixPlugIn
	{
		public String getID()
		{
			return "Studio";
		}

		public String getName()
		{
			return "Selverix Studio";
		}

		public String getDescription()
		{
			return "Selverix Studio";
		}

		public String getMajorVersion()
		{
			return "1";
		}

		public String getMinorVersion()
		{
			return "0";
		}

		public String getBrandingBadge()
		{
			// The studio has no branding badge image.
			return null;
		}
	}
}

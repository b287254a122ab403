package com.selverix.framework.gui.plugin.parm;

/**
 * Filled from plugin.xplugin by AbstractSelverixPlugIn.getPluginParm; all behaviour is inherited.
 */
public class PluginParm extends PluginParmHandler {
}

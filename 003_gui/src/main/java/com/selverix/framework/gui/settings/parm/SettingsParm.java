/*
 * Concrete class that adds nothing, taking all its behaviour from SettingsParmHandler.
 */
package com.selverix.framework.gui.settings.parm;

public class SettingsParm extends SettingsParmHandler
{
}

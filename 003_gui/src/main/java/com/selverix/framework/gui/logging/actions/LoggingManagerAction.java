/*
 * Supplies one shared action instance, created lazily by getDefault, whose init sets its name from
 * resource strings looked up by key.
 */
package com.selverix.framework.gui.logging.actions;

import com.selverix.framework.gui.action.AbstractSelverixAction;

import java.awt.event.ActionEvent;

public class LoggingManagerAction extends AbstractSelverixAction
{
    private static LoggingManagerAction m_instance = null;

    public static LoggingManagerAction getDefault()
    {
        // No synchronization guards this check, so the instance is built on the first call from
        // whichever thread makes it.
        if( m_instance == null )
            m_instance = new LoggingManagerAction();

        return m_instance;
    }

    /**
     * The constructor is private, so instances come only through getDefault.
     */
    private LoggingManagerAction()
    {
        super();
    }

    protected void init()
    {
        setName( getString("logging.manager.name") );
        setName( getString("logging.manager.description") );
    }

    public void actionPerformed( ActionEvent e )
    {
    }
}

package com.selverix.d2e.transform.common.pagefilter;

import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.XftMessages;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.transform.common.xft.parm.ss;
import com.selverix.d2e.transform.common.xft.parm.IdentifierBase;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 *  LocatorIdentifier
 *  This identifier refers to a locator by its name.
 *
 */
public class LocatorIdentifier 
{
    /**
     * debugContext - XFT debug context for this identifier.
     */
    private static final DebugContext identifierDebug =  
        Debug.getDC("com.selverix.d2e.transform.common.xft.hsa");
    
    /**
     * loadParmsDebug 
     */
    private static final DebugContext loadParmsDebug = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.XftIdentifier.loadParms");
        
    /**
     * setLocatorDebug 
     */
    private static final DebugContext  setLocatorDebug= Debug.getDC(
        "com.selverix.d2e.transform.common.xft.XftIdentifier.setLocator");
    
    /**
     * Locator used by this identifier.
     */
    private XftLocator locator = null;   
    
    /**
     * parms holds the parameters used to configure the identifier.
     */
    private ss parms;
    private XftSection source;
    private XftDocument context; 

    /**
     * LocatorIdentifier constructor.
     */
    public LocatorIdentifier(XftDocument doc,XftSection src, ss p) throws XftFieldException 
    {
        super();
        DebugContext dc = identifierDebug;
        dc.entry();
        
        // The context and source must both be set before setParms runs, because it uses them to
        // find the application.
        context = doc;
        source = src;
        
        setParms(p);
        
        dc.exit();
    }
    
    /**
     * setParms
     * @param p ss
     */
    public void setParms(ss p) throws XftFieldException
    {
        DebugContext dc = loadParmsDebug;
        dc.entry();
        parms = p;
        
        XftApplication app = null;
        // A non-null context takes priority. Source is used only when context is null, and then it
        // must not be null itself.
        if (context == null )
        {
            // only using source, so use source to look up app
            app = source.getManager();
        }
        else
        {            
            // we have a context, so use context to find app
            app = context.getContainer();        
        }
        
        if (dc.isEnabled(9))
        {
            dc.log(9, "Locator Name=" + ((IdentifierBase) parms).getLocatorName());
        }
        // The locator is looked up by the name in the parameters. The parms reference is replaced
        // before the lookup, so it is kept even when the lookup fails and the exception below is
        // thrown.
        locator = 
            app.getDefinitions().getLocator(((IdentifierBase) parms).getLocatorName());
        
        if (locator == null)
        {
            XftFieldException ex = new XftFieldException(
                    new Message(XftMessages.XFT_PARAMETER_INVALID
                        , "Locator Name"
                        , "XftIdentifier"
                        , ((IdentifierBase) parms).getLocatorName()));
            dc.exception(ex);
            throw ex;
        }
        
        dc.exit();
    }    
    
    /**
     * getParms
     * @return ss
     */
    public ss getParms()
    {
        return parms;
    }    
    
    /**
     * getLocator
     * @return XftLocator
     */
    public XftLocator getLocator()
    {
        return locator;
    }
    
    /**
     * setLocator
     * @param name XftLocator
     */
    public void setLocator(XftLocator name)    throws ParmException 
    {
        DebugContext dc = setLocatorDebug;
        dc.entry();
        
        // The parameters are kept in step by writing the new locator's name back into them; a null
        // locator would throw here.
        locator = name;
        ((IdentifierBase) parms).setLocatorName(locator.getLocatorName());
        
        dc.exit();
    }    
    
    /**
     * isVisible    
     * @return boolean
     */
    public boolean isVisible()
    {
        // The visible property is stored as the parameter's required flag.
        return ((IdentifierBase) parms).getRequired();
    }    
    
    /**
     * setVisible
     * @param visible boolean If true then set the visible property to true.
     * Otherwise the property will be set to false.
     */
    public void setVisible(boolean visible) throws ParmException
    {
        ((IdentifierBase) parms).setRequired(visible);
    }
    
    /**
     * getIndex
     * @return the confidence factor of the parameters
     */
    public int getIndex()
    {
        // The index is stored as the parameter's confidence factor.
        return ((IdentifierBase) parms).getConfidenceFactor();
    }
    
    /**
     * setIndex
     * @param ci the confidence factor
     */
    public void setIndex(int ci) throws ParmException
    {
        ((IdentifierBase) parms).setConfidenceFactor(ci);
    }
    
    /**
     * getSource
     * @return XftSection
     */
    public XftSection getSource()
    {
        return source;
    }
    
    /**
     * getContext
     * @return XftDocument
     */
    public XftDocument getContext()
    {
        return context;
    }
    
    /**
     * setSource
     * @param src XftSection
     */
    public void setSource(XftSection src)
    {
        source = src;
    }
    
    /**
     * setContext
     * @param context XftDocument
     */
    public void setContext(XftDocument context)
    {
        this.context = context;
    }
}

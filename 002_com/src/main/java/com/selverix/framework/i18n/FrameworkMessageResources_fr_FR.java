package com.selverix.framework.i18n;

import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Bundle for France. It overrides only TraceFileOpenMessage_text. Everything else falls back
 * through FrameworkMessageResources_fr to the base bundle, for both getString and the retrieve*
 * methods.
 */
public class FrameworkMessageResources_fr_FR extends ResourceBundle implements IFrameworkRetriever {

    /**
     * Contains only TraceFileOpenMessage_text. A null from handleGetObject for any other key
     * passes the lookup on to the parent.
     */
    final private static java.util.Properties m_properties = new java.util.Properties();

    /**
     * This must keep placeholder {0} for the file name, as the base text does.
     */
    private static final String TraceFileOpenMessage_text =
           "Le filee {0} a la ajar";
   
    static{
        // This key matches the one method here that returns a local constant,
        // retrieveTraceFileOpenMessageText. Both must change together.
        m_properties.setProperty("TraceFileOpenMessage_text", TraceFileOpenMessage_text);
        
    }
    
    /**
     * Returns an enumeration of the keys for this Framework bundle
     * @return Enumeration
     */
    public Enumeration getKeys() { return m_properties.propertyNames(); }

    /**
     * Returns a property identified by "key"
     * @param key
     * @return Object
     */
    public Object handleGetObject(String key){ return m_properties.getProperty(key); }
    
    /**
     * Assigned only by setParent. It is null, and delegation throws NullPointerException, if this
     * bundle is used without a parent.
     */
    private IFrameworkRetriever m_myRetrieverParent = null;
    
    /**
     * Delegation goes to the _fr bundle when that is the parent, so a value overridden there, such
     * as ResourceNotFoundMessage_text, is used instead of the base text. The cast requires the
     * parent to implement IFrameworkRetriever.
     */
    protected void setParent(ResourceBundle parent) {
        super.setParent(parent);
        m_myRetrieverParent = (IFrameworkRetriever) parent;
    }
    
    /**
     * Returns the value of key "ResourceNotFoundMessage_text" in the localized resource bundle
     * @return String
     */
    public final String retrieveResourceNotFoundMessageText() { return m_myRetrieverParent.retrieveResourceNotFoundMessageText(); }

    /**
     * Returns the value of key "ResourceNotFoundMessage_help" in the localized resource bundle
     * @return String
     */
    public final String retrieveResourceNotFoundMessageHelp() { return m_myRetrieverParent.retrieveResourceNotFoundMessageHelp(); }

    /**
     * Returns the value of key "TraceFileOpenMessage_text" in the localized resource bundle
     * @return String
     */
    public final String retrieveTraceFileOpenMessageText() { return TraceFileOpenMessage_text; }

    /**
     * Returns the value of key "TraceFileOpenMessage_help" in the localized resource bundle
     * @return String
     */
    public final String retrieveTraceFileOpenMessageHelp() { return m_myRetrieverParent.retrieveTraceFileOpenMessageHelp(); }

    /**
     * Returns the value of key "InfoNoArgsMessage_text" in the localized resource bundle
     * @return String
     */
    public final String retrieveInfoNoArgsMessageText() { return m_myRetrieverParent.retrieveInfoNoArgsMessageText(); }

    /**
     * Returns the value of key "InfoNoArgsMessage_help" in the localized resource bundle
     * @return String
     */
    public final String retrieveInfoNoArgsMessageHelp() { return m_myRetrieverParent.retrieveInfoNoArgsMessageHelp(); }

    /**
     * Returns the value of key "DebugStartingMessage_text" in the localized resource bundle
     * @return String
     */
    public final String retrieveDebugStartingMessageText() { return m_myRetrieverParent.retrieveDebugStartingMessageText(); }

    /**
     * Returns the value of key "DebugStartingMessage_help" in the localized resource bundle
     * @return String
     */
    public final String retrieveDebugStartingMessageHelp() { return m_myRetrieverParent.retrieveDebugStartingMessageHelp(); }

    /**
     * Returns the value of key "ResTypeEnum_OVERLAY_text" in the localized resource bundle
     * @return String
     */
    public final String retrieveResTypeEnum_OVERLAY_Text() { return m_myRetrieverParent.retrieveResTypeEnum_OVERLAY_Text(); }

    /**
     * Returns the value of key "ResTypeEnum_OVERLAY_help" in the localized resource bundle
     * @return String
     */
    public final String retrieveResTypeEnum_OVERLAY_Help() { return m_myRetrieverParent.retrieveResTypeEnum_OVERLAY_Help(); }

    /**
     * Returns the value of key "ResTypeEnum_PAGESEG_text" in the localized resource bundle
     * @return String
     */
    public final String retrieveResTypeEnum_PAGESEG_Text() { return m_myRetrieverParent.retrieveResTypeEnum_PAGESEG_Text(); }

    /**
     * Returns the value of key "ResTypeEnum_PAGESEG_help" in the localized resource bundle
     * @return String
     */
    public final String retrieveResTypeEnum_PAGESEG_Help() { return m_myRetrieverParent.retrieveResTypeEnum_PAGESEG_Help(); }

}

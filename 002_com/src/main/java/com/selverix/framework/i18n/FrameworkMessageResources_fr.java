package com.selverix.framework.i18n;

import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * French bundle. It overrides only the keys it stores. All other keys are resolved by
 * ResourceBundle through the parent chain, because handleGetObject returns null for them.
 */
public class FrameworkMessageResources_fr extends ResourceBundle implements IFrameworkRetriever {

    /**
     * Holds only the translated keys. getKeys on ResourceBundle also merges in the parent's keys.
     */
    final private static java.util.Properties m_properties = new java.util.Properties();

    /**
     * Placeholders are reordered to {2}, {0}, {1}, but each index keeps the base meaning of type,
     * name and page. Callers must pass the arguments in the base order.
     */
    private static final String ResourceNotFoundMessage_text =
        "Occuri a la page {2}, le resource \"{0}\", {1}, a la net founded";
    private static final String ResTypeEnum_OVERLAY_text =
        "Overlay a la AFP";
    private static final String ResTypeEnum_PAGESEG_text =
        "Page Segment a la AFP";
   
    static{
        // Any key added here must also have its retrieve* method changed to return the local
        // constant. Otherwise getString and the typed retrievers give different text.
        m_properties.setProperty("ResourceNotFoundMessage_text", ResourceNotFoundMessage_text);
        m_properties.setProperty("ResTypeEnum_OVERLAY_text", ResTypeEnum_OVERLAY_text);
        m_properties.setProperty("ResTypeEnum_PAGESEG_text", ResTypeEnum_PAGESEG_text);
        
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
     * This stays null until ResourceBundle calls setParent. Any delegating retrieve* method called
     * before that throws NullPointerException.
     */
    private IFrameworkRetriever m_myRetrieverParent = null;
    
    /**
     * The parent is kept both in ResourceBundle, for getString fallback, and in typed form, so
     * that the retrieve* methods can delegate. The cast throws ClassCastException if the parent
     * bundle does not implement IFrameworkRetriever.
     */
    protected void setParent(ResourceBundle parent) {
        super.setParent(parent);
        m_myRetrieverParent = (IFrameworkRetriever) parent;
    }
    
    /**
     * Returns the value of key "ResourceNotFoundMessage_text" in the localized resource bundle
     * @return String
     */
    public final String retrieveResourceNotFoundMessageText() { return ResourceNotFoundMessage_text; }

    /**
     * Returns the value of key "ResourceNotFoundMessage_help" in the localized resource bundle
     * @return String
     */
    public final String retrieveResourceNotFoundMessageHelp() { return m_myRetrieverParent.retrieveResourceNotFoundMessageHelp(); }

    /**
     * Returns the value of key "TraceFileOpenMessage_text" in the localized resource bundle
     * @return String
     */
    public final String retrieveTraceFileOpenMessageText() { return m_myRetrieverParent.retrieveTraceFileOpenMessageText(); }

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
    public final String retrieveResTypeEnum_OVERLAY_Text() { return ResTypeEnum_OVERLAY_text; }

    /**
     * Returns the value of key "ResTypeEnum_OVERLAY_help" in the localized resource bundle
     * @return String
     */
    public final String retrieveResTypeEnum_OVERLAY_Help() { return m_myRetrieverParent.retrieveResTypeEnum_OVERLAY_Help(); }

    /**
     * Returns the value of key "ResTypeEnum_PAGESEG_text" in the localized resource bundle
     * @return String
     */
    public final String retrieveResTypeEnum_PAGESEG_Text() { return ResTypeEnum_PAGESEG_text; }

    /**
     * Returns the value of key "ResTypeEnum_PAGESEG_help" in the localized resource bundle
     * @return String
     */
    public final String retrieveResTypeEnum_PAGESEG_Help() { return m_myRetrieverParent.retrieveResTypeEnum_PAGESEG_Help(); }

}

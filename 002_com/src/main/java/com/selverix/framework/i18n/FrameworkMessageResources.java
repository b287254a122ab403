package com.selverix.framework.i18n;

import com.selverix.framework.util.ResourceBundleWrapper;

import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Base bundle at the end of the locale chain. It registers every key in m_properties for
 * ResourceBundle lookup and also implements IFrameworkRetriever, returning its own constants so
 * that locale bundles can delegate typed calls to it.
 */
public class FrameworkMessageResources extends ResourceBundle implements IFrameworkRetriever {

    /**
     * The getLocalized* methods cast this wrapper's bundle to IFrameworkRetriever, so every bundle
     * it can resolve to, for any locale, must implement that interface.
     */
    final private static ResourceBundleWrapper m_myResources = ResourceBundleWrapper.getBundleWrapper("com.selverix.framework.i18n.FrameworkMessageResources");

    /**
     * Backs getKeys and handleGetObject. It is filled once in the static block and never changed
     * afterwards.
     */
    final private static java.util.Properties m_properties = new java.util.Properties();

    // ############ ResourceNotFoundMessage ##############
    private static final String ResourceNotFoundMessage_text =
       "The {0} resource \"{1}\" could not be found on page {2}";
    /**
     * The text uses {0} for the resource type, {1} for the resource name and {2} for the page.
     * Translations may reorder the placeholders but must keep each index meaning the same.
     */
    private static final String ResourceNotFoundMessage_help =
       "A required resource could not be located.  The job will continue if "+
       "recovery can be made, otherwise the job will end prematurely.  "+
       "Either way, the output is subject to fault.";
    
    
    // ############ TraceFileOpenMessage ##############
    private static final String TraceFileOpenMessage_text =
           "File {0} has been openned";
    /**
     * An empty string is still a value, so handleGetObject returns "" rather than null.
     * ResourceBundle only falls back to a parent bundle on null, so a key stored as "" ends the
     * lookup at the bundle that holds it.
     */
    private static final String TraceFileOpenMessage_help ="";
    
    // ############ InfoNoArgsMessage ##############
    private static final String InfoNoArgsMessage_text =
           "This test a message with no args";
    private static final String InfoNoArgsMessage_help ="";
    
    // ############ DebugStartingMessage ##############
    private static final String DebugStartingMessage_text =
           "This test a debug message with no args";
    private static final String DebugStartingMessage_help ="";

    
    /**
     * The ResTypeEnum entries give display and help text for resource types. They are looked up
     * through the same bundle chain as the messages.
     */
    private static final String ResTypeEnum_OVERLAY_text =
           "An AFP Overlay";
    
    private static final String ResTypeEnum_OVERLAY_help =
        "This represents an AFP Overlay. See Modca manual So and So for more information.";
 
    private static final String ResTypeEnum_PAGESEG_text =
           "An AFP Page Segment";
    
    private static final String ResTypeEnum_PAGESEG_help ="";
   
    static{
        // Each property name must equal the matching KEY_FOR_* constant below. If they differ,
        // lookups by the constant return null from this bundle and end in
        // MissingResourceException.
        m_properties.setProperty("ResourceNotFoundMessage_text", ResourceNotFoundMessage_text);
        m_properties.setProperty("ResourceNotFoundMessage_help", ResourceNotFoundMessage_help);
        
        m_properties.setProperty("TraceFileOpenMessage_text", TraceFileOpenMessage_text);
        m_properties.setProperty("TraceFileOpenMessage_help", TraceFileOpenMessage_help);
        
        m_properties.setProperty("InfoNoArgsMessage_text", InfoNoArgsMessage_text);
        m_properties.setProperty("InfoNoArgsMessage_help", InfoNoArgsMessage_help);
        
        
        m_properties.setProperty("DebugStartingMessage_text", DebugStartingMessage_text);
        m_properties.setProperty("DebugStartingMessage_help", DebugStartingMessage_help);
        
        // ResTypeEnum
        m_properties.setProperty("ResTypeEnum_OVERLAY_text", ResTypeEnum_OVERLAY_text);
        m_properties.setProperty("ResTypeEnum_OVERLAY_help", ResTypeEnum_OVERLAY_help);
        m_properties.setProperty("ResTypeEnum_PAGESEG_text", ResTypeEnum_PAGESEG_text);
        m_properties.setProperty("ResTypeEnum_PAGESEG_help", ResTypeEnum_PAGESEG_help);
        
    }
    
    /**
     * Returns the ResourceBundleWrapper that contains this factory's messages bundle
     * @return ResourceBundleWrapper
     */
    public static ResourceBundleWrapper getResources(){ return m_myResources; }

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

	
    // ############ ResourceNotFoundMessage ##############
	public static final String KEY_FOR_ResourceNotFoundMessage_text = "ResourceNotFoundMessage_text";
    /**
     * Public key names for callers that use getString. Renaming one requires changing the matching
     * setProperty key in the static block and the same key in every locale bundle.
     */
    public static final String KEY_FOR_ResourceNotFoundMessage_help = "ResourceNotFoundMessage_help";
    
    // ############ TraceFileOpenMessage ##############
    public static final String KEY_FOR_TraceFileOpenMessage_text = "TraceFileOpenMessage_text";
    public static final String KEY_FOR_TraceFileOpenMessage_help = "TraceFileOpenMessage_help";
    
    // ############ InfoNoArgsMessage ##############
    public static final String KEY_FOR_InfoNoArgsMessage_text = "InfoNoArgsMessage_text";
    public static final String KEY_FOR_InfoNoArgsMessage_help = "InfoNoArgsMessage_help";
    
    // ############ DebugStartingMessage ##############
    public static final String KEY_FOR_DebugStartingMessage_text = "DebugStartingMessage_text";
    public static final String KEY_FOR_DebugStartingMessage_help = "DebugStartingMessage_help";
    
    // ############ ResTypeEnum.OVERLAY ##############
    public static final String KEY_FOR_ResTypeEnum_OVERLAY_text = "ResTypeEnum_OVERLAY_text";
    public static final String KEY_FOR_ResTypeEnum_OVERLAY_help = "ResTypeEnum_OVERLAY_help";
    
    // ############ ResTypeEnum.PAGE SEGMENT ##############
    public static final String KEY_FOR_ResTypeEnum_PAGESEG_text = "ResTypeEnum_PAGESEG_text";
    public static final String KEY_FOR_ResTypeEnum_PAGESEG_help = "ResTypeEnum_PAGESEG_help";
    
    /**
     * Convenience method to retrieve the text for the "ResourceNotFoundMessage" localized property
     * @return String
     */
    public static String getLocalizedResourceNotFoundMessageText(){ return ((IFrameworkRetriever)m_myResources.getBundle()).retrieveResourceNotFoundMessageText();}
    
    /**
     * Returns the parent class-implemented value of key "ResourceNotFoundMessage_text"
     * @return String
     */
    public final String retrieveResourceNotFoundMessageText() { return ResourceNotFoundMessage_text; }

    /**
     * Convenience method to retrieve the help text for the "ResourceNotFoundMessage" localized property
     * @return String
     */
    public static String getLocalizedResourceNotFoundMessageHelp(){ return ((IFrameworkRetriever)m_myResources.getBundle()).retrieveResourceNotFoundMessageHelp(); }
    
    /**
     * Returns the parent class-implemented value of key "ResourceNotFoundMessage_help"
     * @return String
     */
    public final String retrieveResourceNotFoundMessageHelp() { return ResourceNotFoundMessage_help; }

    /**
     * Convenience method to retrieve the text for the TraceFileOpenMessage localized property
     * @return String
     */
    public static String getLocalizedTraceFileOpenMessageText(){ return ((IFrameworkRetriever)m_myResources.getBundle()).retrieveTraceFileOpenMessageText(); }

    /**
     * Returns the parent class-implemented value of key "TraceFileOpenMessage_text"
     * @return String
     */
    public final String retrieveTraceFileOpenMessageText() { return TraceFileOpenMessage_text; }

    /**
     * Convenience method to retrieve the help text for the TraceFileOpenMessage localized property
     * @return String
     */
    public static String getLocalizedTraceFileOpenMessageHelp(){ return ((IFrameworkRetriever)m_myResources.getBundle()).retrieveTraceFileOpenMessageHelp(); }

    /**
     * Returns the parent class-implemented value of key "TraceFileOpenMessage_help"
     * @return String
     */
    public final String retrieveTraceFileOpenMessageHelp() { return TraceFileOpenMessage_help; }

    /**
     * Convenience method to retrieve the text for the InfoNoArgsMessage localized property
     * @return String
     */
    public static String getLocalizedInfoNoArgsMessageText(){ return ((IFrameworkRetriever)m_myResources.getBundle()).retrieveInfoNoArgsMessageText(); }

    /**
     * Returns the parent class-implemented value of key "InfoNoArgsMessage_text"
     * @return String
     */
    public final String retrieveInfoNoArgsMessageText() { return InfoNoArgsMessage_text; }

    /**
     * Convenience method to retrieve the help text for the InfoNoArgsMessage localized property
     * @return String
     */
    public static String getLocalizedInfoNoArgsMessageHelp(){ return ((IFrameworkRetriever)m_myResources.getBundle()).retrieveInfoNoArgsMessageHelp(); }
    
    /**
     * Returns the parent class-implemented value of key "InfoNoArgsMessage_help"
     * @return String
     */
    public final String retrieveInfoNoArgsMessageHelp() { return InfoNoArgsMessage_help; }

    /**
     * Convenience method to retrieve the text for the DebugStartingMessage localized property
     * @return String
     */
    public static String getLocalizedDebugStartingMessageText(){ return ((IFrameworkRetriever)m_myResources.getBundle()).retrieveDebugStartingMessageText(); }

    /**
     * Returns the parent class-implemented value of key "DebugStartingMessage_text"
     * @return String
     */
    public final String retrieveDebugStartingMessageText() { return DebugStartingMessage_text; }

    /**
     * Convenience method to retrieve the help text for the DebugStartingMessage localized property
     * @return String
     */
    public static String getLocalizedDebugStartingMessageHelp(){ return ((IFrameworkRetriever)m_myResources.getBundle()).retrieveDebugStartingMessageHelp(); }

    /**
     * Returns the parent class-implemented value of key "DebugStartingMessage_help"
     * @return String
     */
    public final String retrieveDebugStartingMessageHelp() { return DebugStartingMessage_help; }


    
    /**
     * Convenience method to retrieve the text for the ResTypeEnum.OVERLAY localized property
     * @return String
     */
    public static String getLocalizedResTypeEnum_OVERLAY_Text(){ return ((IFrameworkRetriever)m_myResources.getBundle()).retrieveResTypeEnum_OVERLAY_Text(); }

    /**
     * Returns the parent class-implemented value of key "ResTypeEnum_OVERLAY_text"
     * @return String
     */
    public final String retrieveResTypeEnum_OVERLAY_Text() { return ResTypeEnum_OVERLAY_text; }

    /**
     * Convenience method to retrieve the help text for the ResTypeEnum.OVERLAY localized property
     * @return String
     */
    public static String getLocalizedResTypeEnum_OVERLAY_Help(){ return ((IFrameworkRetriever)m_myResources.getBundle()).retrieveResTypeEnum_OVERLAY_Help(); }

    /**
     * Returns the parent class-implemented value of key "ResTypeEnum_OVERLAY_help"
     * @return String
     */
    public final String retrieveResTypeEnum_OVERLAY_Help() { return ResTypeEnum_OVERLAY_help; }

    /**
     * Convenience method to retrieve the text for the ResTypeEnum.PAGE SEGMENT localized property
     * @return String
     */
    public static String getLocalizedResTypeEnum_PAGESEG_Text(){ return ((IFrameworkRetriever)m_myResources.getBundle()).retrieveResTypeEnum_PAGESEG_Text(); }

    /**
     * Returns the parent class-implemented value of key "ResTypeEnum_PAGESEG_text"
     * @return String
     */
    public final String retrieveResTypeEnum_PAGESEG_Text() { return ResTypeEnum_PAGESEG_text; }

    /**
     * Convenience method to retrieve the help text for the ResTypeEnum.PAGE SEGMENT localized property
     * @return String
     */
    public static String getLocalizedResTypeEnum_PAGESEG_Help(){ return ((IFrameworkRetriever)m_myResources.getBundle()).retrieveResTypeEnum_PAGESEG_Help(); }

    /**
     * Returns the parent class-implemented value of key "ResTypeEnum_PAGESEG_help"
     * @return String
     */
    public final String retrieveResTypeEnum_PAGESEG_Help() { return ResTypeEnum_PAGESEG_help; }

}

package com.selverix.framework.i18n;

/**
 * Typed accessors shared by all FrameworkMessageResources bundles. A locale bundle returns its own
 * constant for keys it translates and delegates the rest to its parent. The base bundle ends the
 * chain by returning its constants.
 */
interface IFrameworkRetriever {

    /** @return String parent class-implemented value of key "ResourceNotFoundMessage_text" */
    public String retrieveResourceNotFoundMessageText();
    /** @return String parent class-implemented value of key "ResourceNotFoundMessage_help" */
    public String retrieveResourceNotFoundMessageHelp();
    /** @return String parent class-implemented value of key "TraceFileOpenMessage_text" */
    public String retrieveTraceFileOpenMessageText();
    /** @return String parent class-implemented value of key "TraceFileOpenMessage_help" */
    public String retrieveTraceFileOpenMessageHelp();
    /** @return String parent class-implemented value of key "InfoNoArgsMessage_text" */
    public String retrieveInfoNoArgsMessageText();
    /** @return String parent class-implemented value of key "InfoNoArgsMessage_help" */
    public String retrieveInfoNoArgsMessageHelp();
    /** @return String parent class-implemented value of key "DebugStartingMessage_text" */
    public String retrieveDebugStartingMessageText();
    /** @return String parent class-implemented value of key "DebugStartingMessage_help" */
    public String retrieveDebugStartingMessageHelp();
    /** @return String parent class-implemented value of key "ResTypeEnum_OVERLAY_text" */
    public String retrieveResTypeEnum_OVERLAY_Text();
    /** @return String parent class-implemented value of key "ResTypeEnum_OVERLAY_help" */
    public String retrieveResTypeEnum_OVERLAY_Help();
    /** @return String parent class-implemented value of key "ResTypeEnum_PAGESEG_text" */
    public String retrieveResTypeEnum_PAGESEG_Text();
    /** @return String parent class-implemented value of key "ResTypeEnum_PAGESEG_help" */
    public String retrieveResTypeEnum_PAGESEG_Help();
    
}

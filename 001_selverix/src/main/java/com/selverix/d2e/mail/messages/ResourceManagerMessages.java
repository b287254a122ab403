/*
 * Defines the resource manager's message identifiers through a private constructor that tags each
 * with the component string "Resourcemanager", spelled as shown. Load and save outcomes come in
 * ERROR and INFORMATION pairs. The cache contents and statistics messages are INFORMATION, the
 * three flush messages are REQUEST, and the loader exception is an ERROR.
 */
package com.selverix.d2e.mail.messages;

public class ResourceManagerMessages extends MessageID
{
    private ResourceManagerMessages() {}
    
    private ResourceManagerMessages(int messageNumber, MessageType messageSeverity, String messageName)
    {
        super(messageNumber, messageSeverity, messageName, "Resourcemanager");
    }

    // error while loading/saving file 
    // Cache contents
    // Flush all resources request
    // Flush app resources request
    // flush system resources

    public static final ResourceManagerMessages RESOURCE_FILE_LOAD_ERROR = new ResourceManagerMessages(12000, MessageType.ERROR, "RESOURCE_FILE_LOAD_ERROR");
    /**
     * Numbers 12000 to 12009 are consecutive, so the next free one is 12010.
     */
    public static final ResourceManagerMessages RESOURCE_FILE_LOAD_OK = new ResourceManagerMessages(12001, MessageType.INFORMATION, "RESOURCE_FILE_LOAD_OK");
    public static final ResourceManagerMessages RESOURCE_FILE_SAVE_ERROR = new ResourceManagerMessages(12002, MessageType.ERROR, "RESOURCE_FILE_SAVE_ERROR");
    public static final ResourceManagerMessages RESOURCE_FILE_SAVE_OK = new ResourceManagerMessages(12003, MessageType.INFORMATION, "RESOURCE_FILE_SAVE_OK");
    public static final ResourceManagerMessages CACHE_CONTENTS = new ResourceManagerMessages(12004, MessageType.INFORMATION, "CACHE_CONTENTS");
    /**
     * Lacks the _REQUEST suffix of the two flush constants after it but shares their REQUEST
     * severity.
     */
    public static final ResourceManagerMessages FLUSH_SYSTEM_RESOURCES = new ResourceManagerMessages(12005, MessageType.REQUEST, "FLUSH_SYSTEM_RESOURCES");
    public static final ResourceManagerMessages FLUSH_ALL_RESOURCES_REQUEST = new ResourceManagerMessages(12006, MessageType.REQUEST, "FLUSH_ALL_RESOURCES_REQUEST");
    public static final ResourceManagerMessages FLUSH_APP_RESOURCES_REQUEST = new ResourceManagerMessages(12007, MessageType.REQUEST, "FLUSH_APP_RESOURCES_REQUEST");
    public static final ResourceManagerMessages RESOURCE_LOADER_EXCEPTION = new ResourceManagerMessages(12008, MessageType.ERROR, "RESOURCE_LOADER_EXCEPTION");
    public static final ResourceManagerMessages CACHE_STATISTICS = new ResourceManagerMessages(12009, MessageType.INFORMATION, "CACHE_STATISTICS");
}

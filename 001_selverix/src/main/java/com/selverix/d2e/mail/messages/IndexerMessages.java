/*
 * Provides the single Indexer message identifier, a WARNING numbered 34000, created through a
 * private constructor so no further instances can exist.
 */
package com.selverix.d2e.mail.messages;

public class IndexerMessages extends MessageID
{
    private IndexerMessages() {}
    
    private IndexerMessages(int messageNumber, MessageType messageSeverity, String messageName)
    {
        super(messageNumber, messageSeverity, messageName, "Indexer");
    }

    public static final IndexerMessages INVALID_SUBSTRING = new IndexerMessages(34000, MessageType.WARNING, "INVALID_SUBSTRING");

}

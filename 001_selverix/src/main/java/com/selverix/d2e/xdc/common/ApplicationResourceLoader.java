/*
 * Supplies an XdcApplication as a resource: the constructor records a path and optionally an open
 * stream, and getResource builds a fresh XdcApplication, loading it from the stream when one was
 * given and from the path otherwise, logging through the shared static logger. A successful load
 * copies the application's cache type over the JOB default, so getCacheType2 reflects the file
 * only after getResource has run. Any load failure becomes a ResourceException carrying an
 * invalid-application message.
 */
package com.selverix.d2e.xdc.common;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.log.LegacyLogger;
import com.selverix.d2e.log.MessageLog;
import com.selverix.d2e.log.SystemLogEntry;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.d2e.resource.CacheType;
import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.resource.ResourceException;
import com.selverix.d2e.resource.ResourceProvider;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.InputStream;

/**
 * Loads an XDC application file as a resource.
 *
 */
public class ApplicationResourceLoader implements ResourceProvider {
    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.types.ApplicationResourceLoader.load");

    private String path;
    /**
     * When null, getResource reads from path; when set, path is only recorded on the application.
     */
    private InputStream stream = null;
    /**
     * Stays JOB until getResource succeeds.
     */
    private CacheType cacheType = CacheType.JOB;
    
    private static MessageLog logger;

    static {
        SystemLogEntry entry = new SystemLogEntry("System.XdcApplicationResourceLoader");
        logger = new LegacyLogger(entry);
    }

    public ApplicationResourceLoader(String filepath) {
        this.path = filepath;
    }

    public ApplicationResourceLoader(String filepath, InputStream inStream) {
        this.path = filepath;
        this.stream = inStream;
    }

    public CacheType getCacheType2() {
        return cacheType;
    }

    public IResource getResource() throws ResourceException {
        debugContext.entry();

        XdcApplication app = new XdcApplication();
        try {
            if (stream != null) {
                app.loadFromStreamWithLogger(path, stream, logger);
            } else {
                app.loadFromPathWithLogger(path, logger);
            }
            // Copied so that getCacheType2 reports the cache setting read from the loaded file.
            cacheType = app.getCacheType();
            debugContext.exit();
            return app;
        } catch (Exception e) {
            debugContext.exception(e);
            // For a SelverixException the root cause supplies both the message text and the
            // wrapped cause; any other exception is used as it is.
            Exception re = e;
            if (e instanceof SelverixException) {
                re = ((SelverixException)e).getRootCause();
            }
            throw new ResourceException(new Message(JobMessages2.INVALID_APPLICATION,
                    re.toString()), re);
        }
    }
}

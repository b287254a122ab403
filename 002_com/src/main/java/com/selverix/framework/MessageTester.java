/*
 * Sends the same four framework messages to a SystemOutLogger three times: first under the
 * starting locale, then after ResourceBundleWrapper is reset to French, then to Chinese. The
 * output of the rounds can be compared to check the localized text.
 */
package com.selverix.framework;

import com.selverix.framework.util.ResourceBundleWrapper;
import com.selverix.framework.util.message.SystemOutLogger;

import java.util.Locale;

public class MessageTester {


    public static void main(String[] args) 
    {
        SystemOutLogger logger = new SystemOutLogger();
        // "myname" and 12 fill the resource name and line number of the warning.
        FrameworkMessages.issueResourceNotFound(logger,FrameworkMessages.ResType_PAGESEG, "myname", 12);
        FrameworkMessages.issueTraceFileOpen(logger,"myfile");
        FrameworkMessages.issueInfoNoArgs(logger);
        FrameworkMessages.issueDebugStarting(logger);
        
        // From here on, calls run under the French locale set on ResourceBundleWrapper.
        ResourceBundleWrapper.resetLocale(Locale.FRENCH);
        FrameworkMessages.issueResourceNotFound(logger,FrameworkMessages.ResType_PAGESEG, "myname", 12);
        FrameworkMessages.issueTraceFileOpen(logger,"myfile");
        FrameworkMessages.issueInfoNoArgs(logger);
        FrameworkMessages.issueDebugStarting(logger);
        
        // The third round repeats the calls under the Chinese locale.
        ResourceBundleWrapper.resetLocale(Locale.CHINESE);
        FrameworkMessages.issueResourceNotFound(logger,FrameworkMessages.ResType_PAGESEG, "myname", 12);
        FrameworkMessages.issueTraceFileOpen(logger,"myfile");
        FrameworkMessages.issueInfoNoArgs(logger);
        FrameworkMessages.issueDebugStarting(logger);
    }
}

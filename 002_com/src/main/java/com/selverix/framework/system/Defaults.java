package com.selverix.framework.system;

import com.selverix.framework.environment.SelverixEnvironmentV1;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.SystemOutLogger;

import java.io.File;

/**
 * Default settings of the framework: where environments are stored, which
 * environment implementation is used and the logger of the main program.
 */
public class Defaults {

    /**
     * @return the directory of the environment files, ending with a separator: the
     * selverix.framework.environment.location property where set (the studio sets it), else the
     * environments directory below the working directory.
     */
    public static String getEnvironmentLocation() {
        // The property value is used as is, so when set it must end with a separator itself. E.g.
        // working directory /work gives /work/environments/.
        return System.getProperty("selverix.framework.environment.location",
                System.getProperty("user.dir") + File.separator + "environments" + File.separator);
    }

    /**
     * @return the extension of the environment files.
     */
    public static String getEnvironmentExtension() {
        // Includes the leading dot, so it is appended directly to a base name.
        return ".environment";
    }

    /**
     * @return the class name of the IEnvironment implementation.
     */
    public static String getEnvironmentImplementationClass() {
        return SelverixEnvironmentV1.class.getName();
    }

    /**
     * @return the logger of the main program, writing to System.out.
     */
    public static ISelverixLogger constructMainLogger() {
        return new SystemOutLogger();
    }
}

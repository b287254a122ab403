package com.selverix.framework.gui.netbeans.editor;

/**
 * The editor's options, shared by all its parts: the JDK, class and source paths, the class run
 * with its arguments, where compiled classes go and how files are saved.
 */
public class OptionsProvider {

    /**
     * One shared instance, made on the first getDefault call. The private constructor keeps every
     * part of the editor reading the same options.
     */
    private static OptionsProvider m_instance;

    /**
     * Defaults to the java.home property of the running JVM.
     */
    private String m_javaHome = System.getProperty("java.home");

    /**
     * Command line, arguments, class path and source path all start empty.
     */
    private String m_commandLine = "";

    private String m_args = "";

    private String m_classPath = "";

    private String m_sourcePath = "";

    /**
     * By default compiled classes go to the current working directory.
     */
    private String m_outputPath = ".";

    /**
     * Safe save is on and backups are off until set otherwise.
     */
    private boolean m_safeSave = true;

    private boolean m_createBackup = false;

    public static OptionsProvider getDefault() {
        if (m_instance == null) {
            m_instance = new OptionsProvider();
        }
        return m_instance;
    }

    private OptionsProvider() {
    }

    public String getJavaHome() {
        return m_javaHome;
    }

    /**
     * Setters store the value as given, with no check.
     */
    public void setJavaHome(String javaHome) {
        m_javaHome = javaHome;
    }

    public String getCommandLine() {
        return m_commandLine;
    }

    public void setCommandLine(String commandLine) {
        m_commandLine = commandLine;
    }

    public String getArgs() {
        return m_args;
    }

    public void setArgs(String args) {
        m_args = args;
    }

    public String getClassPath() {
        return m_classPath;
    }

    public void setClassPath(String classPath) {
        m_classPath = classPath;
    }

    public String getSourcePath() {
        return m_sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        m_sourcePath = sourcePath;
    }

    /**
     * Where compiled classes go.
     */
    public String getOutputPath() {
        return m_outputPath;
    }

    public void setOutputPath(String outputPath) {
        m_outputPath = outputPath;
    }

    /**
     * Whether a save writes a temporary file first and replaces the file only when that worked.
     */
    public boolean getSafeSave() {
        return m_safeSave;
    }

    public void setSafeSave(boolean safeSave) {
        m_safeSave = safeSave;
    }

    /**
     * Whether a save keeps the old file as a backup.
     */
    public boolean getCreateBackup() {
        return m_createBackup;
    }

    public void setCreateBackup(boolean createBackup) {
        m_createBackup = createBackup;
    }
}

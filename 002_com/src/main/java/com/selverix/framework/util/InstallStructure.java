package com.selverix.framework.util;

import java.io.File;

/**
 * An instance of this class represents all of the directories that make up the structure 
 * of an installation.
 * 
 * If the "ots.home" system property is not set, the installation is treated as classic and 
 * all paths are resolved relative to the working directory. Otherwise the paths are derived 
 * from the "ots.home", "ots.install" and "ots.workarea" system properties.
 * 
 * This class has 2 main roles: 
 * 1. This class abstracts the set of system properties, places the results in member
 *    variables, and provides simple accessor methods to retrieve the paths.
 * 2. This class provides a method that determines if the current install is classic.
 */
public class InstallStructure 
{
   public static final String PRODUCT_HOME_KEY = "ots.home";
   public static final String PRODUCT_INSTALL_KEY = "ots.install";
   public static final String PRODUCT_INSTANCE_KEY = "ots.instance";
   public static final String PRODUCT_STARTUP_MODE_KEY = "ots.startup.mode";
   public static final String BASE_REPO_KEY = "base.repository.dir";
   public static final String SAMPLE_APPLICATIONS_KEY = "sample.application";
   public static final String WORKAREA_KEY = "ots.workarea";

   /////
   // Static

   /** The singleton instance of this class */
   static private final InstallStructure m_structure = new InstallStructure();
   
   /**
    * The instance is built during class loading, so properties must be set before the first use of
    * this class.
    */
   static public InstallStructure getInstance()
   {
      return m_structure;
   }
   
   ////////// 
   // private:
   
   /** True if no "ots.home" system property is set */
   private boolean m_isClasic;
   
    private File m_homeFile;
    private File m_installFile;
    private String m_homePath;
    private String m_installPath;
    private String m_docsFolder;
    private String m_parserDbFolder;
    private String m_libCommon;
    private String m_configFolder;
    private String m_earDistFolder;
    private String m_tomcatDistFolder;

    /** Hide this constructor, access the singleton by calling the getInstance() method */
   private InstallStructure()
   {
       init();
   }
    
    
    /**
     * This is public, so it can be called again after changing system properties. It overwrites
     * every field set on that path, but a field left unset there keeps its earlier value.
     */
    public void init()
    {
        String otsHome  =  System.getProperty(PRODUCT_HOME_KEY);
        
       // The install counts as classic only when ots.home is absent. The ots.install and
       // ots.workarea properties are ignored in that case.
       m_isClasic = (otsHome==null);
        
        if ( m_isClasic )
        {
            // A classic install takes the home as two levels above the working directory. For
            // example, working directory /opt/app/bin/run gives /opt/app.
            m_homeFile = makeAbsolute("../..");
            // Backslashes become forward slashes so the appended "/docs"-style suffixes form
            // consistent paths on Windows too.
            m_homePath = m_homeFile.getAbsolutePath().replace('\\','/');
            m_installFile = m_homeFile;
            m_installPath = m_homePath;
            m_docsFolder  = m_installPath + "/docs";
            m_parserDbFolder = m_installPath + "/dev-studio/parserDB";
            m_libCommon   = m_installPath + "/lib/common";
            m_configFolder = m_installPath + "/config";
            // The classic layout leaves m_tomcatDistFolder null.
            m_earDistFolder = m_installPath + "/dist";             //  ear file
            // assign default value, if that would not overwrite any specified value
            String sampApp =  System.getProperty(SAMPLE_APPLICATIONS_KEY);
            // This only sets sample.application when it is absent, so a value given on the command
            // line wins. Other code reads it through System properties, not through this class.
            if ( sampApp == null ) {
                System.setProperty(SAMPLE_APPLICATIONS_KEY, m_installPath + "/sampleApplication");
            }
        }
        else
        {
            m_homeFile = makeAbsolute(otsHome);
            m_homePath = m_homeFile.getAbsolutePath().replace('\\','/');           
            
            String basePath = m_homePath;
            String workArea  =  System.getProperty(WORKAREA_KEY, otsHome);
            // Relative work-area paths resolve against the working directory, not against
            // ots.home. When ots.workarea is unset, the default is otsHome, so basePath stays
            // m_homePath.
            if ( ! otsHome.equals(workArea) ) {
                File baseFile = makeAbsolute(workArea);
                basePath = baseFile.getAbsolutePath().replace('\\','/');                 
            }
            
            String otsInstall = System.getProperty(PRODUCT_INSTALL_KEY);
            m_docsFolder  = m_homePath + "/docs";
            
            // Without ots.install, m_installFile, m_installPath, m_libCommon, m_parserDbFolder,
            // m_configFolder and both dist folders stay null, so their getters return null.
            if ( otsInstall != null ) {   // if there is no install, attempt no file paths based on it
                m_installFile = makeAbsolute(otsInstall);
                m_installPath = m_installFile.getAbsolutePath().replace('\\','/');
                m_libCommon   = m_installPath + "/lib/common";
                m_parserDbFolder = m_installPath + "/dev-studio/parserDB";
                m_configFolder = m_installPath + "/config";
                m_earDistFolder = basePath   + "/web/appserver";  // AppServer ear file, which is in otsWorkArea, not ots.home
                m_tomcatDistFolder = basePath + "/web/tomcat";     // Tomcat WAR file, which is in otsWorkArea, not ots.home
                // assign default value, if that would not overwrite any specified value
                String sampApp =  System.getProperty(SAMPLE_APPLICATIONS_KEY);
                if ( sampApp == null ) {
                    System.setProperty(SAMPLE_APPLICATIONS_KEY, m_installPath + "/sampleApplication");
                }
            }
        }
    }
    
    public File getHome()
    {
        return m_homeFile;
    }
    
    public File getInstall()
    {
        return m_installFile;
    }
    
    public String getDocsFolder()
    {
        return m_docsFolder;
    }
    
    public String getLibCommon()
    {
        return m_libCommon;
    }
    
    public String getParserDBFolder()
    {
        return m_parserDbFolder;
    }
    
    public String getConfigFolder()
    {
        return m_configFolder;
    }
    
    public String getEarDistFolder()
    {
        return m_earDistFolder;
    }
    
    public String getTomcatDistFolder()
    {
        return m_tomcatDistFolder;
    }

    
    /**
     * File.getAbsoluteFile resolves against the user.dir property. Absolute paths are returned
     * unchanged.
     */
    private File makeAbsolute(String s)
    {
        File f =  new File(s);
        if ( f.isAbsolute() ) return f;
        
        return f.getAbsoluteFile();
    }

    public final boolean isClasic()
    {
        return m_isClasic;
    }


    
}

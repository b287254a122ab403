package com.selverix.framework.gui.environment;

import com.selverix.d2e.parm.ParmException;
import com.selverix.framework.component.IComponent;
import com.selverix.framework.component.IRunableComponent;
import com.selverix.framework.component.JobTicket;
import com.selverix.framework.environment.EnvironmentFactory;
import com.selverix.framework.environment.IEnvironment;
import com.selverix.framework.environment.parm.CapabilityEnum;
import com.selverix.framework.environment.parm.EnvironmentParm;
import com.selverix.framework.environment.parm.FileSystemParm;
import com.selverix.framework.environment.parm.TypeEnum;
import com.selverix.framework.filesystem.AbstractFileSystemFactory;
import com.selverix.framework.filesystem.IFileSystem;
import com.selverix.framework.filesystem.IRepository;
import com.selverix.framework.gui.ApplicationManager;
import com.selverix.framework.gui.editor.EditorManager;
import com.selverix.framework.gui.error.ErrorManager;
import com.selverix.framework.gui.event.viewer.OutputEventViewer;
import com.selverix.framework.gui.file.FileSystemIntegrityDialog;
import com.selverix.framework.gui.file.ResourceTree;
import com.selverix.framework.gui.file.nodes.AbstractXfsNode;
import com.selverix.framework.gui.util.BundleUtil;
import com.selverix.framework.system.ISystem;
import com.selverix.framework.util.message.BaseException;
import com.selverix.framework.util.parmobject.ParmObjectReader;
import com.selverix.framework.util.parmobject.ParmObjectWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * A singleton class that is used to manage all available environments.
 */
public class EnvironmentManager
{
    private static EnvironmentManager   m_instance;
    private Map                         m_environmentMap;
    private ResourceBundle              m_bundle = BundleUtil.getBundle( getClass() );
    
    // The current environment being used.
    private EnvironmentParm             m_currentEnvironment;
    
    // The system that is running in the current environment.
    private ISystem                     m_currentSystem;
    
    // The environment implementation.
    private IEnvironment                m_environmentImpl;
    
    /**
     * Handles the retrieval of the singleton instance of the EnvironmentManager.
     * 
     * @return Instance of the EnvironmentManager.
     */
    public static EnvironmentManager getDefault()
    {
        // Lazy creation without synchronization; calls are expected from a single thread such as
        // the Swing event thread.
        if( m_instance == null )
        {
            m_instance = new EnvironmentManager();
        }
        return m_instance;
    }
 
    /**
     * Creates a new EnvironmentParm with the default values.
     * 
     * @return Handle on a new EnvironmentParm instance.
     */
    public static EnvironmentParm newEnvironment()
    {
        return new EnvironmentParm();
    }

    /**
     * Creates a new EnvironmentParm with the given name and description.
     * 
     * @param name Name of the new environment.
     * @param description Description of the new environment.
     * 
     * @return Handle on a new EnvironmentParm instance.
     */
    public static EnvironmentParm newEnvironment( String name, String description )
    {
        EnvironmentParm newEnv = newEnvironment();
        try
        {
            newEnv.setName( name );
            // The name doubles as the id, so getEnvironmentForID finds a new environment by its
            // name.
            newEnv.setId( name );
            newEnv.setAuthor( "" );
            newEnv.setModifiedBy( "" );
            newEnv.setDescription( description );
            // Dates are stored as milliseconds since the epoch in string form.
            newEnv.setCreateDate( String.valueOf( System.currentTimeMillis() ) );
            newEnv.setModifyDate( String.valueOf( System.currentTimeMillis() ) );
        }
        catch( ParmException ex )
        {
            ErrorManager.getDefault().handleError( ex );
        }
        return newEnv;
    }


    /**
     * Default Constructor
     */
    private EnvironmentManager()
    {
        // Create the map of environments.
        m_environmentMap = new HashMap();
        
        // Load up all the environments.
        loadEnvironments();
    }
    
    /**
     * Sets the current environment to the environment with the corresponding
     * id.
     * 
     * @param id Id of the environment.
     */
    public void setCurrentEnvironment( String id )
    {
        EnvironmentParm env = getEnvironmentForID( id );
        if( env != null )
        {
            setCurrentEnvironment( env );
        }
    }
    
    /**
     * Sets the current environment.
     * 
     * @param environment Environment to set to the current one.
     */
    public void setCurrentEnvironment( EnvironmentParm environment )
    {
        // Save the current environment.
        saveCurrentEnvironment();

        // Update the new current environment.
        m_currentEnvironment = environment;
        
        // Update the title of the main frame.
        JFrame frame = ApplicationManager.getDefault().getMainFrame(); 
        if( frame != null )
        {
            String title = ApplicationManager.getDefault().getApplicationTitle(); 
            // Throws if environment is null.
            frame.setTitle( title + " - " + environment.getName() );
        }
        
        // Clear out all of the nodes under the root of the ResourceTree.
        DefaultTreeModel model = (DefaultTreeModel)ResourceTree.getDefault().getModel();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode)model.getRoot();
        // Tree nodes and repository file systems are rebuilt from scratch so nothing from the
        // previous environment stays mounted.
        root.removeAllChildren();
        
        // Remove all of the current filesystems.
        IRepository repo = AbstractFileSystemFactory.getFactory().newRepository();
        repo.removeAllFilesystems();

        // Iterate through the environment's filesystems, registering them and
        // adding them to the ResourceTree.
        int count = environment.getFileSystemsCount();
        for( int x = 0; x < count; x++ )
        {
            FileSystemParm fs = environment.getFileSystems( x );
            // SYSTEM file systems are not shown in the resource tree.
            if( fs.getCapability() != CapabilityEnum.SYSTEM )
            {
                AbstractXfsNode node = AbstractXfsNode.newNode( fs, fs.getMountPoint() );
                ResourceTree.getDefault().addXfsNode( node );
            }
        }
        model.reload();
        
        // Load up the system.
        try
        {
            // The last environment id is stored so the next start can open the same one.
            ApplicationManager.getDefault().getSettings().setLastEnvironmentID( 
                m_currentEnvironment.getId() );
            ApplicationManager.getDefault().saveSettings();
            
            // Perform the file system integrity check.
            FileSystemIntegrityDialog dialog = new FileSystemIntegrityDialog();
            dialog.showDialog();
            
            // Load the system.
            String systemConfig = loadSystemConfig( m_currentEnvironment );
            
            // Save the system config with the environment.
            environment.setLastSystemConfig( systemConfig );
            // Saving after the config is chosen keeps the selection, so the dialog is not shown
            // again for this environment.
            saveEnvironment( environment );
            
            // Register any known editors by environment.
            EditorManager.getDefault().registerEditorByEnvironment();
        }
        catch( Exception ex )
        {
            ErrorManager.getDefault().handleError( ex );
        }
    }
    
    private String loadSystemConfig( EnvironmentParm environment ) 
        throws BaseException, ParmException
    {
        // Get the last system config.
        String systemConfig = environment.getLastSystemConfig();
        
        // Create the environment implementation.
        String envName = environment.getId();
        m_environmentImpl = EnvironmentFactory.newEnvironment( 
            envName, OutputEventViewer.getDefault().getLogger() );

        // Check to see if we have a system config.
        if( systemConfig == null || systemConfig.length() == 0 )
        {
            // Nope, pop up a dialog.
            SystemConfigDialog dialog = new SystemConfigDialog( m_environmentImpl );
            // The dialog is shown only when more than one config is available; with one, it is
            // taken without asking.
            if( dialog.getSystemCongigCount() > 1 )
            {
                dialog.showDialog();
            }
            systemConfig = dialog.getSystemConfig();
        }
        
        // Load up the system.
        m_currentSystem = (ISystem)m_environmentImpl.loadComponent( 
            null, systemConfig + ".xSystemConfig" );
        
        return systemConfig;
    }
    
    /**
     * Loads a component in the current system and runs it.
     * 
     * @param componentConfigFile Component config file to run.
     */
    public void runComponent( String componentConfigFile )
    {
        try
        {
            // Load the component.
            IComponent component = m_currentSystem.loadComponent( 
                componentConfigFile );
            if( component instanceof IRunableComponent )
            {
                // Create a new job ticket.
                IRunableComponent runComp = (IRunableComponent)component;
                JobTicket jt = runComp.newJobTicket();
                // Each job ticket is started with job variable "x" set to "0".
                jt.setJobVar( "x", "0" );
                
                // Run the component.
                getCurrentSystem().runJob( jt );
            }
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
        }
    }
    
    /**
     * Adds a file system into the current environment.
     * 
     * @param parm FileSystem parm to add.
     */
    public void addFileSystem( FileSystemParm parm )
    {
        // Add the filesystem to the current environment.
        EnvironmentParm environment = getCurrentEnvironment();
        try
        {
            environment.addFileSystems( parm );
            
            // Add the new filesystem to the current repository.
            AbstractFileSystemFactory factory = AbstractFileSystemFactory.getFactory();
            IRepository repo = factory.newRepository();
            String path = parm.getMountPoint();
            TypeEnum type = parm.getType();
            IFileSystem newFileSystem = factory.newFileSystem( path, type );
            // A database mount has no file system to register (see AbstractXfsNode.newNode).
            if( newFileSystem != null )
            {
                repo.addFileSystem( newFileSystem );
            }
            
            // Set this environment to the current one.
            setCurrentEnvironment( environment );
        }
        catch( ParmException ex )
        {
            ex.printStackTrace();
        }
    }
    
    /**
     * Removes a file system from the current environment.
     * 
     * @param parm FileSystem parm whose mount point is removed.
     */
    public void removeFileSystem( FileSystemParm parm )
    {
        EnvironmentParm environment = getCurrentEnvironment();
        try
        {
            int toRemove = -1;
            int count = environment.getFileSystemsCount();
            for( int x = 0; x < count; x++ )
            {
                FileSystemParm fs = environment.getFileSystems( x );
                // File systems are matched by mount point only; the first match is removed.
                if( fs.getMountPoint().equals( parm.getMountPoint() ) )
                {
                    toRemove = x;
                    break;
                }
            }
            if( toRemove >= 0 )
            {
                // Remove from the repository.
                AbstractFileSystemFactory factory = AbstractFileSystemFactory.getFactory();
                IRepository repo = factory.newRepository();
                IFileSystem fs = repo.findFileSystem( parm.getMountPoint() );
                // A database mount has no file system in the repository (see addFileSystem).
                if( fs != null )
                {
                    repo.removeFileSystem( fs );
                }
                
                // Remove from the environment.
                environment.removeFileSystems( toRemove );
                
                setCurrentEnvironment( environment );
            }
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
        }
    }
    
    /**
     * Adds an Environment File to the Environment.
     * 
     * @param environment Environment object to add.
     * @param workspace Unused.
     */
    public void addEnvironment( EnvironmentParm environment, Object workspace )
    {
        try
        {
            // Export the EnvironmentParm to the environment folder.
            String filename = ApplicationManager.getDefault().getEnvDir() + 
                environment.getName() + ".environment";
            ParmObjectWriter.export( environment, filename, true, true );
            
            // Add this environment to the map.
            m_environmentMap.put( environment, environment );
        }
        catch( FileNotFoundException fnfe )
        {
            fnfe.printStackTrace();
        }
        catch( IOException ioe )
        {
            ioe.printStackTrace();
        }
    }

    /**
     * Removes an Environment File from the Environment.
     * 
     * @param environment Environment object to remove.
     */
    public void removeEnvironment( EnvironmentParm environment )
    {
        try
        {
            // Remove the EnvironmentParm from the environment folder.
            String filename = ApplicationManager.getDefault().getEnvDir() + 
                environment.getName() + ".environment";
            File file = new File( filename );
            // The map entry is dropped only when the file was really deleted.
            if( file.delete() )
            {
                m_environmentMap.remove( environment );
            }
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
        }
    }

    /**
     * Gets the IEnvironment that is stored off of the singleton instance
     * of the EnvironmentManager.
     * 
     * @return Handle on an IEnvironment.
     */
    public IEnvironment getEnvironmentImpl()
    {
        return m_environmentImpl;
    }
    
    /**
     * Gets the current environment.
     * 
     * @return Handle on the current EnvironmentParm.
     */
    public EnvironmentParm getCurrentEnvironment()
    {
        return m_currentEnvironment;
    }

    /**
     * Gets the current system being used.
     * 
     * @return Handle on the currently selected system.
     */
    public ISystem getCurrentSystem()
    {
        return m_currentSystem;
    }
    
    /**
     * Gets the collection of environments that this manager holds.
     * 
     * @return Collection of environments.
     */
    public Collection getEnvironments()
    {
        // Returns a fresh copy, so callers may change it without touching the map; its order
        // follows HashMap and is unspecified.
        Collection environments = new Vector();
        Iterator i = m_environmentMap.keySet().iterator();
        while( i.hasNext() )
        {
            environments.add( i.next() );
        }
        return environments;
    }
    
    /**
     * Gets the EnvironmentParm for the corresponding id.
     * 
     * @param id   ID of the EnvironmentParm that needs to be found.
     * 
     * @return EnvironmentParm object for the corresponding id.
     */
    public EnvironmentParm getEnvironmentForID( String id )
    {
        EnvironmentParm result = null;
        Iterator i = getEnvironments().iterator();
        while( i.hasNext() )
        {
            EnvironmentParm parm = (EnvironmentParm)i.next();
            // Returns null when no id matches; an environment with a null id throws here.
            if( parm.getId().equals( id ) )
            {
                result = parm;
                break;
            }
        }
        return result;
    }

    /**
     * Loads up the environments from the env folder.
     */
    private void loadEnvironments()
    {
        // Get the files in the environment directory.
        File file = new File( ApplicationManager.getDefault().getEnvDir() );
        // Every file in the directory is read as an environment, whatever its extension.
        File[] files = file.listFiles();
        if( files == null )
        {
            // The directory is missing or unreadable.
            return;
        }
        
        // Iterate through the files that represent Environments.
        int count = files.length;
        for( int x = 0; x < count; x++ )
        {
            EnvironmentParm env = newEnvironment();
            try
            {
                ParmObjectReader.importParmObject( files[x], env, null );
            }
            catch( BaseException ex )
            {
                ErrorManager.getDefault().handleError( ex );
                // A file that cannot be read is not listed, nor written back over.
                continue;
            }
            addEnvironment( env, null );
        }
    }

    /**
     * Saves an environment to the environment folder.
     * 
     * @param parm Environment to be saved.
     */
    public void saveEnvironment( EnvironmentParm parm )
    {
        if( parm == null )
        {
            return;
        }
        
        // Export the EnvironmentParm to the environment folder.
        File file = new File( ApplicationManager.getDefault().getEnvDir() + 
            parm.getName() + ".environment" );
        try
        {
            // Updates the modify date and time.
            parm.setModifyDate( String.valueOf( System.currentTimeMillis() ) );
            
            // Updates who modified the file.
            parm.setModifiedBy( ApplicationManager.getDefault().getUser() );
            
            // Export the file.
            ParmObjectWriter.export( parm, file, true, true );
        }
        catch( IOException ex )
        {
            ErrorManager.getDefault().handleError( ex );
        }
        catch( ParmException parmEx )
        {
            ErrorManager.getDefault().handleError( parmEx );
        }
    }
    
    /**
     * Saves the current environment to the environment folder.
     */
    public void saveCurrentEnvironment()
    {
        saveEnvironment( getCurrentEnvironment() );
    }
}

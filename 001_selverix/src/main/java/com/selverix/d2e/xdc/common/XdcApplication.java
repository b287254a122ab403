/*
 * Holds an application definition that is read from and written to a parm-object document. The
 * load methods record the path, then let ParmObjectReader fill in the inherited component
 * definitions, and saveFile writes them back through ParmObjectWriter. On top of the inherited
 * component list it adds lookups by name and by parms class, a cache type parsed from the cache
 * setting, and a Properties view of the job variables that is built lazily and dropped by init.
 * main reads one file and round-trips it through export and import twice, then prints whether the
 * three copies compare equal.
 */
package com.selverix.d2e.xdc.common;

import com.selverix.jobs.D2eProcess;
import com.selverix.d2e.log.MessageLog;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.resource.CacheType;
import com.selverix.d2e.system.VectorProperties;
import com.selverix.d2e.system.parm.IoHandlerFactoryParm;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.SystemOutLogger;
import com.selverix.framework.util.parmobject.ParmObjectReader;
import com.selverix.framework.util.parmobject.ParmObjectWriter;

import java.io.InputStream;
import java.util.Properties;

/**
 * As the name suggests, it represents an xdc application, where and
 * how it is stored, etc.
 *
 */
public class XdcApplication extends DefaultComponentDefinitions {

    /** The class DebugContext.*/
    private static final DebugContext debugContext =
            Debug.getDC(XdcApplication.class, "XdcApplication");

    /** The parseFile DebugContext.*/
    private static final DebugContext parseFileContext =
            Debug.getDC("com.selverix.d2e.xdc.common.XdcApplication.parseFile");

    /** The saveFile DebugContext.*/
    private static final DebugContext saveFileContext =
            Debug.getDC("com.selverix.d2e.xdc.common.XdcApplication.saveFile");

    /** The startElement DebugContext.*/
    private static final DebugContext startElementContext =
            Debug.getDC("com.selverix.d2e.xdc.common.XdcApplication.startElement");

    /** The endElement DebugContext.*/
    private static final DebugContext endElementContext
            = Debug.getDC("com.selverix.d2e.xdc.common.XdcApplication.endElement");

    /** The init DebugContext.*/
    private static final DebugContext initContext = Debug.getDC("com.selverix.d2e.xdc.common.XdcApplication.init");

    /** Cache Type */
    private CacheType cacheType = CacheType.JOB;

    /**
     * Built on the first getProperties call; null means it has not been built yet or init has
     * reset it.
     */
    private VectorProperties properties = null;

    /**
     * Empty until setPath or a load method sets it.
     */
    private String path = "";

    /**
    * Return the application path.
    * @return the the application path.
    */
    public String getPath() {
        return path;
    }

    /**
     * Set the path for this application directory.
     * @param  path  The path of this application
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Load application from file.
     * @param path The path of this application
     * @exception Exception If the file cannot be loaded
     */
    public void loadFromPath(String path) throws Exception {
    	loadFromPathWithLogger(path, (MessageLog) null);
    }
    
    public void loadFromPathWithLogger(String path, ISelverixLogger logger) throws Exception {
        // The path is set before the import, so it stays recorded even if the import throws.
        setPath(path);
        ParmObjectReader.importParmObject(path, this, logger);
    }
    
    public void loadFromStream(String path, InputStream stream) throws Exception {
    	loadFromStreamWithLogger(path, stream, (MessageLog) null);
    }
    
    public void loadFromStreamWithLogger(String path, InputStream stream, ISelverixLogger logger) throws Exception {
        setPath(path);
        // Content comes only from the stream; the path is stored but never read here.
        ParmObjectReader.importParmObject(stream, this, logger);
    }

    /**
     * Save this application to file.
     * @param filename the file name
     * @exception Exception in case of IO error
     */
    public void saveFile(String filename) throws Exception {
        saveFileContext.entry();
        if (saveFileContext.isEnabled(5)) {
            saveFileContext.log(5, "saving file '" + filename + "'");
        }
        try {
            // The debug context logs any failure and the exception is rethrown unchanged, so exit
            // is skipped on that path.
            ParmObjectWriter.export(this,
                D2eProcess.getIoUtility().createOutputStream("{nocrlf}", filename,
                ""), false, false);
        } catch (Exception e) {
            saveFileContext.exception(e);
            throw e;
        }
        saveFileContext.exit();
    }

    public void init() {
        super.init();
        // Drops the cached properties so the next getProperties call rebuilds them from the job
        // variables.
        properties = null;
    }

    public void setCache(String s) throws ParmException {
        // The superclass stores the raw string first; if parsing then fails, a ParmException
        // naming "cache" is thrown and cacheType keeps its earlier value.
        super.setCache(s);
        try {
            cacheType = CacheType.parseString(s);
        } catch (Exception e) {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "cache"));
        }
    }

    public CacheType getCacheType() {
        return cacheType;
    }

    public void removeParm(ComponentRecord parm) {
        // Matches by identity, not equals, and removes only the first occurrence; if the record is
        // absent, nothing changes.
        for (int i = 0; i < getComponentListCount(); i++) {
            if (getComponentList(i) == parm) {
                removeComponentList(i);
                break;
            }
        }
    }

    public FileDefList getFileDefList() {
        return this.getXdcMfct().getFdMfct();
    }

    public void setFileDefList(FileDefList fileDefList) throws ParmException {
    	this.getXdcMfct().setFdMfct(fileDefList);
    }

    public Properties getProperties() {
        // Built once from jobVariables; later changes to jobVariables are not seen until init
        // clears this cache.
        if (properties == null) {
            properties = new VectorProperties();
            properties.readFromVector(jobVariables);
        }
        return properties;
    }
    
    public IoHandlerFactoryParm getIoHandlerFactoryParm(int idx) {
        return getIoHandlerFactory(idx);
    }
    
    public void resetParms() {
        clearIoHandlerFactory();
    }

    public ParmHandler getParmHandler(String name)
    {
        return findParmHandlerByName(name);
        
    }

    public ParmHandler findParmHandlerByName(String name){
    	ComponentRecordParmHandler p = null;
        ParmHandler firstParmFound = null;
        // p is reset to null after each miss, so it is non-null after the loop only when a break
        // found a match. The match ignores case and the first one wins, so "Sort" matches "SORT".
        for (int i = 0; i < getComponentListCount(); i++) {
            p = getComponentList(i);
            if (p.getName34().equalsIgnoreCase(name)) {
                break;
            }
            p = null;
        }

        // Returns null when no component has that name.
        if (p != null) {
            firstParmFound = p.getParms();
        }
        return firstParmFound;
    }
    
    public ParmHandler findParmHandlerByClass(Class parmClass) {
        Object o = null;
        ParmHandler firstParmFound = null;
        for (int i = 0; i < getComponentListCount(); i++) {
            o = getComponentList(i).getParms();
            // Requires the exact class, so a subclass of parmClass does not match; the first match
            // is returned, or null if none matches.
            if (o.getClass() == parmClass) {
                firstParmFound = getComponentList(i).getParms();
                break;
            }
        }
        return firstParmFound;
    }
    /**
     * Reads an application file and round-trips it through export and import.
     * @param args Array of params passed to the application through
     * the command line.
     */
    public static void main(String[] args) {
        Debug.handleDebugArg(args);

        try {
            XdcApplication xp1, xp3;
            DefaultComponentDefinitions xp2;
            xp1 = new XdcApplication();
            xp2 = new XdcApplication();
            xp3 = new XdcApplication();
            
            ParmObjectReader selverixXml = new ParmObjectReader(new SystemOutLogger());
            String orig;
            String f1;
            String f2;
            String f3;
            orig = "c:/jd2e/orig.d2eproj";
            f1 = "c:/jd2e/new1.d2eproj";
            f2 = "c:/jd2e/new2.d2eproj";
            f3 = "c:/jd2e/new3.d2eproj";
            // xp1 is parsed from the original file and written twice: through saveFile and through
            // a direct export. The second copy is imported into xp2, exported again, and imported
            // into xp3, so each comparison shows whether the fields survive one or two round
            // trips.
            selverixXml.parse( orig, xp1 );
            xp1.saveFile( f1 );
            ParmObjectWriter.export(xp1, f2, false, false);
            ParmObjectReader.importParmObject(f2, xp2, null);
            ParmObjectWriter.export(xp2, f3, false, false);
            ParmObjectReader.importParmObject(f3, xp3, null);
            System.out.println("app=app2->" + xp1.equals(xp2));
            System.out.println("app=app3->" + xp1.equals(xp3));
            System.out.println("app2=app3->" + xp2.equals(xp3));
        } catch (Exception e) {
            // Any failure only prints its stack trace; "Done!" is printed either way.
            e.printStackTrace();
        }
        System.out.println("Done!");
    }

    /**
     * The parm accessors below are aliases for the inherited component-list operations.
     */
    public int getParmCount() {
        return getComponentListCount();
    }

    public ComponentRecord getParmAt(int idx) {
        return getComponentList(idx);
    }

    public void addParm(ComponentRecord parm) throws ParmException {
        addComponentList(parm);
    }

    public void clearParms() throws ParmException {
        removeAllComponentList();
    }
}

/*
 * Defines the base for factories that hand out input and output data handlers, filters and record
 * streams for a job. Each of the eight getters throws an IOException naming the runtime class, and
 * each of the eight has* methods returns a protected flag that starts false. A subclass overrides
 * the getters it supports and assigns the matching flags, so callers can ask has* first and then
 * call the getter. init must run before getFactoryParm returns anything other than null; release
 * is left to every concrete subclass.
 */
package com.selverix.d2e.io;

import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.system.parm.IoHandlerFactoryParm;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class AbstractIoHandlerFactory {


	/**
	 * Nothing in this class assigns these eight flags, so each has* method returns false unless a
	 * subclass sets its flag, for example in its constructor or in an override of init.
	 */
	protected boolean m_hasInputDataHandler=false;
	protected boolean m_hasInputDataFilter=false;
	protected boolean m_hasInputRecordHandler=false;
	protected boolean m_hasInputRecordFilter=false;
	protected boolean m_hasOutputDataHandler=false;
	protected boolean m_hasOutputDataFilter=false;
	protected boolean m_hasOutputRecordHandler=false;
	protected boolean m_hasOutputRecordFilter=false;
    /**
     * Instance name, class name and parm all stay null until init copies them from the parm
     * object.
     */
    protected String m_instanceName = null;
    protected String m_className = null;
    protected IoHandlerFactoryParm m_factoryParm = null;
    /**
     * This class never assigns this array, so getFactoryParmInfo returns null unless a subclass
     * fills it.
     */
    protected PropertyInfo[] m_factoryParmInfo = null;

	/**
	 * The debug contexts are static, so they are created once when the class loads and are shared
	 * by every instance and subclass; this class itself logs only through m_dcInit.
	 */
	protected static final DebugContext m_dcInit = Debug.getDC("com.selverix.d2e.io.UserIoHandlerFactory.init");

	protected static final DebugContext m_dcGetInputDataHandler = Debug.getDC("com.selverix.d2e.io.UserIoHandlerFactory.getInputDataHandler");
	protected static final DebugContext m_dcGetInputDataFilter = Debug.getDC("com.selverix.d2e.io.UserIoHandlerFactory.getInputDataFilter");
	protected static final DebugContext m_dcGetInputRecordHandler = Debug.getDC("com.selverix.d2e.io.UserIoHandlerFactory.getInputRecordHandler");
	protected static final DebugContext m_dcGetInputRecordFilter = Debug.getDC("com.selverix.d2e.io.UserIoHandlerFactory.getInputRecordFilter");
	protected static final DebugContext m_dcGetOutputDataHandler = Debug.getDC("com.selverix.d2e.io.UserIoHandlerFactory.getOutputDataHandler");
	protected static final DebugContext m_dcGetOutputDataFilter = Debug.getDC("com.selverix.d2e.io.UserIoHandlerFactory.getOutputDataFilter");
	protected static final DebugContext m_dcGetOutputRecordHandler = Debug.getDC("com.selverix.d2e.io.UserIoHandlerFactory.getOutputRecordHandler");
	protected static final DebugContext m_dcGetOutputRecordFilter = Debug.getDC("com.selverix.d2e.io.UserIoHandlerFactory.getOutputRecordFilter");

	/**
	 * The has* contexts are not used by any method in this class; they are available to subclasses
	 * that override the has* methods.
	 */
	protected static final DebugContext m_dcHasInputDataHandler = Debug.getDC("com.selverix.d2e.io.UserIoHandlerFactory.hasInputDataHandler");
	protected static final DebugContext m_dcHasInputDataFilter = Debug.getDC("com.selverix.d2e.io.UserIoHandlerFactory.hasInputDataFilter");
	protected static final DebugContext m_dcHasInputRecordHandler = Debug.getDC("com.selverix.d2e.io.UserIoHandlerFactory.hasInputRecordHandler");
	protected static final DebugContext m_dcHasInputRecordFilter = Debug.getDC("com.selverix.d2e.io.UserIoHandlerFactory.hasInputRecordFilter");
	protected static final DebugContext m_dcHasOutputDataHandler = Debug.getDC("com.selverix.d2e.io.UserIoHandlerFactory.hasOutputDataHandler");
	protected static final DebugContext m_dcHasOutputDataFilter = Debug.getDC("com.selverix.d2e.io.UserIoHandlerFactory.hasOutputDataFilter");
	protected static final DebugContext m_dcHasOutputRecordHandler = Debug.getDC("com.selverix.d2e.io.UserIoHandlerFactory.hasOutputRecordHandler");
	protected static final DebugContext m_dcHasOutputRecordFilter = Debug.getDC("com.selverix.d2e.io.UserIoHandlerFactory.hasOutputRecordFilter");



	/**
	 * Initializes the handler factory.
	 *  @param factoryParm The handler factory's parameter object.
	 */
    public void init(IoHandlerFactoryParm factoryParm)
    {
    	// dc.entry and dc.exit bracket the assignments. If factoryParm is null, getInstanceName
    	// throws a NullPointerException before any field changes, and dc.exit is never reached.
    	DebugContext dc = m_dcInit;

        dc.entry();
        
        m_instanceName = factoryParm.getInstanceName();
        m_className = factoryParm.getClassName();
        // The parm reference itself is kept, not copied, so getFactoryParm hands back the same
        // object that was passed in.
        m_factoryParm = factoryParm;

        dc.exit();
    }


	public  InputStream getInputDataHandler(Object jobInfo,String location) 
			throws IOException {
		// Unless overridden, this getter fails with the runtime class name in the message; for a
		// subclass com.x.MyFactory that does not override it, the message reads "com.x.MyFactory
		// does not implement getInputDataHandler()".
		throw new IOException(this.getClass().getName()+" does not implement getInputDataHandler()");
	}

	/**
	 * The data handlers take a location string and return plain JDK streams, while the filter and
	 * record getters take a FileDef and return D2E filter streams that support seeking.
	 */
	public  D2EFilterInputStream getInputDataFilter(Object jobInfo,FileDef fd) 
			throws IOException {
		throw new IOException(this.getClass().getName()+" does not implement getInputDataFilter()");
	}

	public  D2EFilterInputStream getInputRecordHandler(Object jobInfo,FileDef fd) 
			throws IOException {
		throw new IOException(this.getClass().getName()+" does not implement getInputRecordHandler()");
	}

	public  D2EFilterInputStream getInputRecordFilter(Object jobInfo,FileDef fd) throws IOException {
		throw new IOException(this.getClass().getName()+" does not implement getInputRecordFilter()");
	}


	/**
	 * Output getters mirror the input ones: a location string gives a plain OutputStream, and a
	 * FileDef gives a D2EFilterOutputStream.
	 */
	public OutputStream getOutputDataHandler(Object jobInfo,String location) throws IOException {
		throw new IOException(this.getClass().getName()+" does not implement getOutputRecordHandler()");
	}

	public  D2EFilterOutputStream getOutputDataFilter(Object jobInfo,FileDef fd) throws IOException {
		throw new IOException(this.getClass().getName()+" does not implement getOutputDataFilter()");
	}

	public  D2EFilterOutputStream getOutputRecordHandler(Object jobInfo,FileDef fd) throws IOException {
		throw new IOException(this.getClass().getName()+" does not implement getOutputRecordHandler()");
	}

	public  D2EFilterOutputStream getOutputRecordFilter(Object jobInfo,FileDef fd) throws IOException {
		throw new IOException(this.getClass().getName()+" does not implement getOutputRecordFilter()");
	}



	/**
	 * returns true if handling for this item is available; false otherwise
	 * */
	public  boolean hasInputDataHandler() {
		// Each has* method only reads its flag, so the answer reflects whatever the subclass set
		// and not whether the matching getter is actually overridden.
		return m_hasInputDataHandler;
	}

	/**
	 * returns true if handling for this item is available; false otherwise
	 * */
	public  boolean hasInputDataFilter(){
		return m_hasInputDataFilter;
	}

	/**
	 * returns true if handling for this item is available; false otherwise
	 * */
	public  boolean hasInputRecordHandler() {
		return m_hasInputRecordHandler;
	}

	/**
	 * returns true if handling for this item is available; false otherwise
	 * */
	public  boolean hasInputRecordFilter() {
		return m_hasInputRecordFilter;
	}
	
	/**
	 * returns true if handling for this item is available; false otherwise
	 * */
	public  boolean hasOutputDataHandler() {
		return m_hasOutputDataHandler;
	}

	/**
	 * returns true if handling for this item is available; false otherwise
	 * */
	public  boolean hasOutputDataFilter(){
		return m_hasOutputDataFilter;
	}

	/**
	 * returns true if handling for this item is available; false otherwise
	 * */
	public  boolean hasOutputRecordHandler() {
		return m_hasOutputRecordHandler;
	}

	/**
	 * returns true if handling for this item is available; false otherwise
	 * */
	public  boolean hasOutputRecordFilter() {
		return m_hasOutputRecordFilter;
	}

    // this method is for subclasses to override for doing
    // specific releases.
	public abstract void release() throws IOException;
		
    /**
     * Returns null until init has run; after init it returns the object passed to init.
     */
    public IoHandlerFactoryParm getFactoryParm()
    {
        return m_factoryParm;
    }
    
    public PropertyInfo [] getFactoryParmInfo()
    {
        return m_factoryParmInfo;
    }



}

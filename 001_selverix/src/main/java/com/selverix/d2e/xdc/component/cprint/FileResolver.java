/*
 * Supplies pages of Xif by running a project as a job and collecting the pages it produces.
 * Callers set a project name, and optionally a cache type, and then call resolve, which hands this
 * object to the job manager's resource provider along with the name, version and project name.
 * getResource builds the resource: it loads the named application, swaps its page generator for a
 * XifPageReflector, runs the job to completion and returns the XifPageArrayResource that the
 * reflector filled through measure. isResolved, getPageCount and getPage then read the shared
 * pageArray, returning false, 0 or null while it is unset.
 */
package com.selverix.d2e.xdc.component.cprint;

import com.selverix.jobs.D2eProcess;
import com.selverix.jobs.SelverixJob;
import com.selverix.d2e.dcom.ApplicationLoader;
import com.selverix.d2e.exceptions.JobInitException;
import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.resource.CacheType;
import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.resource.ResourceException;
import com.selverix.d2e.resource.ResourceProvider;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.xdc.common.ComponentManager;
import com.selverix.d2e.xdc.common.ComponentRecord;
import com.selverix.d2e.xdc.common.ComponentRecordParmHandler;
import com.selverix.d2e.xdc.common.XdcApplication;

import java.util.ArrayList;

/**
 * FileResolver.java
 *
 * This class is responsible for loading pages of Xif
 * through the constant project.
 */

////////////////////////////////////////////////////////////////////////////////

public class FileResolver
	implements ResourceProvider
	{

	/////  Instance variables  ///////////////////////////////////////////////////////
	/** Project name */
	private String projectName = null;
	private String name;
	private String version;
	/**
	 * Package-private and defaults to JOB; setCacheType replaces it and getCacheType2 returns it.
	 */
	CacheType cacheType = CacheType.JOB;
	/**
	 * Set by resolve from the loaded resource; it is null before resolve or if loading fails, and
	 * then the page accessors return empty results.
	 */
	private XifPageArrayResource pageArray = null;
	
	
	//////////////////////////////////////////////////////////////////////////////
	public void setProjectName(  String projectName )
		{
		
		this.projectName = projectName;
		}
	
	//////////////////////////////////////////////////////////////////////////////
	public void setCacheType( CacheType cacheType )
		{
		
		this.cacheType = cacheType;
		}
	
	//////////////////////////////////////////////////////////////////////////////
	public void resolve( String name, String version )
		throws SelverixException
		{
		
		// setProjectName must be called before resolve; the exception carries no cause.
		if( projectName == null )
			{
			throw new SelverixException( null,
									  "ConstantProjectLauncher: No project specified" );
			}
		this.name = name;
		this.version = version;
		// Cleared first so that if loadResource throws, the resolver reports no pages instead of
		// those from an earlier resolve.
		pageArray = null;
		D2eProcess.getInstance(  );
		// This object is passed as the ResourceProvider for this version, project and name; the
		// cast expects the XifPageArrayResource type that getResource returns.
		pageArray = (XifPageArrayResource)D2eProcess.getJobManager(  ).getResourceProvider(  ).loadResource( version,
																		  projectName, name, this );
		}
	
	//////////////////////////////////////////////////////////////////////////////
	public boolean isResolved(  )
		{
		
		boolean resolved = false;
		
		if( pageArray != null )
			{
			// True only once at least one page has arrived, because the page list is created on
			// the first measure call; a job that delivers no pages leaves this false.
			resolved = pageArray.isInitialized(  );
				}
		
		return resolved;
		}
	
	//////////////////////////////////////////////////////////////////////////////
	public int getPageCount(  )
		{
		
		int pageCount = 0;
		
		if( pageArray != null )
			{
			pageCount = pageArray.getPageCount(  );
			}
		
		return pageCount;
		}

	//////////////////////////////////////////////////////////////////////////////
	public XifPage getPage( int page )
		{
		
		XifPage xifPage = null;
		
		if( pageArray != null )
			{
			xifPage = pageArray.getPage( page );
			}

		return xifPage;
		}

	//////////////////////////////////////////////////////////////////////////////
	public CacheType getCacheType2(  )
		{

		return this.cacheType;
		}
	
	//////////////////////////////////////////////////////////////////////////////
	public IResource getResource(  )
		throws ResourceException
		{
		
		XifPageArrayResource resource = new XifPageArrayResource(  );
		try
			{
			ApplicationLoader loader = new ApplicationLoader(  );
			// the constant project is the one named when resolving
			loader.loadApplication( name );

			XdcApplication app = loader.getLoader(  );

			int numberOfParms = app.getParmCount(  );
			/**
			 * Find page generator
			 */ 
			ComponentRecord parm = null;
			for( int i=0;  i<numberOfParms;  i++ ) 
				{
				ComponentRecord currentParm = app.getParmAt( i );
				ComponentRecordParmHandler ph = currentParm;
				String header = ph.getType(  );
				// Every parm is checked and a later match overwrites an earlier one, so if several
				// types end with "generator" the last one in the list is used.
				if( header.endsWith( "generator" ) )
                    {
                		parm = currentParm;
                    }
				}
		
			String pageGeneratorName = null;
			if( parm != null )
				{
				ComponentRecordParmHandler pgp = parm;

				pageGeneratorName = pgp.getName34(  );
				// Removed before the rewiring loop, so aSize below counts only the remaining
				// parms.
				app.removeParm(parm);
				}
				
			/**
			 * Replace the stream relationship between the page generator
			 * and its receiver with a relationship to the page reflector
			 */
			if( pageGeneratorName != null )
				{
						
				int aSize = app.getParmCount(  );
						
				for(  int i =0;   i<aSize;  i++ )
					{
					ComponentRecord currentParm = app.getParmAt( i );
					// Only the first output is compared, so a parm that fed the generator through
					// a later output is not rewired.
					if( currentParm.getOutputAt( 0 ).equals( pageGeneratorName ) )
						{
						currentParm.removeOutput( currentParm.getOutputAt( 0 ) );
						// Must match the name given to the reflector record below, so the stream
						// that fed the generator now reaches the reflector.
						currentParm.addOutput( "XifReflector1" );
						}
					}
					
				}
			/**
			 * Add the page reflector to the project
			 */
			XifPageReflector reflector = new XifPageReflector(  );
			ComponentRecord parmEntry = new ComponentRecord(  );
			parmEntry.setParent( reflector );

			ComponentRecordParmHandler handler = parmEntry;
			handler.setName( "XifReflector1" );
			// The reflector takes the generator's type, which the job lets end a stream.
			if( parm != null )
				{
				handler.setType( parm.getType(  ) );
				}

			app.addParm( parmEntry );
			JobRecord jobRecord =
				new JobRecord( app, "ConstantPrint->ConstantProject",
							   name, "", "", projectName, "" );
			D2eProcess.getInstance(  );
			D2eProcess.getJobManager(  ).assignJobName(  jobRecord );
			// XifPageReflector reads this attachment and calls measure on it for each page that is
			// not end-of-file, which fills resource.
			jobRecord.setAttachment( resource );
			D2eProcess.getInstance(  );
			// The job manager builds the job and runs it on its own thread.
			D2eProcess.getJobManager(  ).startJob( jobRecord );
			// Blocks until the job ends, so the returned resource holds every page the reflector
			// delivered.
			jobRecord.waitForCompletion(  );
			}
		catch( ParmException e )
			{
			// Both failure kinds get the same message, and only the wrapped cause tells them
			// apart.
			throw new ResourceException( "Error starting Constant Project", e );
			}
		catch( JobInitException e )
			{
			throw new ResourceException( "Error starting Constant Project", e );
			}
		
		return resource;
		}

	//////////////////////////////////////////////////////////////////////////////
	public class XifPageArrayResource
		implements IResource, CPrintCallback
	{

		/**
		 * Raw list of XifPage objects, null until measure first runs.
		 */
		private ArrayList pages;

		public boolean isInitialized(  )
			{
			
			boolean initialized = false;
			
			if( pages != null )
				{
				initialized = true;
				}
			
			return  initialized;
			}
		
		public int getPageCount(  )
			{
			
			int pageCount = 0;
			
			if( pages != null )
				{
				pageCount = pages.size(  );
				}
			
			return pageCount;
			}
		
		public XifPage getPage( int page )
			{
			
			XifPage xifPage = null;
			
			if( pages != null )
				{
				// An out-of-range index, either negative or at least the size, returns null
				// instead of throwing.
				if( page < pages.size(  ) )
					{
					if( page >= 0 )
						{
						xifPage = (XifPage)pages.get( page );
						}
					}
				}
			
			return xifPage;
			}
		
		public int measure( XifPage page )
			{
			
			if( pages == null )
				{
				pages = new ArrayList(  );
				}
			
			// Pages are stored in arrival order, so a page index follows the order the reflector
			// received them; the return value is always 0.
			pages.add( page );
			
			return 0;
			}
		
	}

}

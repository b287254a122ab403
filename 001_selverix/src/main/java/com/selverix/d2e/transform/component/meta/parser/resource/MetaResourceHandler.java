package com.selverix.d2e.transform.component.meta.parser.resource;

import com.selverix.jobs.SelverixJob;
import com.selverix.d2e.log.AbstractSelverixLogger;
import com.selverix.d2e.transform.component.meta.common.color.MetaColorHandler;
import com.selverix.d2e.transform.component.meta.common.img.MetacodeImageResource;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.parser.MetaParser;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.hash.HashUtil;

import java.awt.Point;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class provides a resource handler for all of the various resources that Metacode can process,
 * such as CME, FNT, FRM, IMG, JDL, JSL, LGO and PDE files. It keeps track of all of them based upon
 * filename, such that when a resource is requested by filename, the handler will
 * figure out if it has already been created, and if so it will pass it back (as opposed to creating
 * a duplicate). If the resource has not been created yet, then it will create it, hand it back and keep
 * track of it in case it is later requested again. If multiple requests come in for the same file while
 * it is still being loaded, the requesting thread will wait for the load to finish.
 */
public class MetaResourceHandler
{
	private static final DebugContext handlerLog 		= Debug.getDC(MetaResourceHandler.class, "MetaResourceHandler");
	private static final DebugContext inlineResourceLog = Debug.getDC(handlerLog, "addInlineResource");
	private static final DebugContext inlineFntLog 	 	= Debug.getDC(handlerLog, "addInlineFnt");


	private MetaParser metaContext;
	private AbstractSelverixLogger messageLog;

	private HashMap paramResources 		= new HashMap();
	private HashMap fntResources 		= new HashMap();
	private HashMap inklistResources	= new HashMap();
	private HashMap inklistCache		= new HashMap();
	private HashMap imageResources 		= new HashMap();
	private HashMap typeIResources 		= new HashMap();
	private HashMap jslResources 		= new HashMap();
	private Vector jslList				= new Vector();
	private HashMap typeNResources 		= new HashMap();
	private HashMap pdeResources 		= new HashMap();
	private JslOptions jslContext;		// options handed to JSL resources
	private MetaColorHandler colorContext;	// color handler handed to FRM resources

	/**
	 * Constructor.
	 *
	 * @param parser Our parent object.
	 * @param jslOptions - options handed to JSL resources
	 * @param colorHandler - color handler handed to FRM resources
	 */
	public MetaResourceHandler(MetaParser parser, JslOptions jslOptions, MetaColorHandler colorHandler)
	{
		this.metaContext = parser;
		this.messageLog = parser.getLogger();
		jslContext = jslOptions;
		colorContext = colorHandler;
	}

	/**
	 * This method returns the actual underlying resource from an instance of AbstractResource.
	 * It also ensures that the underlying resource is loaded into memory, whether that is done through
	 * a synchronized block or not.
	 *
	 * @param name The full filename of the resource (ex. MFPJR.CME).
	 * @param cache The map that keeps track of this type of resource.
	 * @param resourceType The resource type ID, defined in AbstractResource.
	 * @param args Additional constructor arguments for the resource. May be null.
	 *
	 * @return The resource as a Java object.
	 */
	private AbstractResource getOrLoadResource(String name, HashMap cache, AbstractResource.ResourceType resourceType, Object[] args)
	{
		// Every request goes through the map first, so two callers asking for the same name get
		// the same holder object, and only one of them runs the load.
		AbstractResource holder = getOrCreateResource(name, cache, resourceType, args);
		// The unsynchronized isReady() check lets callers skip the lock once a resource has
		// loaded. The check is repeated inside the lock because another thread may have finished
		// loading while this one waited.
		if (!holder.isReady())
		{
			synchronized (holder)
			{
				if (!holder.isReady())
				{
					// ensureLoaded() always marks the holder ready, even when loading fails, so a
					// failed resource is not retried here. Callers such as getFntResource check
					// isFailed() themselves.
					holder.ensureLoaded();
				}
			}
		}
		return holder;
	}

	/**
	 * Returns a source object, matching the file name passed in.
	 *
	 * @param name The name of the file to match.
	 * @param cache HashMap to access the information desired.
	 * @param resourceType The resource type ID, defined in AbstractResource.
	 * @param args Additional constructor arguments for the resource. May be null.
	 *
	 * @return Source object saved with the file.
	 */
	private AbstractResource getOrCreateResource(String name, HashMap cache, AbstractResource.ResourceType resourceType, Object[] args)
	{
		AbstractResource resource = null;
		// The lock is on the per-type map, not on the handler. Lookups and creation for different
		// resource types therefore do not block each other, but creation of one type is
		// serialized.
		synchronized(cache)
		{
			resource = (AbstractResource)cache.get(name);

			if (resource == null)
			{
				// This second lookup runs under the same lock as the first, so it always gives the
				// same result.
				resource = (AbstractResource)cache.get(name);
				if (resource == null)
				{
					// If the type matches none of the branches below, nothing is stored and null
					// is returned. Every public getter then fails when it calls isReady() on that
					// null.
					if (resourceType == AbstractResource.CME_TYPE)
					{
						// The CME, JDL and PDE resources share the live jslList rather than a
						// snapshot. JSL files loaded later are therefore visible to them too.
						resource = new CmeResource(name, metaContext, messageLog, jslList); // jslList is recently imported JSL items
						cache.put(name, resource);
					}
					else if (resourceType == AbstractResource.FNT_TYPE)
					{
						resource = new FntResource(name, metaContext, messageLog);
						cache.put(name, resource);
					}
					else if (resourceType == AbstractResource.FRM_TYPE)
					{
						// Here args carries the FRM filename, the ink list key, the ink list and
						// the ink point, in that order. FrmResource reads them by position.
						resource = new FrmResource(name, metaContext, messageLog, inklistCache, args, this, colorContext);
						cache.put(name, resource);
					}
					else if (resourceType == AbstractResource.IMG_TYPE)
					{
						resource = new ImgResource(name, metaContext, messageLog, args);
						cache.put(name, resource);
					}
					else if (resourceType == AbstractResource.JDL_TYPE)
					{
						resource = new JdlResource(name, metaContext, messageLog, jslList); // jslList is recently imported JSL items
						cache.put(name, resource);
					}
					else if (resourceType == AbstractResource.JSL_TYPE)
					{
						resource = new JslResource(name, metaContext, messageLog, jslContext);
						cache.put(name, resource);
					}
					else if (resourceType == AbstractResource.LGO_TYPE)
					{
						resource = new LgoResource(name, metaContext, messageLog);
						cache.put(name, resource);
					}
					else if (resourceType == AbstractResource.PDE_TYPE)
					{
						resource = new PdeResource(name, metaContext, messageLog, jslList); // jslList is recently imported JSL items
						cache.put(name, resource);
					}
				}
			}
		}
		return resource;
	}

	/**
	 * Returns a source resource, possibly creating it.
	 *
	 * @param name The name of the file to match.
	 * @param inklist The list of inks.
	 * @param inkPoint The point the form is placed at.
	 *
	 * @return Source object saved with the file and ink list.
	 */
	public FrmResource getInklistResource(String name, Vector inklist, Point inkPoint)
	{
		String inklistName = buildInklistKey(inklist);
		// The cache key joins the form name and the ink list key. For example, "MFRIN" with no
		// inks becomes "MFRIN-Inklist(none)". The same form with a different ink list therefore
		// gets its own cached rendering. The ink point is also part of the key, so a later request
		// that differs only in its point gets the form rendered at its own point.
		String frmNameInklistName = new StringBuffer().append(name).append("-Inklist(").append(inklistName).append(")").append(inkPoint).toString();
		Object args[] = new Object[4];
		args[0] = name;	// filename
		args[1] = inklistName;
		args[2] = inklist;
		args[3] = inkPoint;
		return (FrmResource)getOrLoadResource(frmNameInklistName, inklistResources, AbstractResource.FRM_TYPE, args);
	}

	/**
	 * Returns a source object, matching the file name passed in.
	 *
	 * @param name The name of the file to match.
	 *
	 * @return Source object saved with the file.
	 */
	public CmeResource getParamResource(String name)
	{
		return (CmeResource)getOrLoadResource(name, paramResources, AbstractResource.CME_TYPE, null);
	}

	/**
	 * Returns a source object, matching the file name passed in.
	 *
	 * @param fntName The name of the file to match.
	 * @param reload If true and the resource has failed, reportLoadFailure() is called on it.
	 *
	 * @return Source object saved with the file.
	 */
	public FntResource getFntResource(String fntName, boolean reload)
	{
		FntResource resource = (FntResource)getOrLoadResource(fntName, fntResources, AbstractResource.FNT_TYPE, null);
		// A cached failure is returned as is. When reload is set, the failure is reported again
		// for this caller.
		if (reload  && resource.isFailed())
		{
			resource.reportLoadFailure();
		}
		return resource;
	}

	/**
	 * Returns a source object, matching the file name passed in.
	 *
	 * @param name The name of the file to match.
	 *
	 * @return Source object saved with the file.
	 */
	public JdlResource getTypeIResource(String name)
	{
		return (JdlResource)getOrLoadResource(name, typeIResources, AbstractResource.JDL_TYPE, null);
	}

	/**
	 * This method will return a resource of type JslResource given a filename (in string format).
	 *
	 * @param name The name of the file (for example, MFPJS.JSL).
	 * @return JslResource Returns a resource of type JslResource.
	 */
	public JslResource getJslResource(String name)
	{
		JslResource jsl = (JslResource)getOrLoadResource(name, jslResources, AbstractResource.JSL_TYPE, null);
		// The JSL is appended every time it is requested, even if it is already cached, so the
		// list can hold the same resource more than once.
		jslList.add(jsl); // put the recently imported JSL items where other items can find them
		return jsl;
	}

	/**
	 * This method will return a resource of type PdeResource given a filename (in string format).
	 *
	 * @param name The name of the file.
	 * @return PdeResource Returns a resource of type PdeResource.
	 */
	public PdeResource getPdeResource(String name)
	{
		return (PdeResource)getOrLoadResource(name, pdeResources, AbstractResource.PDE_TYPE, null);
	}

	/**
	 * Returns a source object, matching the file name passed in.
	 *
	 * @param name The name of the file to match.
	 * @param subsetInfo Additional arguments for the image resource.
	 *
	 * @return Source object saved with the file.
	 */
	public ImgResource getImageResource(String name, Object[] subsetInfo)
	{
		return (ImgResource)getOrLoadResource(name, imageResources, AbstractResource.IMG_TYPE, subsetInfo);
	}

	/**
	 * Returns a source object, matching the file name passed in.
	 *
	 * @param name The name of the file to match.
	 *
	 * @return Source object saved with the file.
	 */
	public LgoResource getTypeNResource(String name)
	{
		return (LgoResource)getOrLoadResource(name, typeNResources, AbstractResource.LGO_TYPE, null);
	}

	/**
	 * Adds an FNT resource that was defined inline.
	 * An existing resource that has not failed is not replaced.
	 *
	 * @param name Typically the filename of the font resource.
	 * @param font A font that has been constructed inline.
	 */
	public void addFntResource(String name, com.selverix.d2e.transform.component.meta.common.font.FntResource font)
	{
		inlineResourceLog.entry();
		// All lookups and inserts for FNT resources use this same lock. An inline definition and a
		// file load for the same name therefore cannot interleave.
		synchronized (fntResources)
		{
			FntResource origFnt = (FntResource)fntResources.get(name);
			// An existing entry is replaced only when it has failed. A working file-based or
			// earlier inline font always takes precedence.
			if (origFnt != null && !origFnt.isFailed())
			{	// refuse to override an existing resource
				inlineResourceLog.log(1, "An fntResource with the name {0} already exists, not replacing it.", name);
			}
			else
			{	// add the new resource
				FntResource fntResource = new FntResource(name, font, metaContext, messageLog);
				fntResources.put(name, fntResource);
			}
		}
	}

	/**
	 * Adds an image resource that was defined inline.
	 * An existing resource that has not failed is not replaced.
	 *
	 * @param name Typically the filename of the image resource.
	 * @param image An image definition that has been constructed inline.
	 */
	public void addImageResource(String name, MetacodeImageResource image)
	{
		synchronized(imageResources)
		{
			ImgResource origImage = (ImgResource)imageResources.get(name);
			// An inline image replaces an existing entry only when that entry has failed, the same
			// rule as for fonts.
			if (origImage != null && !origImage.isFailed())
			{	// refuse to override an existing resource
				inlineResourceLog.log(1, "An ImgResource with the name {0} already exists, not replacing it.", name);
			}
			else
			{	// add the new resource
				ImgResource imgResource = new ImgResource(name, image, metaContext, messageLog);
				imageResources.put(name, imgResource);
			}
		}
	}

	/**
	 * Stores an already created image resource, unless one that has not failed exists.
	 *
	 * @param name The name of the image resource.
	 * @param imgResource The resource to store.
	 */
	public void putImageResource(String name, ImgResource imgResource)
	{
		synchronized(imageResources)
		{
			ImgResource origImage = (ImgResource)imageResources.get(name);
			if (origImage != null && !origImage.isFailed())
			{	// refuse to override an existing resource
				inlineResourceLog.log(1, "An ImgResource with the name {0} already exists, not replacing it.", name);
			}
			else
			{	// add the new resource
				// The caller's object is stored as given. Its ready state is whatever the caller
				// set up.
				imageResources.put(name, imgResource);
			}
		}
	}

	/**
	 * Job event callback. Does nothing; cached resources are kept.
	 *
	 * @param job The job the event is about.
	 */
	public void onEvent(SelverixJob job)
	{
	}

	/**
	 * Builds a String that identifies a given inklist.
	 */
	private String buildInklistKey(Vector list)
	{
		String hash = null;
		if (list != null)
		{
			int size = list.size();
			// The initial capacity assumes about 20 characters per ink. It only sizes the buffer
			// and does not limit anything.
			StringBuffer listBuffer = new StringBuffer(size*20);
			Iterator iter = list.iterator();
			while (iter.hasNext())
			{
				String item = (String)iter.next();
				listBuffer.append(item);
			}
			hash = new StringBuffer().append(HashUtil.generateHashCode(listBuffer)).append("").toString();
		}
		else
			hash = "none";
		return hash;
	}
}

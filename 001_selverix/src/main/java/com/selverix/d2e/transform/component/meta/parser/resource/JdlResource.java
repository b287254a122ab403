package com.selverix.d2e.transform.component.meta.parser.resource;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.log.AbstractSelverixLogger;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.resource.CacheType;
import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.resource.ResourceException;
import com.selverix.d2e.resource.ResourceProvider;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.FormatStatement;
import com.selverix.d2e.transform.component.meta.parser.MetaParser;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.Vector;

/**
 * Stores a JSL format statement looked up by name.
 * We reference the set of JSL members to get the
 * JDL statement.
 */
public class JdlResource extends AbstractResource implements ResourceProvider
	{
	/**
	 * Debug context used for load operations.
	 */
	private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.resource.JdlResource.load");
	// Variable declaration
	private CacheType cacheType = CacheType.JOB;
	/**
	 * This is the specific statement associated with this
	 * resource.
	 */
	private FormatStatement statement;
	/**
	 * The JSL resources searched for the statement.
	 */
	private Vector statements;

	/**
	 * Creates a JDL resource that looks up its statement in the given
	 * JSL resources.
	 *
	 * @param name
	 * @param context
	 * @param log
	 * @param statements Where do we pull our data from.
	 */
	protected JdlResource(String name, MetaParser context, AbstractSelverixLogger log, Vector statements)
		{
		// Registered with the CME type rather than JDL_TYPE.
		super(null, CME_TYPE, name, context, log, null);
		this.statements = statements;
		}

	/**
	 * Looks up the statement, then indicates we've
	 * loaded it.
	 */
	protected void ensureLoaded()
		{
		// A search of the given JSL resources runs on every call before the ready check; finding
		// the statement sets ready and skips the lookup below.
		loadStatement();
		if (ready)
			{
			return;
			}

		synchronized (this)
			{
			if (ready)
				{
				return;
				}

			try
				{
				String key;
				key = "MetaParserJdlStatement" + ":" + name;
				// Any failure here leaves statement null or unchanged and marks the resource
				// failed; the cache key built above is not used.
				getResource();
				super.setStatus(statement.getName());
				failed = false;
				}
			catch (Exception e)
				{
				failed = true;
				}
			finally
				{
				// Ready is set even on failure, so the lookup is attempted once per instance.
				ready = true;
				}
			}
		}

	/**
	 * Looks up the statement in the JSL resource of the same name; if that
	 * JSL has no statement of this name, its default statement is used.
	 *
	 * @return the statement.
	 */
	public IResource getResource() throws ResourceException
		{
		debugContext.entry();
		boolean blowUp = false;
		Exception cause = null;
		try
			{
			JslResource resource = context.getResourceManager().getJslResource(name);
			statement = resource.getJslModel().getSection(name);

			if (null == statement)
				{
				// Falls back to the JSL's default statement and logs that the names differ.
				statement = resource.getJslModel().getFirstSection();

				if (null != statement)
					{
					log.logMessageById(MetaMessages.JDL_NAME_DOES_NOT_MATCH, new Object[]
													  {
													  // The JDL name requested.
													  name,
													  // The name of the actual JDL.
													  resource.getJslModel().getFirstSectionName()
													  });
					}
				}

			}
		catch (Exception e)
			{
			debugContext.exception(e);
			context.getLogger().logMessage(new Message(MetaMessages.GENERAL_ERROR,
													   "Error loading JSL " + name
													   + "\n" + ExceptionUtil.getFullString(e)));
			blowUp = true;
			cause = e;
			}
		catch (Throwable e)
			{
			context.getLogger().logMessage(new Message(MetaMessages.GENERAL_ERROR,
													   "Error loading JSL " + name
													   + "\n" + ExceptionUtil.getFullString(e)));
			debugContext.exception(e);
			blowUp = true;

			}
		finally
			{
			// Runs after either catch, so every failure, including a Throwable, and a lookup that
			// found no statement at all, leaves as a ResourceException.
			if (blowUp || (null == statement))
				{
				ResourceException exception = new ResourceException(new Message(MetaMessages.JSL_FATAL_ERROR, name), cause);
				throw exception;
				}
			}

		debugContext.exit(statement);
		return statement;
		}

	public CacheType getCacheType2()
		{
		return cacheType;
		}

	/**
	 * Looks for the statement in the JSL resources.
	 * Sets ready to true if it is found.
	 */
	private void loadStatement()
		{
		// The first JSL resource holding a statement of this name wins; later ones are not
		// searched.
		int size = statements.size();
		JslResource resource;
		FormatStatement found;
		for (int index = 0; index < size; index++)
			{
			resource = (JslResource) statements.get(index);
			// A JSL that failed to load has a null model and is skipped.
			if (null == resource.getJslModel())
				{
				continue;
				}
			found = resource.getJslModel().getSection(name);
			if (null != found)
				{
				statement = found;
				ready = true;
				break;
				}
			}
		}

	// Gets and sets

	/**
	 * The statement associated with this resource.
	 */
	public FormatStatement getFormatStatement()
		{
		return statement;
		}
	}        // End JdlResource class

/*
 * Represents a parsed JSL document as the root statement, built either empty or by parsing a
 * JslStream through the inherited parse method. Parsing fills the inherited labelledStatements
 * maps, which are indexed by the KIND constants, and the section map is keyed by section label.
 * Field and block lookups check the document-level map first and then ask each section in the
 * map's iteration order, returning the first match. The first section's name is looked up lazily
 * and cached, and a full dump goes to an external debug file when logging is at level 20.
 */
package com.selverix.d2e.transform.component.meta.common.jsl;

import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.transform.component.meta.common.jsl.assignment.JslAssignment;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.CmeStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.FormatStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.JslStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.PageSetupStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.StatementType;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;

public class JslDocument extends JslStatement implements IResource
{
	private static final DebugContext logger = Debug.getDC("com.selverix.d2e.transform.component.meta.common.jsl.koa");

	private static final JslAssignment[] NO_ASSIGNMENTS = {};
	private static final StatementType[] DEFAULT_KINDS = {
			StatementType.NO_LABEL, //no label 
			StatementType.PS_SECTION, //PSSECTION
			StatementType.GENERAL_TABLE}; //general table
	private static final StatementType[] NO_KINDS = {};

	//well known contained object kinds
	private static final int KIND_SECTION = 0;
	private static final int KIND_FIELD = 1;
	private static final int KIND_BLOCK = 2;

	/**
	 * Set only by the parsing constructor from the stream location; it stays null for a document
	 * built with the no-argument constructor.
	 */
	private String sourceName;

	//cached name of the first section
	private String firstSectionName;

	/**
	 * Creates an empty document with default options
	 */
	public JslDocument()
	{
		super(null, NO_ASSIGNMENTS, DEFAULT_KINDS, NO_KINDS, null, new JslOptions());
	}

	/**
	 * Parses a document from the given stream
	 */
	public JslDocument(JslStream s, JslOptions options)
	{
		super(null, NO_ASSIGNMENTS, DEFAULT_KINDS, NO_KINDS, null, options);

		logger.entry();

		// Read before parsing so that both log messages can name the source.
		sourceName = s.getLocation();

		if (logger.isEnabled(5))
			logger.log(5, "Starting parsing of Jsl <" + sourceName + ">");

		parse(s);

		if (logger.isEnabled(5))
			logger.log(5, "Finished parsing of Jsl <" + sourceName + ">");

		//dump the parsed document at high debug levels
		if (logger.isEnabled(20))
		{
			// A failure while opening or writing the dump is only logged, so the constructor still
			// returns the parsed document.
			try
			{
				PrintWriter dumpWriter = Debug.getExternalFileWriter("JslDump", "jsl");
				dump(dumpWriter);
				dumpWriter.close();
			} catch (IOException e)
			{
				logger.exception(e);
			}
		}

		logger.exit();
	}

	public FormatStatement getSection(String num)
	{
		// The key is upper-cased first, so a lookup with "a1" finds a section stored as "A1"; a
		// null num throws NullPointerException.
		return (FormatStatement) super.findLabelled(KIND_SECTION, num.toUpperCase());
	}

	public FormatStatement getFirstSection()
	{
		FormatStatement rc = null;
		String sectionNum = getFirstSectionName();
		if (sectionNum != null)
		{
			// A non-null name is cached only after the section map was found to be non-null.
			rc = (FormatStatement) labelledStatements[KIND_SECTION].get(sectionNum);
		}
		return rc;
	}

	public String getFirstSectionName()
	{
		if (firstSectionName == null && labelledStatements[KIND_SECTION] != null)
		{
			// This uses the first key in iteration order and caches it, so sections added later do
			// not change the result. With no sections, null is returned and nothing is cached.
			Iterator keys = labelledStatements[KIND_SECTION].keySet().iterator();
			if (keys.hasNext())
				firstSectionName = (String) keys.next();
		}
		return firstSectionName;
	}

	public void putSection(String sectionNum, FormatStatement section)
	{
		addLabelled(KIND_SECTION, sectionNum, section);
	}

	/**
	 * Exhaustive search for field
	 */
	public CmeStatement findField(String id)
	{
		// A match in the document-level field map wins; otherwise sections are searched in map
		// iteration order and the first non-null result stops the loop, so null means no section
		// has the field.
		CmeStatement rc = (CmeStatement) super.findLabelled(KIND_FIELD, id);
		if (rc == null && labelledStatements[KIND_SECTION] != null)
		{
			Iterator i = labelledStatements[KIND_SECTION].values().iterator();
			while (i.hasNext())
			{
				FormatStatement section = (FormatStatement) i.next();
				rc = section.findField(id);
				if (rc != null) break;
			}
		}
		return rc;
	}

	public PageSetupStatement findBlock(String id)
	{
		PageSetupStatement rc = (PageSetupStatement) super.findLabelled(KIND_BLOCK, id);
		if (rc == null && labelledStatements[KIND_SECTION] != null)
		{
			Iterator i = labelledStatements[KIND_SECTION].values().iterator();
			while (i.hasNext())
			{
				FormatStatement section = (FormatStatement) i.next();
				rc = section.findBlock(id);
				if (rc != null) break;
			}
		}
		return rc;
	}

	public String getSourceName()
	{
		return sourceName;
	}

	/**
	 * IResource method
	 */
	public String getResourceName()
	{
		return "Jsl";
	}

	public void dump(PrintWriter writer)
	{
		super.print(writer, 0);
	}

	protected boolean canContinue()
	{
		return true;
	}
}
